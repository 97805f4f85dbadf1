/*
 * Public fields for one sort option: sort, code, label, type and value.
 */
package com.evravan.jewelflowpro.models;

public class SortSettings {
    public String sort;
    public String short_code;
    public String label;
    public String type;
    public String value;
}
