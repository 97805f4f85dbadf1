/*
 * Signals a switch between the design and inventory masters so that lists redraw.
 */
package com.evravan.jewelflowpro.interfaces;

public interface OnInventoryDesignChangeListener {
    void OnInventoryDesignChange();
}
