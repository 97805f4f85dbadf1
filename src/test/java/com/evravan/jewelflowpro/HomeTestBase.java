package com.evravan.jewelflowpro;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.evravan.jewelflowpro.fragment.MixedHomeFragment;
import com.evravan.jewelflowpro.helper.JfLoader;
import com.evravan.jewelflowpro.helper.SingletonClass;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Starts MainActivity as the device would, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class HomeTestBase {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void resetAppState() throws Exception {
        StandIn.start();
        for (Class<?> type : new Class<?>[]{SingletonClass.class, JfLoader.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        MixedHomeFragment.rateListListener2 = null;
        Robolectric.setupContentProvider(PicassoProvider.class, "com.evravan.jewelflowpro.com.squareup.picasso");
    }

    /** Saves a login as the login screen would, so MainActivity restores it. */
    protected static void saveLogin(String... keysAndValues) {
        android.content.SharedPreferences.Editor editor = RuntimeEnvironment.getApplication()
                .getSharedPreferences("login_data", Context.MODE_PRIVATE).edit();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            editor.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        editor.commit();
    }

    /** Starts MainActivity and waits until the home screen is built from the Homescreen reply. */
    protected MixedHomeFragment launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        await(() -> !SingletonClass.getinstance().isfinalize);
        return home();
    }

    protected MixedHomeFragment home() {
        return (MixedHomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Runs the main looper until the condition holds, while replies arrive from the stand-in. */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue("timed out waiting for the app", condition.getAsBoolean());
    }

    protected Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }
}
