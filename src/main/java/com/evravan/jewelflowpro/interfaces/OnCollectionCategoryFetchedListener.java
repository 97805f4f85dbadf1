/*
 * Delivers a fetched collection's category list with the collection name to show.
 */
package com.evravan.jewelflowpro.interfaces;

import com.evravan.jewelflowpro.models.Category;

import java.util.ArrayList;

public interface OnCollectionCategoryFetchedListener {
    void onCollectionCategoryFetched(ArrayList<Category> mainList, String catName);
}
