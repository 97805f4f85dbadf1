/*
 * Starts the app: onCreate reads the bundled settings JSON into the shared SingletonClass, copies
 * the saved login fields there, creates the live-rate loader, shows MixedHomeFragment in the
 * container and, when online, requests the category tree. Category, collection and
 * collection-category requests all pass through post, which adds company_code and user_id, and
 * through CategoryReply, which parses the reply into Category trees before each subclass stores or
 * forwards them. The home fragment is looked up again on each reply by shownHome, then redrawn
 * after a category load or told of the failure. The options menu holds one item per social link
 * and is rebuilt whenever setSocialLinkInMenu swaps the list.
 */
package com.evravan.jewelflowpro;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.evravan.jewelflowpro.fragment.MixedHomeFragment;
import com.evravan.jewelflowpro.helper.JfLiveRates;
import com.evravan.jewelflowpro.helper.JfServer;
import com.evravan.jewelflowpro.helper.PrefManager;
import com.evravan.jewelflowpro.helper.SingletonClass;
import com.evravan.jewelflowpro.interfaces.OnCollectionCategoryFetchedListener;
import com.evravan.jewelflowpro.interfaces.OnCollectionLoadedListener;
import com.evravan.jewelflowpro.interfaces.OnSubCatFetchedListener;
import com.evravan.jewelflowpro.models.Category;
import com.evravan.jewelflowpro.models.FollowUsHelper;
import com.evravan.jewelflowpro.models.GoldRateHelper;
import com.evravan.jewelflowpro.net.ConnectionDetector;
import com.evravan.jewelflowpro.net.NetworkCommunication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Scanner;

/** The start: loads the shipped settings and the saved login, then shows the home screen. */
public class MainActivity extends AppCompatActivity {
    /**
     * Created in onCreate once the settings are loaded; its reloadOnceWs is started by
     * onActivityLoaded the first time, or by reloadLiveRateOnce on demand.
     */
    public JfLiveRates liveRates;
    public ArrayList<GoldRateHelper> liveRateList = new ArrayList<>();
    /**
     * Empty until setSocialLinkInMenu runs; the options menu's item ids are indexes into this
     * list, so the menu and this field must change together.
     */
    private ArrayList<FollowUsHelper> socialLinks = new ArrayList<>();
    /**
     * Set before the first live-rate request so that later onActivityLoaded calls don't request
     * again; a recreated activity starts with false again.
     */
    private boolean liveRatesLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Settings and login must be in SingletonClass before the layout and fragment are built,
        // since the home screen's adapters read settings such as cdn, and fetchCat below sends the
        // restored userId.
        loadSettings();
        restoreLogin();
        liveRates = new JfLiveRates(this);
        setContentView(R.layout.activity_main);
        // On recreation the fragment manager restores the old fragment itself, so a new one is
        // added only on a fresh start; commitNow makes it findable by shownHome at once.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new MixedHomeFragment()).commitNow();
        }
        // Offline, no categories are requested and the home grid keeps whatever category lists
        // SingletonClass already holds.
        if (new ConnectionDetector(this).isConnectingToInternet()) {
            fetchCat(SingletonClass.getinstance().userId, SingletonClass.getinstance().whichMaster, 1, true, "0");
        }
    }

    private void loadSettings() {
        try (InputStream in = getResources().openRawResource(R.raw.settings)) {
            // The "\\A" delimiter makes next() return the whole stream as one token; getString
            // then turns numbers and booleans into their string form, so every setting is stored
            // as a string.
            JSONObject json = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            HashMap<String, String> settings = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                settings.put(key, json.getString(key));
            }
            SingletonClass.getinstance().settings = settings;
        } catch (Exception e) {
            // Colours, the cdn address and feature switches all come from these settings, so a
            // missing or malformed file stops start-up here instead of failing later.
            throw new IllegalStateException("res/raw/settings.json cannot be read", e);
        }
    }

    /** A saved, non-empty user_id in the login preferences logs the user in. */
    private void restoreLogin() {
        SingletonClass state = SingletonClass.getinstance();
        String userId = PrefManager.getLoginData(this, "user_id");
        // loginFlag is "1" only when a non-empty user_id was saved; the other fields are copied
        // either way.
        state.loginFlag = userId.isEmpty() ? "0" : "1";
        state.userId = userId;
        state.userFullname = PrefManager.getLoginData(this, "user_fullname");
        state.company_name = PrefManager.getLoginData(this, "company_name");
        state.userCity = PrefManager.getLoginData(this, "user_city");
        state.userMobile = PrefManager.getLoginData(this, "user_mobile");
    }

    /**
     * Returns null when the container holds no fragment or one of another type; every reply
     * callback checks for null before redrawing.
     */
    private MixedHomeFragment shownHome() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        return fragment instanceof MixedHomeFragment ? (MixedHomeFragment) fragment : null;
    }

    /**
     * Every request of this activity goes through here: company_code and user_id are written into
     * the caller's map, replacing any keys of the same name, and the URL is server, folder and
     * method name joined.
     */
    private void post(String method, HashMap<String, String> maps, final JfServer.onJfSResponse callback) {
        NetworkCommunication net = new NetworkCommunication(this);
        maps.put("company_code", Constants.getCompanyCode());
        maps.put("user_id", SingletonClass.getinstance().userId);
        JfServer.request(this, net.Server + net.Folder + method, maps, false, "MainActivity", method, callback);
    }

    /**
     * Recursive: each object's optional subcategories array is parsed the same way, so a tree of
     * any depth comes back. A missing id or cat_name throws and fails the whole reply; other
     * fields fall back to "" or to the given defaults (count "0", showonHomescreen "1", mode
     * "category").
     */
    private static ArrayList<Category> parseCategories(JSONArray array) throws JSONException {
        ArrayList<Category> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            Category category = new Category();
            category.id = object.getString("id");
            category.cat_name = object.getString("cat_name");
            category.short_code = object.optString("short_code");
            category.position = object.optString("position");
            category.count = object.optString("count", "0");
            category.image_type = object.optString("image_type");
            category.cat_image = object.optString("cat_image");
            category.default_sort = object.optString("default_sort");
            category.showonHomescreen = object.optString("showonHomescreen", "1");
            category.show_atc_matrix = object.optString("show_atc_matrix");
            category.cat_story_img = object.optString("cat_story_img");
            category.mode = object.optString("mode", "category");
            category.category_id = object.optString("category_id");
            category.collection_id = object.optString("collection_id");
            JSONArray subcategories = object.optJSONArray("subcategories");
            if (subcategories != null) {
                category.subcategories = parseCategories(subcategories);
            }
            list.add(category);
        }
        return list;
    }

    /**
     * The short form: no catId and no listener, so only the stored list and the home grid are
     * updated.
     */
    public void fetchCat(String userId, String whichMaster, int level, boolean reloadHome, String parentId) {
        fetchCat(userId, whichMaster, level, reloadHome, parentId, null, null);
    }

    /**
     * Loads the category tree of whichMaster into its list, then redraws the shown home screen's
     * grid. The listener, when given, gets the first fetched category, or null when none came.
     */
    public void fetchCat(String userId, final String whichMaster, int level, boolean reloadHome, String parentId, String catId, final OnSubCatFetchedListener listener) {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("which_master", whichMaster);
        post("Category", maps, new CategoryReply() {
            @Override
            void onCategories(ArrayList<Category> list) {
                // Any other whichMaster, in any letter case, fills inventoryMasterCategoryList, so
                // the two masters' trees never overwrite each other.
                if (whichMaster.equalsIgnoreCase("design_master")) {
                    SingletonClass.getinstance().designMasterCategoryList = list;
                } else {
                    SingletonClass.getinstance().inventoryMasterCategoryList = list;
                }
                // Looked up at reply time, since the shown fragment may have changed or the
                // activity been recreated since the request was sent.
                MixedHomeFragment home = shownHome();
                if (home != null) {
                    home.reloadCategory();
                }
                if (listener != null) {
                    // A reply of [] gives the listener null, just as an error does, so a listener
                    // can't tell an empty master from a failed request.
                    listener.onSubCatFetched(list.isEmpty() ? null : list.get(0));
                }
            }

            @Override
            public void onError(VolleyError error) {
                MixedHomeFragment home = shownHome();
                if (home != null) {
                    home.reloadCategoryError();
                }
                if (listener != null) {
                    listener.onSubCatFetched(null);
                }
            }
        });
    }

    /**
     * The reply replaces designMasterCollectionList whatever whichMaster is, then notifies the
     * listener; on a failed or unparseable reply this reply's onError is the empty default, so the
     * listener is never called.
     */
    public void fetchCollection(String whichMaster, String from, final OnCollectionLoadedListener listener) {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("which_master", whichMaster);
        post("Collection", maps, new CategoryReply() {
            @Override
            void onCategories(ArrayList<Category> list) {
                SingletonClass.getinstance().designMasterCollectionList = list;
                listener.onCollectionLoaded();
            }
        });
    }

    /**
     * Hands the parsed list and the given name straight to the listener without storing anything;
     * a failed request calls nothing.
     */
    public void fetchCatOfCollection(Category collection, String collectionId, final String name, String from, final OnCollectionCategoryFetchedListener listener) {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("collection_id", collectionId);
        post("CollectionCategory", maps, new CategoryReply() {
            @Override
            void onCategories(ArrayList<Category> list) {
                listener.onCollectionCategoryFetched(list, name);
            }
        });
    }

    /** A reply holding a list of categories; a bad reply is handled as a failed request. */
    private abstract static class CategoryReply implements JfServer.onJfSResponse {
        abstract void onCategories(ArrayList<Category> list);

        @Override
        public void onRequestStart() {
        }

        @Override
        public void onSuccess(String response) {
            // A reply that isn't a JSON array, or a category lacking id or cat_name, reaches
            // onError as a VolleyError wrapping the JSONException, so subclasses handle network
            // and parse failures in one place.
            try {
                onCategories(parseCategories(new JSONArray(response)));
            } catch (JSONException e) {
                onError(new VolleyError(e));
            }
        }

        /** Changes nothing unless a caller overrides it. */
        @Override
        public void onError(VolleyError error) {
        }
    }

    /** Called once the home screen is built: loads the live rates the first time. */
    public void onActivityLoaded() {
        // settings.get returns null for an absent key, and equalsIgnoreCase on null throws, so the
        // settings file must carry show_gold_rate_in_app. The flag is set before the request, so a
        // failed load isn't retried from here.
        if (!liveRatesLoaded && SingletonClass.getinstance().settings.get("show_gold_rate_in_app").equalsIgnoreCase("yes")) {
            liveRatesLoaded = true;
            liveRates.reloadOnceWs();
        }
    }

    /**
     * Requests again whatever the flag or the show_gold_rate_in_app setting says.
     */
    public void reloadLiveRateOnce() {
        liveRates.reloadOnceWs();
    }

    public void setSocialLinkInMenu(ArrayList<FollowUsHelper> links) {
        socialLinks = links;
        // Makes the system call onCreateOptionsMenu again with the new list.
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        for (int i = 0; i < socialLinks.size(); i++) {
            // Each item's id and order are its list index; the third link gets id 2, which
            // onOptionsItemSelected maps back to the same link.
            menu.add(Menu.NONE, i, i, socialLinks.get(i).getName());
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The range check passes ids outside the link list, such as the home button's, to the
        // superclass.
        if (item.getItemId() >= 0 && item.getItemId() < socialLinks.size()) {
            // As the home screen's WhatsApp tile does, WhatsApp lists the server's numbers.
            MixedHomeFragment home = shownHome();
            if (socialLinks.get(item.getItemId()).getName().equalsIgnoreCase("WhatsApp") && home != null) {
                home.fetchWhatsAppNumber("");
                return true;
            }
            // A link no app can open, or a null link, throws; it is caught and only logged, and
            // the item still counts as handled.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(socialLinks.get(item.getItemId()).getLink())));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
