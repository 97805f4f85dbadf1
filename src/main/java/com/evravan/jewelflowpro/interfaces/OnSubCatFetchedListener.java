/*
 * Hands over a category once its subcategories have been fetched.
 */
package com.evravan.jewelflowpro.interfaces;

import com.evravan.jewelflowpro.models.Category;

public interface OnSubCatFetchedListener {
    void onSubCatFetched(Category category);
}
