/*
 * Immutable name, link and image int for one follow-us entry, set once in the constructor and read
 * through getters.
 */
package com.evravan.jewelflowpro.models;

public class FollowUsHelper {
    private final String name;
    private final String link;
    private final int image;

    public FollowUsHelper(String name, String link, int image) {
        this.name = name;
        this.link = link;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }

    public int getImage() {
        return image;
    }
}
