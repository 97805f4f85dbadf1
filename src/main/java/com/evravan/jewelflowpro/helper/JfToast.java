package com.evravan.jewelflowpro.helper;

import android.content.Context;
import android.widget.Toast;

public class JfToast {
    /** Shows the toast at once; callers never call show() themselves. */
    public static void makeText(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
