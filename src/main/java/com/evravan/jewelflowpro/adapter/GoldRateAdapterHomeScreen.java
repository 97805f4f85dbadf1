/*
 * Binds a list of GoldRateHelper items to bare TextViews, one row per rate, each showing the
 * display name and the MCX rate separated by a space. The list is kept by reference, so changes
 * the caller makes show after a notify call, and getCurrentRateList hands back that same list.
 */
package com.evravan.jewelflowpro.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evravan.jewelflowpro.models.GoldRateHelper;

import java.util.ArrayList;

/** The current-rates row, which the home screen never shows: a name and MCX rate per metal. */
public class GoldRateAdapterHomeScreen extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final ArrayList<GoldRateHelper> rateList;

    public GoldRateAdapterHomeScreen(ArrayList<GoldRateHelper> oldRateList, ArrayList<GoldRateHelper> rateList) {
        this.rateList = rateList;
    }

    public ArrayList<GoldRateHelper> getCurrentRateList() {
        return rateList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // No layout is inflated: the TextView is the whole row, which is why binding casts
        // itemView to TextView.
        return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(rateList.get(position).getDisplay_name() + " " + rateList.get(position).getMcx_rate());
    }

    @Override
    public int getItemCount() {
        return rateList.size();
    }
}
