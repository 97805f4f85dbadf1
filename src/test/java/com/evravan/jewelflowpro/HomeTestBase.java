package com.evravan.jewelflowpro;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowAlertDialog;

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
        SingletonClass.getinstance().isfinalize = true;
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

    /** Runs the main looper for a while, for replies that change nothing visible. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 1500;
        await(() -> System.currentTimeMillis() >= end);
    }

    /** Builds a new home screen in the running MainActivity, after a test changed the settings. */
    protected MixedHomeFragment rebuildHome() {
        SingletonClass.getinstance().isfinalize = true;
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, new MixedHomeFragment()).commitNow();
        await(() -> !SingletonClass.getinstance().isfinalize);
        return home();
    }

    protected Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The first TextView under root showing exactly this text, or null. */
    protected static TextView findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list of the latest list dialog, once it shows. */
    protected static ListView shownList() {
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView() instanceof ListView);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        return (ListView) shadowOf(dialog).getView();
    }

    protected static String row(ListView list, int position, int line) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(line)).getText().toString();
    }

    /** Binds an adapter's item the way its RecyclerView would and returns the item's view. */
    @SuppressWarnings("unchecked")
    protected static View bindItem(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }
}
