/*
 * The same callback as the first rate listener, but for GoldRateHelper2 entries.
 */
package com.evravan.jewelflowpro.interfaces;

import com.evravan.jewelflowpro.models.GoldRateHelper2;

import java.util.ArrayList;

public interface OnLiveRateListUpdateListener2 {
    void onLiveRateListUpdate(ArrayList<GoldRateHelper2> rateList);
}
