package com.evravan.jewelflowpro.models;

/** A metal's MCX, RTGS and cash rates, shown only by the home screen's unused current-rates block. */
public class GoldRateHelper {
    private String display_name;
    private String mcx_rate;
    private String rtgs_rate;
    private String cash_rate;
    private String time;

    public String getDisplay_name() {
        return display_name;
    }

    public String getMcx_rate() {
        return mcx_rate;
    }

    public String getRtgs_rate() {
        return rtgs_rate;
    }

    public String getCash_rate() {
        return cash_rate;
    }

    public String getTime() {
        return time;
    }
}
