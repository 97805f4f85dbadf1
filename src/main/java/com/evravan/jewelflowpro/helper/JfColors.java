package com.evravan.jewelflowpro.helper;

import android.graphics.Color;

/** Colours kept in the settings as hex strings, such as "#FFFFFF". */
public class JfColors {
    public static int get(String key) {
        return Color.parseColor(SingletonClass.getinstance().settings.get(key));
    }
}
