/*
 * An immutable live-rate entry; its four strings are set in the constructor and carried across a
 * Parcel. The Parcel constructor delegates to the main constructor. It relies on Java evaluating
 * arguments left to right to read the fields back in the order writeToParcel wrote them.
 */
package com.evravan.jewelflowpro.models;

import android.os.Parcel;
import android.os.Parcelable;

/** One live rate from the LiveRate method. */
public class GoldRateHelper2 implements Parcelable {
    private String short_code;
    private String display_name;
    private String ask_rate;
    private String time_stamp;

    public GoldRateHelper2(String short_code, String display_name, String ask_rate, String time_stamp) {
        this.short_code = short_code;
        this.display_name = display_name;
        this.ask_rate = ask_rate;
        this.time_stamp = time_stamp;
    }

    protected GoldRateHelper2(Parcel in) {
        // The four reads run left to right: short code, display name, ask rate, then time stamp.
        // That is the order in which writeToParcel writes them, so swapping two reads here would
        // swap the two fields.
        this(in.readString(), in.readString(), in.readString(), in.readString());
    }

    public String getShort_code() {
        return short_code;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public String getAsk_rate() {
        return ask_rate;
    }

    public String getTime_stamp() {
        return time_stamp;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(short_code);
        dest.writeString(display_name);
        dest.writeString(ask_rate);
        dest.writeString(time_stamp);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by its name when it unparcels a GoldRateHelper2, whether it is
     * alone or in a list.
     */
    public static final Creator<GoldRateHelper2> CREATOR = new Creator<GoldRateHelper2>() {
        @Override
        public GoldRateHelper2 createFromParcel(Parcel in) {
            return new GoldRateHelper2(in);
        }

        @Override
        public GoldRateHelper2[] newArray(int size) {
            return new GoldRateHelper2[size];
        }
    };
}
