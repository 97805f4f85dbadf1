/*
 * Signals, without passing any data, that collections have finished loading.
 */
package com.evravan.jewelflowpro.interfaces;

public interface OnCollectionLoadedListener {
    void onCollectionLoaded();
}
