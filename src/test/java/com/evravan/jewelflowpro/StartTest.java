/*
 * Checks MainActivity's start: the home screen built from the StandIn reply, the no-network path
 * that shows an alert and fetches nothing, and the sort parameter fetch that fills
 * SingletonClass.sortSettingList and keeps the old list when the reply is an error.
 */
package com.evravan.jewelflowpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.LinearLayout;

import com.evravan.jewelflowpro.fragment.MixedHomeFragment;
import com.evravan.jewelflowpro.helper.SingletonClass;
import com.evravan.jewelflowpro.models.SortSettings;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

/** Start, no connection, sort parameters. */
public class StartTest extends HomeTestBase {
    @Test
    public void startBuildsTheHomeScreenFromTheStandIn() {
        MixedHomeFragment home = launch();
        LinearLayout homeView = activity.findViewById(R.id.home_scroll);
        assertEquals(3, home.brandingList.size());
        assertEquals(View.VISIBLE, home.banner_card.getVisibility());
        assertNotNull(findText(homeView, "TRENDING RINGS"));
        assertNotNull(findText(homeView, "BIS Hallmarked"));
        assertNotNull(activity.liveRates);
        // The design master categories arrive with a later reply, so the test waits for the list
        // to fill before looking for the category label.
        await(() -> SingletonClass.getinstance().designMasterCategoryList.size() == 1);
        assertNotNull(findText(homeView, "Gold (GD)"));
    }

    @Test
    public void withoutANetworkTheAlertShowsAndNothingIsFetched() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app treat the device as offline; the activity is built
        // without launch, because launch waits for isfinalize to clear and here it stays set, and
        // settle runs the looper long enough for any reply to arrive.
        shadowOf(manager).setActiveNetworkInfo(null);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Internet Connection", shadowOf(alert).getTitle().toString());
        assertTrue(SingletonClass.getinstance().isfinalize);
        assertTrue(SingletonClass.getinstance().designMasterCategoryList.isEmpty());
        assertTrue(SingletonClass.getinstance().sortSettingList.isEmpty());
    }

    @Test
    public void sortParamsFillTheListAndAnErrorKeepsTheOldOne() throws Exception {
        MixedHomeFragment home = launch();
        await(() -> SingletonClass.getinstance().sortSettingList.size() == 2);
        assertEquals("Newest first", SingletonClass.getinstance().sortSettingList.get(0).label);

        ArrayList<SortSettings> old = SingletonClass.getinstance().sortSettingList;
        JSONObject store = StandIn.store();
        // A different company_code in the store makes the next sort params reply fail, so the same
        // list object with its two entries must remain.
        store.put("company_code", "SOMEONE_ELSE");
        StandIn.save(store);
        home.fetchSortParams();
        settle();
        assertEquals(old, SingletonClass.getinstance().sortSettingList);
        assertEquals(2, old.size());
    }
}
