/*
 * Builds ViewPager pages for branding banners: instantiateItem makes each page from the settings'
 * cdn plus the banner file, as a CustomVideoView for video extensions or a Glide-loaded ImageView
 * otherwise. Video pages are tracked by position for as long as the pager keeps them, so
 * changeVideoState can start the selected one and pause the rest, and destroyItem drops the entry
 * when the page goes.
 */
package com.evravan.jewelflowpro.adapter;

import android.app.Activity;
import android.net.Uri;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.helper.GlideApp;
import com.evravan.jewelflowpro.helper.SingletonClass;
import com.evravan.jewelflowpro.models.Branding;
import com.evravan.jewelflowpro.widget.customView.CustomVideoView;

import java.util.ArrayList;

/** A page per banner: its image, or a looping video when the file is a video. */
public class BannerViewPagerAdapter extends PagerAdapter {
    private final Activity activity;
    private final ArrayList<Branding> brandingList;
    /**
     * Holds only pages that are currently instantiated and hold a video, keyed by pager position.
     */
    private final SparseArray<CustomVideoView> videos = new SparseArray<>();

    public BannerViewPagerAdapter(Activity activity, ArrayList<Branding> brandingList) {
        this.activity = activity;
        this.brandingList = brandingList;
    }

    @Override
    public int getCount() {
        return brandingList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key object, so comparing identity is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String url = SingletonClass.getinstance().settings.get("cdn") + "uploads/branding_image/" + brandingList.get(position).img;
        View page;
        // Only the lowercased URL's ending is tested, so "promo.MP4" counts as video while
        // "clip.mp4?v=2" is loaded as an image.
        if (url.toLowerCase().matches(".*\\.(mp4|3gp|webm|mkv)$")) {
            CustomVideoView video = new CustomVideoView(activity);
            video.setVideoURI(Uri.parse(url));
            // Looping is set once the player is prepared; playback waits for changeVideoState.
            video.setOnPreparedListener(mp -> mp.setLooping(true));
            videos.put(position, video);
            page = video;
        } else {
            ImageView image = new ImageView(activity);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideApp.with(activity).load(url).placeholder(R.drawable.default_img).error(R.drawable.default_img).into(image);
            page = image;
        }
        container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the entry keeps changeVideoState from starting or pausing a view that has left
        // the pager.
        videos.remove(position);
        container.removeView((View) object);
    }

    /** Plays the video on the selected page and pauses every other one. */
    public void changeVideoState(int position) {
        for (int i = 0; i < videos.size(); i++) {
            if (videos.keyAt(i) == position) {
                videos.valueAt(i).start();
            } else {
                videos.valueAt(i).pause();
            }
        }
    }
}
