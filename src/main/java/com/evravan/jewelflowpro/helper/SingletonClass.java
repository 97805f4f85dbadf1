/*
 * Keeps process-wide app state in one instance, created on the first getinstance call. It holds
 * the settings map, the logged-in user's details, the active master, and the category, collection,
 * sort and USP lists. Callers read and replace the public fields directly. The two boolean flags
 * ask the home screen to reload categories and to close the subcategory fragment.
 */
package com.evravan.jewelflowpro.helper;

import com.evravan.jewelflowpro.models.Category;
import com.evravan.jewelflowpro.models.HspHelper;
import com.evravan.jewelflowpro.models.SortSettings;
import com.evravan.jewelflowpro.models.UspPointsHelper;

import java.util.ArrayList;
import java.util.HashMap;

/** The app's shared state: the shipped settings, the logged-in user and the fetched lists. */
public class SingletonClass {
    private static SingletonClass instance;

    /**
     * HomeScreenPopups reads the "cdn" entry of this map to build the popup upload path.
     */
    public HashMap<String, String> settings = new HashMap<>();
    public String userId = "";
    public String loginFlag = "0";
    public String userFullname = "";
    public String company_name = "";
    public String userCity = "";
    public String userMobile = "";
    /**
     * Starts as design_master; CategoryTest switches it to inventory_master to draw the other
     * list.
     */
    public String whichMaster = "design_master";
    public String karat_name = "";
    public String defaultSort = "0";
    public String is_cat_allocated = "1";
    public boolean isfinalize = true;
    public boolean reload_category_new_product = false;
    public boolean should_close_subCat_fragment = false;
    public ArrayList<Category> designMasterCategoryList = new ArrayList<>();
    public ArrayList<Category> inventoryMasterCategoryList = new ArrayList<>();
    public ArrayList<Category> designMasterCollectionList = new ArrayList<>();
    public ArrayList<SortSettings> sortSettingList = new ArrayList<>();
    public ArrayList<UspPointsHelper> uspList = new ArrayList<>();
    public HspHelper hspData;

    public static SingletonClass getinstance() {
        if (instance == null) {
            instance = new SingletonClass();
        }
        return instance;
    }

    public int getSimmerViewBgColor() {
        return JfColors.get("shimmer_view_bg_color");
    }

    public int getSimmerViewFgColor() {
        return JfColors.get("shimmer_view_fg_color");
    }
}
