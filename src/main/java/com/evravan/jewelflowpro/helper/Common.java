/*
 * Shared UI and text helpers reached through one lazily created instance from init(). None of the
 * methods keep state between calls; each works only from its arguments and the given context.
 */
package com.evravan.jewelflowpro.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class Common {
    private static Common instance;

    public static Common init() {
        if (instance == null) {
            instance = new Common();
        }
        return instance;
    }

    public void showAlertDialog(Activity activity, String title, String message) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton("OK", null).show();
    }

    public boolean isLandScapeMode(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public int getPixelsInDP(Context context, int dp) {
        // 8 dp on a screen of density 2.0 gives 16 px; the cast drops fractions, so 3 dp at
        // density 1.5 gives 4 px instead of 4.5.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** Re-formats a date string; an unparseable date is returned as it came. */
    public String getFormattedDate(String fromFormat, String toFormat, String date) {
        try {
            // Locale.ENGLISH makes month and day names parse and print the same whatever the
            // device language.
            return new SimpleDateFormat(toFormat, Locale.ENGLISH).format(new SimpleDateFormat(fromFormat, Locale.ENGLISH).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    /** Keeps the digits and the decimal point, as in "₹ 1,234.50" to "1234.50". */
    public String getNumericString(String value) {
        // Every dot survives, so "v1.2.3" becomes "1.2.3", which isn't a single number; a null
        // value gives null.
        return value == null ? null : value.replaceAll("[^0-9.]", "");
    }

    /** A rounded rectangle with a border, sizes in dp. */
    public Drawable makeFullBorder(Context context, int borderColor, int backgroundColor, int borderDp, int radiusDp) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(backgroundColor);
        drawable.setStroke(getPixelsInDP(context, borderDp), borderColor);
        drawable.setCornerRadius(getPixelsInDP(context, radiusDp));
        return drawable;
    }
}
