/*
 * Public fields for one branding image: its target, position, image and pause duration.
 */
package com.evravan.jewelflowpro.models;

public class Branding {
    public String img_for;
    public int pause_duration;
    public String img;
    public String position;
}
