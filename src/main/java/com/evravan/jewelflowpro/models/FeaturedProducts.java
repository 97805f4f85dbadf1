/*
 * One featured-products block: its display and view-all settings, kept as server strings, and the
 * products it shows.
 */
package com.evravan.jewelflowpro.models;

import java.util.ArrayList;

public class FeaturedProducts {
    public String id;
    public String name;
    public String featured_display_type;
    public String align;
    public String show_title;
    public String imageType;
    public String branding_img;
    public String position;
    public String show_view_all;
    public String view_all_based;
    public String view_all_cat_id;
    public String product_count;
    public String design_inventory;
    /**
     * Has no initial value, so it stays null until something sets it.
     */
    public ArrayList<Products> productList;
}
