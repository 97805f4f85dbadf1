package com.evravan.jewelflowpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.evravan.jewelflowpro.fragment.MixedHomeFragment;
import com.evravan.jewelflowpro.helper.SingletonClass;

import org.junit.Test;

public class StartTest extends HomeTestBase {
    @Test
    public void startShowsTheHomeScreenBuiltFromTheStandIn() {
        MixedHomeFragment home = launch();
        assertNotNull(home);
        assertEquals("#FFFFFF".length(), SingletonClass.getinstance().settings.get("body_background").length());
        assertNotNull(activity.liveRates);
        assertEquals(View.VISIBLE, home.banner_card.getVisibility());
    }
}
