/*
 * A public-field record for one product as the server sent it. It holds codes, a name, an image
 * path, a cart flag, three string lists, and the index strings for weights, size, karat and costs.
 * Only isBrandingTypeProduct has a default, false; the three lists start as null.
 */
package com.evravan.jewelflowpro.models;

import java.util.ArrayList;

public class Products {
    public String mfg_code;
    public String Product_name;
    public String designType;
    public String designMasterId;
    public String design_files;
    public String image_path;
    public String inCart;
    public ArrayList<String> short_code;
    public ArrayList<String> labels;
    public ArrayList<String> values;
    public String indexGrossWt;
    public String indexNetWt;
    public String indexSize;
    public String indexKarat;
    public String indexKaratRate;
    public String indexLabourCharges;
    public String indexGoldCharges;
    public String indexTotalCost;
    public String indexSearchItemCode;
    public String indexMFGCode;
    public String status;
    public String background_color;
    public String foreground_color;
    public boolean isBrandingTypeProduct = false;
}
