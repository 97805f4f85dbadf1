/*
 * Fetches live metal rates with a LiveRate request carrying only company_code, parses the reply
 * into GoldRateHelper2 items and pushes the list to MixedHomeFragment's static rateListListener2
 * when one is set. The list starts empty and is replaced whole only by a reply that parses fully;
 * a failed request or a malformed reply still notifies, with the list held before. Each
 * reloadOnceWs call makes one request.
 */
package com.evravan.jewelflowpro.helper;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.evravan.jewelflowpro.Constants;
import com.evravan.jewelflowpro.fragment.MixedHomeFragment;
import com.evravan.jewelflowpro.models.GoldRateHelper2;
import com.evravan.jewelflowpro.net.NetworkCommunication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/** The live rates: empty until loaded, then replaced by each LiveRate reply. */
public class JfLiveRates {
    private final Activity activity;
    /**
     * Replaced rather than changed in place, so a list handed out earlier by getLiveRateList keeps
     * the rates it had.
     */
    private ArrayList<GoldRateHelper2> liveRateList = new ArrayList<>();

    public JfLiveRates(Activity activity) {
        this.activity = activity;
    }

    public ArrayList<GoldRateHelper2> getLiveRateList() {
        return liveRateList;
    }

    /** Loads the rates once and hands them to the home screen; on an error it hands the old list. */
    public void reloadOnceWs() {
        NetworkCommunication net = new NetworkCommunication(activity);
        HashMap<String, String> maps = new HashMap<>();
        maps.put("company_code", Constants.getCompanyCode());
        JfServer.request(activity, net.Server + net.Folder + "LiveRate", maps, false, "liveRates", "LiveRate", new JfServer.onJfSResponse() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onSuccess(String response) {
                try {
                    // An object missing any of the four keys throws, and the partly built list is
                    // discarded, so the previous rates stay.
                    JSONArray rates = new JSONArray(response);
                    ArrayList<GoldRateHelper2> list = new ArrayList<>();
                    for (int i = 0; i < rates.length(); i++) {
                        JSONObject rate = rates.getJSONObject(i);
                        list.add(new GoldRateHelper2(rate.getString("short_code"), rate.getString("display_name"),
                                rate.getString("ask_rate"), rate.getString("time_stamp")));
                    }
                    liveRateList = list;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Outside the try, so the listener hears after malformed replies too and can stop
                // waiting.
                notifyHome();
            }

            @Override
            public void onError(VolleyError error) {
                notifyHome();
            }
        });
    }

    private void notifyHome() {
        // Static field: when the home screen has set no listener, the rates are only kept here for
        // getLiveRateList.
        if (MixedHomeFragment.rateListListener2 != null) {
            MixedHomeFragment.rateListListener2.onLiveRateListUpdate(liveRateList);
        }
    }
}
