/*
 * A mutable holder for the home screen popup, filled through setters and read by HomeScreenPopups;
 * every value is a string kept as given. popup_type chooses image, video or text content.
 * show_again_checkbox and link_my_catalogue take effect only when they are "yes", in any case. The
 * catalogue fields become extras of the intent opened on a tap. popup_code, image_ratio and
 * default_status have setters but no getters.
 */
package com.evravan.jewelflowpro.models;

/** The home screen popup from the Homescreen reply. */
public class HspHelper {
    private String id;
    private String popup_type;
    private String popup_code;
    private String popup_image;
    private String image_ratio;
    private String popup_text;
    private String default_status;
    private String popup_video;
    private String show_again_checkbox;
    private String link_my_catalogue;
    private String my_catalogue_id;
    private String catalogue_name;
    private String product_count;
    private String which_master;

    /**
     * Also forms the suffix of the "hidden_" preference key, so popups that share an id also share
     * one "Don't show again" flag.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Only "image" or "video", in any case, selects a media view; any other value, null included,
     * shows popup_text instead.
     */
    public String getPopup_type() {
        return popup_type;
    }

    public void setPopup_type(String popup_type) {
        this.popup_type = popup_type;
    }

    public void setPopup_code(String popup_code) {
        this.popup_code = popup_code;
    }

    /**
     * A file name that is appended to the cdn setting and uploads/homescreen_popup/ to form the
     * image URL.
     */
    public String getPopup_image() {
        return popup_image;
    }

    public void setPopup_image(String popup_image) {
        this.popup_image = popup_image;
    }

    public void setImage_ratio(String image_ratio) {
        this.image_ratio = image_ratio;
    }

    public String getPopup_text() {
        return popup_text;
    }

    public void setPopup_text(String popup_text) {
        this.popup_text = popup_text;
    }

    public void setDefault_status(String default_status) {
        this.default_status = default_status;
    }

    public String getPopup_video() {
        return popup_video;
    }

    public void setPopup_video(String popup_video) {
        this.popup_video = popup_video;
    }

    public String getShow_again_checkbox() {
        return show_again_checkbox;
    }

    public void setShow_again_checkbox(String show_again_checkbox) {
        this.show_again_checkbox = show_again_checkbox;
    }

    public String getLink_my_catalogue() {
        return link_my_catalogue;
    }

    public void setLink_my_catalogue(String link_my_catalogue) {
        this.link_my_catalogue = link_my_catalogue;
    }

    public String getMy_catalogue_id() {
        return my_catalogue_id;
    }

    public void setMy_catalogue_id(String my_catalogue_id) {
        this.my_catalogue_id = my_catalogue_id;
    }

    public String getCatalogue_name() {
        return catalogue_name;
    }

    public void setCatalogue_name(String catalogue_name) {
        this.catalogue_name = catalogue_name;
    }

    /**
     * Passed on unchanged as the matrix_count extra.
     */
    public String getProduct_count() {
        return product_count;
    }

    public void setProduct_count(String product_count) {
        this.product_count = product_count;
    }

    public String getWhich_master() {
        return which_master;
    }

    public void setWhich_master(String which_master) {
        this.which_master = which_master;
    }
}
