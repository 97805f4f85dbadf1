/*
 * Drives MainActivity's home screen through HomeTestBase's launch against the StandIn server and
 * checks what each tap starts or shows: the shimmer and register buttons, the advance filter, the
 * limited-access upgrade request, the follow-us tiles, the home popup, the live-rate strip and the
 * call-us list. Each test reads started intents one at a time through started or nextStarted, and
 * list dialogs through shownList, so the order of clicks and reads must match. Some tests edit the
 * store with StandIn.save or change SingletonClass settings mid-test, then click again or rebuild
 * the home screen so the new data is used.
 */
package com.evravan.jewelflowpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.evravan.jewelflowpro.helper.SingletonClass;
import com.evravan.jewelflowpro.models.GoldRateHelper2;
import com.evravan.jewelflowpro.widget.customView.CustomVideoView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.time.LocalDate;
import java.util.ArrayList;

/** Buttons, limited access, social tiles, popup, live rates, call us. */
public class DialogsTest extends HomeTestBase {
    /**
     * Takes the next intent the activity started and fails unless it targets the named class, so
     * each click must be followed by exactly one read, in the order the activities were started;
     * the intent is returned so callers can check its extras.
     */
    private Intent started(String className) {
        Intent intent = nextStarted();
        assertEquals(className, intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void shimmerBannerOpensTheAccountScreenForALoggedOutUser() {
        launch();
        View shimmer = activity.findViewById(R.id.shimmer_view_container);
        assertEquals(View.VISIBLE, shimmer.getVisibility());
        assertEquals("Log in to see our full collection", ((TextView) activity.findViewById(R.id.tv_simmerView)).getText().toString());
        shimmer.performClick();
        started(MyAccountActivityNew.class.getName());
        // The shimmer tap reads the shared SingletonClass settings each time: by default it opens
        // MyAccountActivityNew, and once is_new_account is "no" the same tap opens
        // MyAccountActivity without a relaunch.
        SingletonClass.getinstance().settings.put("is_new_account", "no");
        shimmer.performClick();
        started(MyAccountActivity.class.getName());
    }

    @Test
    public void registerButtonOpensLoginWhenTheShimmerDoesNot() {
        launch();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_register).getVisibility());
        // The register button stays gone while the shimmer takes the login action; this setting is
        // only read when the home screen is built, hence rebuildHome before the check.
        SingletonClass.getinstance().settings.put("shimmer_view_login_action", "no");
        rebuildHome();
        View register = activity.findViewById(R.id.ll_register);
        assertEquals(View.VISIBLE, register.getVisibility());
        register.performClick();
        started(LoginActivity.class.getName());
    }

    @Test
    public void advanceFilterButtonOpensTheFilterForALoggedInUser() {
        // saveLogin must run before launch, because MainActivity restores the login when it
        // starts; a user_id is what makes the user count as logged in here.
        saveLogin("user_id", "42");
        launch();
        View filter = activity.findViewById(R.id.ll_advance_filter);
        assertEquals(View.VISIBLE, filter.getVisibility());
        filter.performClick();
        started(AdvanceFilterActivity.class.getName());
    }

    @Test
    public void limitedAccessAsksForAnUpgradeOnWhatsApp() throws Exception {
        // An app_block of "1" turns on the limited-access panel, whose label comes from
        // app_block_title.
        saveLogin("user_id", "42", "user_fullname", "Priya Shah", "user_city", "Pune", "app_block", "1",
                "app_block_title", "Limited access", "app_block_subtitle", "Ask us to see every design");
        launch();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.relative_limitedAppaccess).getVisibility());
        assertEquals("Limited access", ((TextView) activity.findViewById(R.id.tv_appacess_label)).getText().toString());
        activity.findViewById(R.id.btn_requestacess).performClick();
        ListView numbers = shownList();
        assertEquals(2, numbers.getCount());
        assertEquals("Sales desk", row(numbers, 0, android.R.id.text1));
        // Picking the first row builds a WhatsApp VIEW link whose phone query parameter is that
        // row's number and whose text holds the upgrade request followed by the saved full name.
        numbers.performItemClick(null, 0, 0);
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        Uri link = intent.getData();
        assertEquals("919800000001", link.getQueryParameter("phone"));
        assertTrue(link.getQueryParameter("text").contains("Kindly UPGRADE my account.\n\nPriya Shah\n"));

        // With an empty whatsapp list in the store, the next tap fetches again and shows a "No
        // data found" toast instead of a list; await is needed because the reply arrives
        // asynchronously.
        StandIn.save(StandIn.store().put("whatsapp", new org.json.JSONArray()));
        activity.findViewById(R.id.btn_requestacess).performClick();
        await(() -> "No data found".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void socialTilesOpenTheirLinksAndWhatsAppListsTheNumbers() {
        launch();
        View followUs = activity.findViewById(R.id.llFollowUsOn);
        assertEquals(View.VISIBLE, followUs.getVisibility());
        // Tiles are built only for the services the store gives links for, so no Twitter tile
        // exists; clicks go to the tile itself, which is the parent of its label.
        assertTrue(findText(followUs, "Twitter") == null);
        ((View) findText(followUs, "Facebook").getParent()).performClick();
        assertEquals("https://www.facebook.com/example", nextStarted().getDataString());
        ((View) findText(followUs, "WhatsApp").getParent()).performClick();
        assertEquals("Support", row(shownList(), 1, android.R.id.text1));
    }

    @Test
    public void homePopupShowsAndDontShowAgainKeepsItAway() {
        launch();
        // The popup shows on launch, and tapping its content opens ProductViewActivity with the
        // popup's catalogue_id.
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("Diwali collection is live", ((TextView) popup.findViewById(R.id.tv_popup_text)).getText().toString());
        popup.findViewById(R.id.fl_popup_content).performClick();
        assertEquals("81", started(ProductViewActivity.class.getName()).getStringExtra("catalogue_id"));

        launch();
        popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        ((CheckBox) popup.findViewById(R.id.cb_dont_show)).setChecked(true);
        popup.findViewById(R.id.btn_close).performClick();
        int shown = ShadowDialog.getShownDialogs().size();
        launch();
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size()); // the loader alone
    }

    @Test
    public void popupVideoPausesAndResumesWithTheHomeScreen() throws Exception {
        JSONObject store = StandIn.store();
        // Making the first popup a video popup makes the dialog play the named file from the
        // uploads/homescreen_popup path; the video then follows the activity's pause and resume.
        store.getJSONArray("homescreen_popup").getJSONObject(0).put("popup_type", "video").put("popup_video", "diwali.mp4");
        StandIn.save(store);
        launch();
        CustomVideoView video = ShadowDialog.getLatestDialog().findViewById(R.id.vv_popup);
        assertTrue(shadowOf(video).getVideoURIString().endsWith("uploads/homescreen_popup/diwali.mp4"));
        controller.pause();
        assertEquals(ShadowVideoView.PAUSE, shadowOf(video).getCurrentVideoState());
        controller.resume();
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
    }

    @Test
    public void liveRateStripShowsReloadsAndOpensTheRates() throws Exception {
        launch();
        TextView rate = activity.findViewById(R.id.tv_rate_text);
        TextView time = activity.findViewById(R.id.tv_rate_time);
        // The strip shows the first live rate's ask_rate after the "GOLD 999 RATE: " label; the
        // time line must be today's date as dd/MM/yyyy followed by a 12-hour time with AM or PM.
        await(() -> rate.getText().toString().equals("GOLD 999 RATE: 7650.00"));
        LocalDate today = LocalDate.now();
        assertTrue(time.getText().toString().matches(String.format("%02d/%02d/%d \\d\\d:\\d\\d:\\d\\d (AM|PM)",
                today.getDayOfMonth(), today.getMonthValue(), today.getYear())));

        JSONObject store = StandIn.store();
        store.getJSONArray("live_rates").getJSONObject(0).put("ask_rate", "7700.00");
        StandIn.save(store);
        View reload = activity.findViewById(R.id.ib_reload_rates);
        // While the reload is pending the button is invisible and the rate text is cut back to its
        // label; once the new reply arrives the new ask_rate shows and the button comes back.
        reload.performClick();
        assertEquals(View.INVISIBLE, reload.getVisibility());
        assertEquals("GOLD 999 RATE: ", rate.getText().toString());
        await(() -> rate.getText().toString().equals("GOLD 999 RATE: 7700.00"));
        assertEquals(View.VISIBLE, reload.getVisibility());

        activity.findViewById(R.id.ll_gold_info).performClick();
        // The gold info tap passes the whole live rate list as parcelables under LiveRateList; the
        // store holds two rates, the second with short code SILVER.
        ArrayList<GoldRateHelper2> rates = started(GoldRateNewActivity.class.getName()).getParcelableArrayListExtra("LiveRateList");
        assertEquals(2, rates.size());
        assertEquals("SILVER", rates.get(1).getShort_code());
    }

    @Test
    public void callUsListsTheContactsAndDialsThePickedOne() {
        launch();
        // Call us lists the contacts in a dialog with white row text; picking row 1 only opens the
        // dialer (ACTION_DIAL) on that contact's number as a tel: URI, so no call is placed.
        activity.findViewById(R.id.fab_call_us).performClick();
        ListView contacts = shownList();
        assertEquals("Mumbai showroom", row(contacts, 0, android.R.id.text1));
        assertEquals(Color.parseColor("#FFFFFF"), ((TextView) contacts.getAdapter().getView(0, null, contacts).findViewById(android.R.id.text1)).getCurrentTextColor());
        contacts.performItemClick(null, 1, 1);
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        assertEquals("tel:+912610000002", intent.getDataString());
    }
}
