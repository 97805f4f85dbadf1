package com.evravan.jewelflowpro.helper;

import android.content.Context;

/** The saved login, kept in the "login_data" preferences file. */
public class PrefManager {
    private static final String LOGIN_PREFS = "login_data";

    public static String getLoginData(Context context, String key) {
        return context.getSharedPreferences(LOGIN_PREFS, Context.MODE_PRIVATE).getString(key, "");
    }
}
