package com.evravan.jewelflowpro.fragment;

import androidx.fragment.app.Fragment;

/**
 * The subcategory screen the home screen opens over itself. It receives "subcat",
 * "selectedCatName", "mode" and "catMode" as arguments; its content lies outside the home
 * screen's scope.
 */
public class SubCatFragment extends Fragment {
}
