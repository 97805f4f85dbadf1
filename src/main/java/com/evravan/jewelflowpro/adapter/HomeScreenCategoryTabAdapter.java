/*
 * Fills a RecyclerView with category tiles from a list of Category objects, loading each image
 * from the settings' cdn under uploads/category_image/ with default_img while loading and on
 * failure. A tap reports to the OnCategoryClickListener, with arguments that depend on whether the
 * item's mode is "collection" or anything else.
 */
package com.evravan.jewelflowpro.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.helper.GlideApp;
import com.evravan.jewelflowpro.helper.SingletonClass;
import com.evravan.jewelflowpro.interfaces.OnCategoryClickListener;
import com.evravan.jewelflowpro.models.Category;

import java.util.ArrayList;
import java.util.Collections;

/** A tile per category or collection: image, name and design count. */
public class HomeScreenCategoryTabAdapter extends RecyclerView.Adapter<HomeScreenCategoryTabAdapter.TileHolder> {
    private final Activity activity;
    /**
     * Kept by reference, so the grid follows the caller's list after a notify call.
     */
    private final ArrayList<Category> categories;
    private final OnCategoryClickListener listener;

    public HomeScreenCategoryTabAdapter(Activity activity, int columns, ArrayList<Category> categories, OnCategoryClickListener listener) {
        this.activity = activity;
        this.categories = categories;
        this.listener = listener;
    }

    @Override
    public TileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TileHolder(activity.getLayoutInflater().inflate(R.layout.item_home_category, parent, false));
    }

    @Override
    public void onBindViewHolder(TileHolder holder, int position) {
        final Category category = categories.get(position);
        holder.name.setText(category.cat_name);
        // count is a string from the server, "0" when the reply lacked it, so it is set as text
        // rather than read as a resource id.
        holder.count.setText(category.count);
        GlideApp.with(activity).load(SingletonClass.getinstance().settings.get("cdn") + "uploads/category_image/" + category.cat_image)
                .placeholder(R.drawable.default_img).error(R.drawable.default_img).into(holder.image);
        // Set again on every bind so a recycled tile reports the category it now shows.
        holder.itemView.setOnClickListener(v -> {
            // A collection passes a one-item list holding itself and the literal "collection"; a
            // category passes its subcategories, which parseCategories leaves unset when the reply
            // had no subcategories array, and its own name.
            if ("collection".equalsIgnoreCase(category.mode)) {
                listener.OnCategoryClick(category, new ArrayList<>(Collections.singletonList(category)), "collection");
            } else {
                listener.OnCategoryClick(category, category.subcategories, category.cat_name);
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    static class TileHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final TextView count;

        TileHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_cat_image);
            name = itemView.findViewById(R.id.tv_cat_name);
            count = itemView.findViewById(R.id.tv_cat_count);
        }
    }
}
