/*
 * Reports a tapped category together with its list and the name to show.
 */
package com.evravan.jewelflowpro.interfaces;

import com.evravan.jewelflowpro.models.Category;

import java.util.ArrayList;

public interface OnCategoryClickListener {
    void OnCategoryClick(Category selectedCategory, ArrayList<Category> categoryList, String selectedCategoryName);
}
