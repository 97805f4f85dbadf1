/*
 * Holds one USP entry: image, position, title and description strings set through setters.
 * SingletonClass keeps a list of these in uspList, and position is write-only here.
 */
package com.evravan.jewelflowpro.models;

public class UspPointsHelper {
    private String usp_img;
    private String position;
    private String title;
    private String description;

    public String getUsp_img() {
        return usp_img;
    }

    public void setUsp_img(String usp_img) {
        this.usp_img = usp_img;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
