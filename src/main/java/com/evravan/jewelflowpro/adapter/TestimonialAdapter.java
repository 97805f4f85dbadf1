/*
 * Feeds a ViewPager2 with one page per TestimonialHelper, inflating item_testimonial and filling
 * in the client's name, words and image. The image comes from the settings' cdn plus
 * uploads/testimonial/ and the stored file name, with default_img shown while it loads and when it
 * fails.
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
import com.evravan.jewelflowpro.models.TestimonialHelper;

import java.util.ArrayList;

/** A ViewPager2 page per testimonial: the client's image, name and words. */
public class TestimonialAdapter extends RecyclerView.Adapter<TestimonialAdapter.PageHolder> {
    private final Activity activity;
    /**
     * Kept by reference, so getItemCount follows the caller's list after a notify call.
     */
    private final ArrayList<TestimonialHelper> testimonials;

    public TestimonialAdapter(Activity activity, ArrayList<TestimonialHelper> testimonials) {
        this.activity = activity;
        this.testimonials = testimonials;
    }

    @Override
    public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PageHolder(activity.getLayoutInflater().inflate(R.layout.item_testimonial, parent, false));
    }

    @Override
    public void onBindViewHolder(PageHolder holder, int position) {
        TestimonialHelper testimonial = testimonials.get(position);
        holder.name.setText(testimonial.getClient_name());
        holder.text.setText(testimonial.getTestimonial_data());
        // If the settings lack cdn, string concatenation makes the URL start with "null".
        GlideApp.with(activity).load(SingletonClass.getinstance().settings.get("cdn") + "uploads/testimonial/" + testimonial.getClient_image_name())
                .placeholder(R.drawable.default_img).error(R.drawable.default_img).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return testimonials.size();
    }

    /**
     * Finds the three views once per holder, so each bind only sets values.
     */
    static class PageHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final TextView text;

        PageHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_client);
            name = itemView.findViewById(R.id.tv_client_name);
            text = itemView.findViewById(R.id.tv_testimonial);
        }
    }
}
