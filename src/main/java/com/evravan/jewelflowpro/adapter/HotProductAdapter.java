/*
 * Shows featured products as cards, loading each image from the settings' cdn under uploads/, in
 * branding_image/featured/ for branding items or design_files/ for the rest. Branding items show
 * the image alone; other products get their name plus one text row per label and value pair,
 * rebuilt on each bind.
 */
package com.evravan.jewelflowpro.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.helper.GlideApp;
import com.evravan.jewelflowpro.helper.SingletonClass;
import com.evravan.jewelflowpro.models.Products;

import java.util.ArrayList;

/** A card per featured product: image, name, and each label with its value. */
public class HotProductAdapter extends RecyclerView.Adapter<HotProductAdapter.ProductHolder> {
    private final Activity activity;
    private final ArrayList<Products> products;

    public HotProductAdapter(Activity activity, ArrayList<Products> products, String imageType) {
        this.activity = activity;
        this.products = products;
    }

    @Override
    public ProductHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductHolder(activity.getLayoutInflater().inflate(R.layout.item_hot_product, parent, false));
    }

    @Override
    public void onBindViewHolder(ProductHolder holder, int position) {
        Products product = products.get(position);
        String uploads = SingletonClass.getinstance().settings.get("cdn") + "uploads/";
        String folder = product.isBrandingTypeProduct ? "branding_image/featured/" : "design_files/";
        GlideApp.with(activity).load(uploads + folder + product.design_files)
                .placeholder(R.drawable.default_img).error(R.drawable.default_img).into(holder.image);
        // Cleared on every bind because holders are recycled; without it a card would keep the
        // previous product's label rows.
        holder.labels.removeAllViews();
        // A branding item shows its image alone.
        holder.name.setVisibility(product.isBrandingTypeProduct ? View.GONE : View.VISIBLE);
        // Visibility is reset both ways for the same reason, so a card reused after a branding
        // item shows the name and labels again.
        holder.labels.setVisibility(product.isBrandingTypeProduct ? View.GONE : View.VISIBLE);
        if (product.isBrandingTypeProduct) {
            return;
        }
        holder.name.setText(product.Product_name);
        // Pairs labels and values by index and stops at the shorter list: 3 labels with 2 values
        // give 2 rows.
        for (int i = 0; i < product.labels.size() && i < product.values.size(); i++) {
            TextView label = new TextView(activity);
            label.setText(product.labels.get(i) + ": " + product.values.get(i));
            holder.labels.addView(label);
        }
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    static class ProductHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final LinearLayout labels;

        ProductHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_product);
            name = itemView.findViewById(R.id.tv_product_name);
            labels = itemView.findViewById(R.id.ll_labels);
        }
    }
}
