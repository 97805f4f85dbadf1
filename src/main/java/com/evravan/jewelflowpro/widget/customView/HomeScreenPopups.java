/*
 * Builds and shows the home screen popup dialog from an HspHelper. It also exposes lifecycle hooks
 * so the host screen can pause and resume the popup's video. showDialog returns at once if this
 * popup id was hidden earlier. Otherwise it fills exactly one content view, wires the optional
 * catalogue link and the close button, and shows the dialog. The video view stays in a field only
 * while the dialog is up, and the hooks from getEvents act on that field.
 */
package com.evravan.jewelflowpro.widget.customView;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.evravan.jewelflowpro.ProductViewActivity;
import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.helper.GlideApp;
import com.evravan.jewelflowpro.helper.SingletonClass;
import com.evravan.jewelflowpro.interfaces.HspLifeCycleEvent;
import com.evravan.jewelflowpro.models.HspHelper;

/**
 * The home screen popup: an image, a video or a text by popup_type, with a close button. With
 * show_again_checkbox "yes" it offers "Don't show again", kept per popup id in the "home_popup"
 * preferences.
 */
public class HomeScreenPopups {
    private final Activity activity;
    private final HspHelper helper;
    private final SharedPreferences prefs;
    /**
     * Set only in the video branch and cleared on dismiss, so the hooks do nothing for image or
     * text popups or after the dialog closes.
     */
    private CustomVideoView videoView;

    public HomeScreenPopups(Activity activity, HspHelper helper) {
        this.activity = activity;
        this.helper = helper;
        // One preferences file serves all popups, and each popup id gets its own "hidden_" flag in
        // it.
        prefs = activity.getSharedPreferences("home_popup", Context.MODE_PRIVATE);
    }

    public void showDialog() {
        // A null popup id gives the key "hidden_null", so every popup without an id shares that
        // one flag.
        if (prefs.getBoolean("hidden_" + helper.getId(), false)) {
            return;
        }
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_home_popup);
        // The cdn value is used as it is, so it must end with a slash for the path to join
        // correctly.
        String uploads = SingletonClass.getinstance().settings.get("cdn") + "uploads/homescreen_popup/";
        // Calling equalsIgnoreCase on the literal tolerates a null popup_type, which falls through
        // to the text branch.
        if ("image".equalsIgnoreCase(helper.getPopup_type())) {
            ImageView image = dialog.findViewById(R.id.iv_popup);
            image.setVisibility(View.VISIBLE);
            // The default image shows both while the image loads and when the load fails.
            GlideApp.with(activity).load(uploads + helper.getPopup_image()).placeholder(R.drawable.default_img).error(R.drawable.default_img).into(image);
        } else if ("video".equalsIgnoreCase(helper.getPopup_type())) {
            videoView = dialog.findViewById(R.id.vv_popup);
            videoView.setVisibility(View.VISIBLE);
            videoView.setVideoURI(Uri.parse(uploads + helper.getPopup_video()));
            // Looping is set inside the prepared callback because that is the point where the
            // MediaPlayer is handed over.
            videoView.setOnPreparedListener(mp -> mp.setLooping(true));
            // Calling start before preparation is allowed: VideoView remembers the request and
            // starts playback once the video is prepared.
            videoView.start();
        } else {
            TextView text = dialog.findViewById(R.id.tv_popup_text);
            text.setVisibility(View.VISIBLE);
            text.setText(helper.getPopup_text());
        }
        // Looked up for every popup because the close handler reads it, but it is only made
        // visible when show_again_checkbox is "yes".
        final CheckBox dontShow = dialog.findViewById(R.id.cb_dont_show);
        if ("yes".equalsIgnoreCase(helper.getShow_again_checkbox())) {
            dontShow.setVisibility(View.VISIBLE);
        }
        if ("yes".equalsIgnoreCase(helper.getLink_my_catalogue())) {
            // A tap on the content opens the catalogue's products and closes the popup. The
            // "hidden_" flag is not written on this path, even if the box is ticked.
            dialog.findViewById(R.id.fl_popup_content).setOnClickListener(v -> {
                Intent intent = new Intent(activity, ProductViewActivity.class);
                intent.putExtra("mode", "my_catalogue");
                intent.putExtra("catalogue_id", helper.getMy_catalogue_id());
                intent.putExtra("cat_name", helper.getCatalogue_name());
                intent.putExtra("matrix_count", helper.getProduct_count());
                intent.putExtra("which_master", helper.getWhich_master());
                activity.startActivity(intent);
                dialog.dismiss();
            });
        }
        dialog.findViewById(R.id.btn_close).setOnClickListener(v -> {
            // Only the close button saves "Don't show again"; apply writes the preference in the
            // background.
            if (dontShow.isChecked()) {
                prefs.edit().putBoolean("hidden_" + helper.getId(), true).apply();
            }
            dialog.dismiss();
        });
        // Clearing the reference on every dismissal stops the hooks from restarting a video whose
        // dialog is gone.
        dialog.setOnDismissListener(d -> videoView = null);
        dialog.show();
    }

    /** Pauses and resumes the popup's video with the home screen. */
    public HspLifeCycleEvent getEvents() {
        // Each call returns a new object, but all of them read the same videoView field, so any of
        // them controls the current video.
        return new HspLifeCycleEvent() {
            @Override
            public void onResume() {
                if (videoView != null) {
                    videoView.start();
                }
            }

            @Override
            public void onPause() {
                if (videoView != null) {
                    videoView.pause();
                }
            }
        };
    }
}
