/*
 * Keeps one lazily created loader that owns at most one "Loading..." dialog. showLoader closes any
 * dialog still showing before it opens a new one, so dialogs never stack, and hideLoader is
 * harmless when nothing is showing.
 */
package com.evravan.jewelflowpro.helper;

import android.app.Activity;
import android.app.ProgressDialog;

/** One progress dialog for the app, shown while a request is on its way. */
public class JfLoader {
    private static JfLoader instance;
    private ProgressDialog dialog;

    public static JfLoader getInstance() {
        if (instance == null) {
            instance = new JfLoader();
        }
        return instance;
    }

    public void showLoader(Activity activity) {
        hideLoader(activity);
        dialog = new ProgressDialog(activity);
        dialog.setMessage("Loading...");
        // The back button cannot close this dialog; only hideLoader removes it.
        dialog.setCancelable(false);
        dialog.show();
    }

    public void hideLoader(Activity activity) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
