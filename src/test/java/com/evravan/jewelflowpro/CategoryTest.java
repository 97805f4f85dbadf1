/*
 * Robolectric tests for the home activity's category area, built on HomeTestBase's launch, await
 * and lookup helpers. Each test launches the activity and waits for views to appear rather than
 * assuming loads finish at once. The tests then check adapter counts, the intents started and the
 * arguments of the fragment in subcatFragmentContiner. Logged-in runs differ only by saving a
 * user_id before launch. Several tests empty SingletonClass lists to force a refetch.
 */
package com.evravan.jewelflowpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evravan.jewelflowpro.fragment.MixedHomeFragment;
import com.evravan.jewelflowpro.fragment.SubCatFragment;
import com.evravan.jewelflowpro.helper.SingletonClass;
import com.evravan.jewelflowpro.models.Category;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;

/** Category grid, category and collection tabs, menu with WhatsApp, back on home, redraws. */
public class CategoryTest extends HomeTestBase {
    /**
     * The home layout's bottom container, where the section headers and grids are added.
     */
    private LinearLayout holder() {
        return activity.findViewById(R.id.homestyle1_bottom_holder);
    }

    /** The grid under the first header, once the categories have been drawn. */
    private RecyclerView grid() {
        // Waiting for exactly two children means both the header and the grid are in place, so
        // getChildAt(1) is the grid.
        await(() -> holder().getChildCount() == 2);
        return (RecyclerView) holder().getChildAt(1);
    }

    private ArrayList<Category> subCatArgument() {
        // Reads the fragment currently in the subcategory container. It fails if no fragment is
        // there, so call it only after a tap that opens one.
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.subcatFragmentContiner);
        return shown.getArguments().getParcelableArrayList("subcat");
    }

    /**
     * Logged out, the grid shows 2 tiles. Tapping the first one, Rings with id 11, starts
     * ProductViewActivity in filter mode.
     */
    @Test
    public void gridDropsAllAndHiddenTilesAndALoggedOutTapOpensTheProducts() {
        launch();
        // Waits for the Gold (GD) header first, so the tile count is taken after the grid is
        // drawn.
        await(() -> findText(holder(), "Gold (GD)") != null);
        RecyclerView grid = grid();
        assertEquals(2, grid.getAdapter().getItemCount());
        bindItem(grid, 0).performClick();
        Intent intent = nextStarted();
        assertEquals(ProductViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("11", intent.getStringExtra("cat_id"));
        assertEquals("Rings", intent.getStringExtra("cat_name"));
        assertEquals("filter", intent.getStringExtra("mode"));
    }

    /**
     * Logged in, the same tap starts no activity and instead opens the subcategory fragment
     * holding Rings' one child.
     */
    @Test
    public void aLoggedInTapOpensTheSubcategories() {
        saveLogin("user_id", "42");
        launch();
        bindItem(grid(), 0).performClick();
        // A null result here shows that the tap started no activity.
        assertNull(nextStarted());
        ArrayList<Category> subcategories = subCatArgument();
        assertEquals(1, subcategories.size());
        assertEquals("Engagement Rings", subcategories.get(0).cat_name);
    }

    /**
     * The collection tab draws 2 collection tiles. Tapping the first, Wedding, opens the
     * subcategory fragment in collection mode, and its second entry is Necklaces (NK).
     */
    @Test
    public void collectionTabDrawsCollectionsAndATileOpensItsCategories() {
        saveLogin("user_id", "42");
        launch();
        activity.findViewById(R.id.tab_col).performClick();
        await(() -> findText(holder(), "COLLECTION") != null);
        RecyclerView grid = grid();
        assertEquals(2, grid.getAdapter().getItemCount());
        bindItem(grid, 0).performClick();
        // The fragment is awaited before its arguments are read.
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.subcatFragmentContiner) != null);
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.subcatFragmentContiner);
        assertEquals("collection", shown.getArguments().getString("catMode"));
        assertEquals("Wedding", shown.getArguments().getString("selectedCatName"));
        assertEquals("Necklaces (NK)", subCatArgument().get(1).cat_name);
    }

    /**
     * Emptying designMasterCategoryList while the collection tab is showing makes the category tab
     * fetch again; the fresh list has one tile, Gold (GD).
     */
    @Test
    public void categoryTabFetchesTheCategoriesWhenTheyAreMissing() {
        saveLogin("user_id", "42");
        launch();
        activity.findViewById(R.id.tab_col).performClick();
        await(() -> findText(holder(), "COLLECTION") != null);
        SingletonClass.getinstance().designMasterCategoryList = new ArrayList<>();
        activity.findViewById(R.id.tab_cat).performClick();
        await(() -> findText(holder(), "CATEGORY") != null);
        assertEquals(1, grid().getAdapter().getItemCount());
        assertNotNull(findText(bindItem(grid(), 0), "Gold (GD)"));
    }

    /**
     * The options menu has 5 items: Facebook first, Instagram at index 1, Google Map at index 3
     * and WhatsApp last. The Instagram item opens its link as a VIEW intent.
     */
    @Test
    public void menuHoldsTheValidSocialLinksAndWhatsAppListsTheNumbers() {
        launch();
        Menu menu = shadowOf(activity).getOptionsMenu();
        assertEquals(5, menu.size());
        assertEquals("Facebook", menu.getItem(0).getTitle().toString());
        assertEquals("Google Map", menu.getItem(3).getTitle().toString());
        shadowOf(activity).clickMenuItem(menu.getItem(1).getItemId());
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://www.instagram.com/example", intent.getDataString());

        assertEquals("WhatsApp", menu.getItem(4).getTitle().toString());
        shadowOf(activity).clickMenuItem(menu.getItem(4).getItemId());
        // The WhatsApp item opens a list of 2 numbers. Picking row 1, labelled Support, sends a
        // VIEW intent whose phone query holds that row's number.
        ListView numbers = shownList();
        assertEquals(2, numbers.getCount());
        assertEquals("Support", row(numbers, 1, android.R.id.text1));
        // Simulates the user picking the second row.
        numbers.performItemClick(null, 1, 1);
        intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("919800000002", intent.getData().getQueryParameter("phone"));
    }

    /**
     * The test empties the category list, sets both flags, then pauses and resumes. Resuming must
     * clear the flags, remove the subcategory fragment and fetch the one-item category list again.
     */
    @Test
    public void backOnHomeReloadsCategoriesOnceAndClosesTheSubcategories() {
        saveLogin("user_id", "42");
        launch();
        bindItem(grid(), 0).performClick();
        SingletonClass state = SingletonClass.getinstance();
        state.designMasterCategoryList = new ArrayList<>();
        state.reload_category_new_product = true;
        state.should_close_subCat_fragment = true;
        // The flags are checked right after resume, so onResume must reset them synchronously; the
        // fragment removal and the refetch are awaited.
        controller.pause().resume();
        assertFalse(state.reload_category_new_product);
        assertFalse(state.should_close_subCat_fragment);
        await(() -> !activity.getSupportFragmentManager().findFragmentById(R.id.subcatFragmentContiner).isAdded());
        await(() -> state.designMasterCategoryList.size() == 1);
    }

    /**
     * Switching to inventory_master draws the Ready Stock list. Switching back and firing the
     * design-change listener redraws Gold (GD) from the kept design list.
     */
    @Test
    public void designChangeRedrawsTheOtherListAndAnErrorKeepsTheGrid() throws Exception {
        launch();
        grid();
        SingletonClass state = SingletonClass.getinstance();
        state.whichMaster = "inventory_master";
        activity.fetchCat(state.userId, state.whichMaster, 1, true, "0");
        await(() -> findText(holder(), "Ready Stock") != null);
        state.whichMaster = "design_master";
        // Checked without await, so the redraw must happen within the listener call.
        MixedHomeFragment.InventoryDesignChangeListener_mix.OnInventoryDesignChange();
        assertNotNull(findText(holder(), "Gold (GD)"));

        // The store's company_code is changed to another value, and the refetch then sets
        // is_cat_allocated to "0". The Gold (GD) grid drawn earlier must still be there.
        JSONObject store = StandIn.store();
        store.put("company_code", "SOMEONE_ELSE");
        StandIn.save(store);
        state.designMasterCategoryList = new ArrayList<>();
        activity.fetchCat(state.userId, state.whichMaster, 1, true, "0");
        await(() -> "0".equals(state.is_cat_allocated));
        assertNotNull(findText(holder(), "Gold (GD)"));
    }
}
