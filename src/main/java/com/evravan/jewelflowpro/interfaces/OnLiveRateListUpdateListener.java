/*
 * Hands over the latest GoldRateHelper rate list each time it is refreshed.
 */
package com.evravan.jewelflowpro.interfaces;

import com.evravan.jewelflowpro.models.GoldRateHelper;

import java.util.ArrayList;

public interface OnLiveRateListUpdateListener {
    void onLiveRateListUpdate(ArrayList<GoldRateHelper> rateList);
}
