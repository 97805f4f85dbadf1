/*
 * Builds a configurable product catalogue home screen inside a fragment. onCreateView inflates the
 * layout and initialize wires the widgets that depend only on the settings stored in
 * SingletonClass; then, when a connection exists, fetchHomesScreen and fetchSortParams call the
 * server. The Homescreen response drives the rest in one pass: banner carousel, guest shimmer,
 * limited-access card, category sections from create_homeStyle1_view, featured lists,
 * testimonials, social links, USP cards and an optional popup. Other code pushes live rates and
 * category rebuilds through the static rateListListener, rateListListener2 and
 * InventoryDesignChangeListener_mix fields, which this class assigns and onDestroy clears. Banner
 * auto-advance runs on a main-looper Handler that scheduleNextSlide re-arms after every page
 * change and onDestroy cancels.
 */
package com.evravan.jewelflowpro.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.android.volley.VolleyError;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pixelcan.inkpageindicator.InkPageIndicator;
import com.squareup.picasso.Picasso;
import com.evravan.jewelflowpro.AdvanceFilterActivity;
import com.evravan.jewelflowpro.Constants;
import com.evravan.jewelflowpro.GoldRateNewActivity;
import com.evravan.jewelflowpro.LoginActivity;
import com.evravan.jewelflowpro.MainActivity;
import com.evravan.jewelflowpro.MyAccountActivity;
import com.evravan.jewelflowpro.MyAccountActivityNew;
import com.evravan.jewelflowpro.NecklaceBuilder;
import com.evravan.jewelflowpro.ProductViewActivity;
import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.adapter.BannerViewPagerAdapter;
import com.evravan.jewelflowpro.adapter.GoldRateAdapterHomeScreen;
import com.evravan.jewelflowpro.adapter.HomeScreenCategoryTabAdapter;
import com.evravan.jewelflowpro.adapter.HotProductAdapter;
import com.evravan.jewelflowpro.adapter.TestimonialAdapter;
import com.evravan.jewelflowpro.helper.CallUsDialog;
import com.evravan.jewelflowpro.helper.Common;
import com.evravan.jewelflowpro.helper.EqualSpacingItemDecoration;
import com.evravan.jewelflowpro.helper.GlideApp;
import com.evravan.jewelflowpro.helper.JfColors;
import com.evravan.jewelflowpro.helper.JfLiveRates;
import com.evravan.jewelflowpro.helper.JfLoader;
import com.evravan.jewelflowpro.helper.JfServer;
import com.evravan.jewelflowpro.helper.JfToast;
import com.evravan.jewelflowpro.helper.Logger;
import com.evravan.jewelflowpro.helper.PrefManager;
import com.evravan.jewelflowpro.helper.SingletonClass;
import com.evravan.jewelflowpro.helper.WhatAppNumberListDialog;
import com.evravan.jewelflowpro.interfaces.HspLifeCycleEvent;
import com.evravan.jewelflowpro.interfaces.OnCategoryClickListener;
import com.evravan.jewelflowpro.interfaces.OnCollectionCategoryFetchedListener;
import com.evravan.jewelflowpro.interfaces.OnCollectionLoadedListener;
import com.evravan.jewelflowpro.interfaces.OnInventoryDesignChangeListener;
import com.evravan.jewelflowpro.interfaces.OnLiveRateListUpdateListener;
import com.evravan.jewelflowpro.interfaces.OnLiveRateListUpdateListener2;
import com.evravan.jewelflowpro.interfaces.OnSubCatFetchedListener;
import com.evravan.jewelflowpro.models.Branding;
import com.evravan.jewelflowpro.models.Category;
import com.evravan.jewelflowpro.models.FeaturedProducts;
import com.evravan.jewelflowpro.models.FollowUsHelper;
import com.evravan.jewelflowpro.models.GoldRateHelper;
import com.evravan.jewelflowpro.models.GoldRateHelper2;
import com.evravan.jewelflowpro.models.HspHelper;
import com.evravan.jewelflowpro.models.Products;
import com.evravan.jewelflowpro.models.SortSettings;
import com.evravan.jewelflowpro.models.TestimonialHelper;
import com.evravan.jewelflowpro.models.UspPointsHelper;
import com.evravan.jewelflowpro.net.ConnectionDetector;
import com.evravan.jewelflowpro.net.NetworkCommunication;
import com.evravan.jewelflowpro.widget.customView.CustomVideoView;
import com.evravan.jewelflowpro.widget.customView.HomeScreenPopups;
import com.evravan.jewelflowpro.widget.customView.InkPageIndicatorForViewPager2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides the home screen, the class implements SwipeRefreshLayout.OnRefreshListener. initialize
 * disables sr_layout and sets its listener to null, so a swipe on that layout does not reach
 * onRefresh unless both are set again.
 */
public class MixedHomeFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Static hook that rebuilds the category sections when called. It is assigned in initialize
     * and set to null in onDestroy, so callers must check it for null before use.
     */
    public static OnInventoryDesignChangeListener InventoryDesignChangeListener_mix;
    /**
     * Static hook that feeds the multi-row LIVE RATES list. fetchHomesScreen assigns it only when
     * showCurrentRates is true, so otherwise it stays null.
     */
    public static OnLiveRateListUpdateListener rateListListener;
    /**
     * Static hook that feeds the single-line rate banner. initialize assigns it only when
     * show_gold_rate_in_app is "yes".
     */
    public static OnLiveRateListUpdateListener2 rateListListener2;
    /**
     * Banner entries parsed from the "branding" array. scheduleNextSlide reads pause_duration from
     * the entry at brandingCurrentPosition, so the list must hold at least one entry before the
     * first slide is scheduled.
     */
    public ArrayList<Branding> brandingList;
    ImageView iv_gold_rate_reload;
    public ImageButton ib_reload_rates;
    public TextView tv_rate_text;
    public TextView tv_rate_time;
    public GoldRateHelper fineGhr;
    public Boolean status = false;
    /**
     * Testimonials from the latest Homescreen response. They are cleared before each parse, so a
     * repeated response does not stack duplicate entries.
     */
    ArrayList<TestimonialHelper> testimonialList = new ArrayList<>();
    /**
     * Holds one grid RecyclerView per shown category section, in the order the sections were
     * added. The tag on each section header is an index into this list.
     */
    ArrayList<RecyclerView> categoryList = new ArrayList<>();
    /**
     * Holds the expand/collapse icons in the same order as categoryList, so one tag index selects
     * both the grid and the icon of a section.
     */
    ArrayList<ImageView> exp_col_list = new ArrayList<>();
    int expend_status = 0;
    public CardView banner_card;
    public LinearLayout llFollowUsOn;
    public LinearLayout llTestimonial;
    public LinearLayout homeLinear;
    private View main_view;
    private NetworkCommunication net;
    private SwipeRefreshLayout sr_layout;
    private int width;
    private HomeScreenCategoryTabAdapter customRecycleAdapter;
    private LinearLayout ll_gold_rates;
    private LinearLayout ll_advance_filter;
    private ViewPager banner_pager;
    private InkPageIndicator banner_indicator;
    private LinearLayout llCurrentRate;
    private Button btn_requestacess;
    private LinearLayout homeStyle1_bottom_holder;
    private LinearLayout ll_more_product_req;
    private LinearLayout llFeaturedView;
    private LinearLayout llWhyBuyFromUs;
    private CardView cv_running_style;
    private CardView cv_recently_selected;
    private CardView cv_recommended;
    private CardView cv_nb;
    private CustomVideoView vv_necklace_builder;
    private ImageView iv_running_style;
    private TextView tv_browse_by_title;
    private ImageView iv_recently_selected;
    private ImageView iv_recommended;
    private BannerViewPagerAdapter adapter;
    /**
     * Featured blocks parsed from "featured_list". The view-all click handlers look entries up by
     * their index, so the list must keep its order after create_featured_list has bound those
     * handlers.
     */
    private ArrayList<FeaturedProducts> thmFeaturedProduct;
    /**
     * Timer for the banner auto-advance. It is always replaced together with bannerSlideRunnable
     * in scheduleNextSlide and cleared together with it in onDestroy.
     */
    private Handler bannerSlideHandler;
    private TextView tvMetalName1;
    private TextView tvMetalMcxRate1;
    private TextView tvMetalRtgsRate1;
    private TextView tvMetalCashRate1;
    private TextView tvMetalName2;
    private TextView tvMetalMcxRate2;
    private TextView tvMetalRtgsRate2;
    private TextView tvMetalCashRate2;
    private TextView tvRefreshDate;
    private FloatingActionButton fab_call_us;
    private LinearLayout ll_gold_info;
    private ShimmerFrameLayout shimmer_view_container;
    private LinearLayout ll_register;
    /**
     * Controls the multi-row LIVE RATES section in fetchHomesScreen. It starts as false and is not
     * changed anywhere in this class.
     */
    private Boolean showCurrentRates = false;
    private RelativeLayout relative_limitedAppAccess;
    private LinearLayout ll_limit;
    private TextView tv_simmerView;
    private TextView limitedAppaccess_label;
    private TextView limitedAppaccess_subtext;
    /**
     * Previous rate snapshot used to colour changes. setGoldRates and rateListListener read it
     * before they overwrite its contents with the new list.
     */
    private ArrayList<GoldRateHelper> oldRateList = new ArrayList<>();
    /**
     * Lifecycle hooks of the home screen popup. They are set only once a popup is shown; onResume
     * and onPause forward to them when present.
     */
    private HspLifeCycleEvent hspLifeCycleEvent = null;
    /**
     * Index of the banner on screen. onPageSelected updates it and the slide runnable advances
     * from it.
     */
    private int brandingCurrentPosition = 0;
    private Runnable bannerSlideRunnable;
    /**
     * Live rate source taken from MainActivity when the rate banner is enabled. It can stay null,
     * and every use in this class checks for that first.
     */
    private JfLiveRates liveRates = null;

    /**
     * Views are wired in initialize before any request starts, because the response handlers write
     * into fields that initialize fills. Without a connection only an alert is shown and neither
     * fetch runs, so most sections keep their initial layout visibility.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        main_view = inflater.inflate(R.layout.fragment_mixed_home, container, false);
        initialize();
        // net must exist before the fetch calls, because they build their URLs from net.Server and
        // net.Folder. fetchCallUs reuses this same instance later.
        net = new NetworkCommunication(getActivity());
        ConnectionDetector cd = new ConnectionDetector(getActivity());
        boolean isInternetPresent = cd.isConnectingToInternet();
        if (!isInternetPresent) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Common.init().showAlertDialog(getActivity(), "Internet Connection", "You don't have internet connection");
                }
            });
        } else {
            // fetchHomesScreen always puts user_id into its parameters, while fetchSortParams adds
            // the key only for a non-empty id.
            String userId = SingletonClass.getinstance().userId;
            fetchHomesScreen(userId);
            fetchSortParams();
        }
        return main_view;
    }

    /**
     * Finds views and applies every setting that does not need the server response. main_view must
     * already be inflated, and homeLinear must be found before llFeaturedView is moved inside it.
     */
    private void initialize() {
        sr_layout = main_view.findViewById(R.id.sr_layout);
        // Pull-to-refresh starts switched off. reloadCategory and reloadCategoryError still call
        // setRefreshing(false) on this layout to stop any spinner.
        sr_layout.setEnabled(false);
        sr_layout.setOnRefreshListener(null);
        ll_gold_rates = main_view.findViewById(R.id.ll_gold_rates);
        banner_card = main_view.findViewById(R.id.banner_card);
        banner_pager = main_view.findViewById(R.id.banner_pager);
        banner_indicator = main_view.findViewById(R.id.banner_indicator);
        shimmer_view_container = main_view.findViewById(R.id.shimmer_view_container);
        relative_limitedAppAccess = main_view.findViewById(R.id.relative_limitedAppaccess);
        ll_limit = main_view.findViewById(R.id.ll_limit);
        tv_simmerView = main_view.findViewById(R.id.tv_simmerView);
        limitedAppaccess_label = main_view.findViewById(R.id.tv_appacess_label);
        limitedAppaccess_subtext = main_view.findViewById(R.id.tv_appacess_subtext);
        btn_requestacess = main_view.findViewById(R.id.btn_requestacess);

        homeLinear = main_view.findViewById(R.id.home_scroll);
        homeLinear.setBackgroundColor(JfColors.get("body_background"));
        tv_browse_by_title = main_view.findViewById(R.id.tv_browse_by_title);
        homeStyle1_bottom_holder = main_view.findViewById(R.id.homestyle1_bottom_holder);
        llFeaturedView = main_view.findViewById(R.id.llFeaturedView);
        llFollowUsOn = main_view.findViewById(R.id.llFollowUsOn);
        llCurrentRate = main_view.findViewById(R.id.llCurrentRate);
        llWhyBuyFromUs = main_view.findViewById(R.id.llWhyBuyFromUs);
        ll_advance_filter = main_view.findViewById(R.id.ll_advance_filter);
        llTestimonial = main_view.findViewById(R.id.llTestimonial);
        fab_call_us = main_view.findViewById(R.id.fab_call_us);
        fab_call_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchCallUs();
            }
        });


        // With "before_category" the featured block is detached and reinserted right after the
        // gold rate block. For example, if ll_gold_rates is child 2, the featured block becomes
        // child 3. removeView has to come first, because Android rejects adding a view that still
        // has a parent.
        if (SingletonClass.getinstance().settings.get("featured_list_position_homescreen").equalsIgnoreCase("before_category")) {
            homeLinear.removeView(llFeaturedView);
            homeLinear.addView(llFeaturedView, homeLinear.indexOfChild(ll_gold_rates) + 1);
        }

        // The advance filter button is shown only for loginFlag "1" with show_advance_filter
        // "Yes". SRC_IN tinting keeps the drawable's shape and repaints it in the primary button
        // colour.
        if (SingletonClass.getinstance().loginFlag.equalsIgnoreCase("1")) {
            if (SingletonClass.getinstance().settings.get("show_advance_filter").equalsIgnoreCase("Yes")) {
                ll_advance_filter.getBackground().setColorFilter(JfColors.get("btn_primary_color"), PorterDuff.Mode.SRC_IN);
                ll_advance_filter.setVisibility(View.VISIBLE);
                ll_advance_filter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getActivity(), AdvanceFilterActivity.class));
                    }
                });
            }
        }

        ll_register = main_view.findViewById(R.id.ll_register);
        // For loginFlag "0", the register button appears only when shimmer_view_login_action is
        // "no". When the shimmer has a login action, its own click, set in fetchHomesScreen, opens
        // an account screen instead.
        if (SingletonClass.getinstance().loginFlag.equalsIgnoreCase("0")) {
            if (SingletonClass.getinstance().settings.get("shimmer_view_login_action").equalsIgnoreCase("no")) {
                ll_register.getBackground().setColorFilter(JfColors.get("btn_primary_color"), PorterDuff.Mode.SRC_IN);
                ll_register.setVisibility(View.VISIBLE);
                ll_register.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                });
            } else {
                ll_register.setVisibility(View.GONE);
            }
        }


        // Banner height is the screen width divided by branding_height_ratio_android. For example,
        // a 1080 px wide screen with the fallback 1.538 gives 1080 / 1.538 ≈ 702 px.
        width = getActivity().getResources().getDisplayMetrics().widthPixels;
        float ratio = 1.538f;
        // A missing or non-numeric setting makes parseFloat throw, and the fallback 1.538 applies.
        // A zero or negative ratio is also replaced, so the banner never gets a division by zero
        // or a negative height.
        try {
            ratio = Float.parseFloat(SingletonClass.getinstance().settings.get("branding_height_ratio_android"));
        } catch (Exception e) {
            e.printStackTrace();
            ratio = 1.538f;
        }
        if (ratio <= 0)
            ratio = 1.538f;
        LinearLayout.LayoutParams params;

        // In landscape, 150 dp is subtracted before dividing. For example, 2000 px at density 2
        // gives (2000 − 300) / 1.538 ≈ 1105 px high, while the card keeps the full screen width.
        if (Common.init().isLandScapeMode(getActivity())) {
            double banner_height = (width - getPixelsInDP(150)) / ratio;
            params = new LinearLayout.LayoutParams(width, (int) banner_height);
        } else {
            params = new LinearLayout.LayoutParams(width, (int) ((width) / ratio));
        }
        banner_card.setLayoutParams(params);

        // Rebuilds the category sections, but only for homescreen_style "1". The static/dynamic
        // choice mirrors loadCategoryTabs, except that a whichMaster other than the two named
        // values leaves the current sections untouched.
        InventoryDesignChangeListener_mix = new OnInventoryDesignChangeListener() {
            @Override
            public void OnInventoryDesignChange() {
                if (SingletonClass.getinstance().settings.get("homescreen_style").equals("1")) {
                    // The fade starts before the sections are rebuilt, so the new views appear
                    // while the alpha animation runs.
                    fadeOutIn(homeStyle1_bottom_holder);
                    if (SingletonClass.getinstance().whichMaster.equalsIgnoreCase("design_master")) {
                        if (SingletonClass.getinstance().settings.get("parent_category_from").equalsIgnoreCase("static")) {
                            String custom_category_name = SingletonClass.getinstance().settings.get("parent_category_text");
                            create_homeStyle1_view(SingletonClass.getinstance().designMasterCategoryList, true, custom_category_name);
                        } else {
                            create_homeStyle1_view(SingletonClass.getinstance().designMasterCategoryList, false, "");
                        }
                    } else if (SingletonClass.getinstance().whichMaster.equalsIgnoreCase("inventory_master")) {
                        if (SingletonClass.getinstance().settings.get("parent_category_from").equalsIgnoreCase("static")) {
                            String custom_category_name = SingletonClass.getinstance().settings.get("parent_category_text");
                            create_homeStyle1_view(SingletonClass.getinstance().inventoryMasterCategoryList, true, custom_category_name);
                        } else {
                            create_homeStyle1_view(SingletonClass.getinstance().inventoryMasterCategoryList, false, "");
                        }
                    }
                }
            }
        };

        cv_running_style = main_view.findViewById(R.id.cv_running_style);
        cv_recently_selected = main_view.findViewById(R.id.cv_recently_selected);
        cv_recommended = main_view.findViewById(R.id.cv_recommended);
        cv_nb = main_view.findViewById(R.id.cv_nb);
        // Example: a 1080 px wide screen with 16 dp = 48 px at density 3 gives (1080 − 48) / 3.257
        // ≈ 316 px of card height.
        int card_height = (int) ((width - Common.init().getPixelsInDP(getContext(), 16)) / 3.257);//height of necklace builder widget will be set according to the ratio
        LinearLayout.LayoutParams card_param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, card_height);
        // The card margins are 8 dp left and right and 25 dp on top, converted to pixels for the
        // current density.
        card_param.setMargins(Common.init().getPixelsInDP(getContext(), 8), Common.init().getPixelsInDP(getContext(), 25), Common.init().getPixelsInDP(getContext(), 8), 0);
        cv_nb.setLayoutParams(card_param);

        // The necklace builder card starts hidden. The video and the click handler below are still
        // prepared whenever the raw resource exists.
        cv_nb.setVisibility(View.GONE);
        int video = getResources().getIdentifier("nb_video", "raw", getContext().getPackageName());// only set up the necklace builder video when the raw resource exists
        if (video != 0) {
            String dataUri = ("android.resource://" + getContext().getPackageName() + "/" + R.raw.nb_video);//this is the video location of your application
            if (!dataUri.isEmpty() && Uri.parse(dataUri) != null) {
                vv_necklace_builder = main_view.findViewById(R.id.vv_necklace_builder);//declare the videoview which we have included in layout
                vv_necklace_builder.setVideoURI(Uri.parse(dataUri));//set the video uri
                vv_necklace_builder.setZOrderOnTop(false);
                vv_necklace_builder.requestFocus();
                vv_necklace_builder.start();//start the video
                vv_necklace_builder.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        vv_necklace_builder.start();//to loop the video again after it is ended
                    }
                });
                // Returning true marks the playback error as handled. MediaPlayer then does not
                // call the completion listener, so the restart loop does not fire on a failing
                // video.
                vv_necklace_builder.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        return true;
                    }
                });
            }
            // Users with loginFlag "0" go to LoginActivity; every other value opens
            // NecklaceBuilder.
            cv_nb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent;
                    if (SingletonClass.getinstance().loginFlag.equals("0")) {
                        intent = new Intent(getActivity(), LoginActivity.class);
                    } else {
                        intent = new Intent(getActivity(), NecklaceBuilder.class);
                    }
                    startActivity(intent);
                }
            });
        }

        // The single-line rate banner first fills from liveRates' current list. Later values
        // arrive only through rateListListener2.
        if (SingletonClass.getinstance().settings.get("show_gold_rate_in_app").equalsIgnoreCase("yes")){
            liveRates = ((MainActivity)getActivity()).liveRates;
            ll_gold_info = main_view.findViewById(R.id.ll_gold_info);
            ib_reload_rates = main_view.findViewById(R.id.ib_reload_rates);
            tv_rate_text = main_view.findViewById(R.id.tv_rate_text);
            tv_rate_text.setText("RATE: ");
            tv_rate_time = main_view.findViewById(R.id.tv_rate_time);
            ArrayList<GoldRateHelper2> rateList = new ArrayList<>();
            if (liveRates!=null){
                // Copying into a local list means a null liveRates leaves the list empty, so the
                // lookup below is skipped.
                rateList.addAll(liveRates.getLiveRateList());
            }
            String defaultTime;
            if (rateList.size() > 0) {
                GoldRateHelper2 defaultItem = null;
                for (GoldRateHelper2 item : rateList) {
                    // The first entry whose short code matches
                    // live_rate_homescreen_default_shortcode, ignoring case, is shown. With no
                    // match, the placeholder "RATE: " and an empty time stay on screen.
                    if (item.getShort_code().equalsIgnoreCase(SingletonClass.getinstance().settings.get("live_rate_homescreen_default_shortcode"))) {
                        defaultItem = item;
                        break;
                    }
                }
                if (defaultItem != null) {
                    tv_rate_text.setText(defaultItem.getDisplay_name() + " RATE: " + defaultItem.getAsk_rate());
                    // The time stamp is parsed with a month-first pattern and shown day-first. It
                    // is upper-cased so the AM/PM marker reads in capitals.
                    defaultTime = Common.init().getFormattedDate("MM/dd/yyyy hh:mm:ss a", "dd/MM/yyyy hh:mm:ss a", defaultItem.getTime_stamp());
                    tv_rate_time.setText(defaultTime.toUpperCase());
                }
            }
            // Runs the same short-code lookup on every pushed list and changes only the banner. An
            // entry with a null or empty time stamp leaves the previous text and time in place,
            // although the reload button's visibility is still reset.
            rateListListener2 = new OnLiveRateListUpdateListener2() {
                @Override
                public void onLiveRateListUpdate(ArrayList<GoldRateHelper2> rateList) {
                    GoldRateHelper2 defaultItem = null;
                    for (GoldRateHelper2 item : rateList) {
                        if (item.getShort_code().equalsIgnoreCase(SingletonClass.getinstance().settings.get("live_rate_homescreen_default_shortcode"))) {
                            defaultItem = item;
                            break;
                        }
                    }

                    if (defaultItem != null) {
                        if (ib_reload_rates!=null){
                            // Socket-based rates arrive without user action, so the reload button
                            // stays hidden. Otherwise it is shown again here after the reload
                            // button's click hid it.
                            if (SingletonClass.getinstance().settings.get("live_rate_based_on").equalsIgnoreCase("socket")) {
                                ib_reload_rates.setVisibility(View.GONE);
                            } else {
                                ib_reload_rates.setVisibility(View.VISIBLE);
                            }
                        }

                        if (tv_rate_text != null && tv_rate_time != null && defaultItem.getTime_stamp() != null && !defaultItem.getTime_stamp().equalsIgnoreCase("")) {
                            tv_rate_text.setText(defaultItem.getDisplay_name() + " RATE: " + defaultItem.getAsk_rate());
                            String defaultTime = Common.init().getFormattedDate("MM/dd/yyyy hh:mm:ss a", "dd/MM/yyyy hh:mm:ss a", defaultItem.getTime_stamp());
                            tv_rate_time.setText(defaultTime.toUpperCase());
                        }
                    }
                }
            };
            ll_gold_info.setVisibility(View.VISIBLE);

            ll_gold_info.setBackgroundColor(JfColors.get("live_rate_bg_color"));
            tv_rate_text.setTextColor(JfColors.get("live_rate_fg_color"));
            tv_rate_time.setTextColor(JfColors.get("live_rate_secondary_fg_color"));
            ib_reload_rates.setColorFilter(JfColors.get("live_rate_fg_color"));
            // Tapping the banner opens GoldRateNewActivity. The full rate list travels as a
            // parcelable extra only when liveRates exists.
            ll_gold_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), GoldRateNewActivity.class);
                    if (liveRates != null)
                        intent.putParcelableArrayListExtra("LiveRateList",liveRates.getLiveRateList());
                    startActivity(intent);
                }
            });
            // With socket-based rates the reload button is hidden. The time label then gets 16 dp
            // of right padding, so it does not touch the edge where the button would have been.
            if (SingletonClass.getinstance().settings.get("live_rate_based_on").equalsIgnoreCase("socket")) {
                ib_reload_rates.setVisibility(View.GONE);
                tv_rate_time.setPadding(0,0, Common.init().getPixelsInDP(getContext(),16),0);
            } else {
                ib_reload_rates.setVisibility(View.VISIBLE);
                ib_reload_rates.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // INVISIBLE rather than GONE keeps the row layout steady while the reload
                        // is pending. The next update in rateListListener2 shows the button again.
                        ib_reload_rates.setVisibility(View.INVISIBLE);
                        GoldRateHelper2 defaultItem = null;
                        // When liveRates is null the loop runs over an empty list, so the label is
                        // left as it was but the time is still cleared.
                        for (GoldRateHelper2 item : liveRates != null ? liveRates.getLiveRateList() : new ArrayList<GoldRateHelper2>()) {
                            if (item.getShort_code().equalsIgnoreCase(SingletonClass.getinstance().settings.get("live_rate_homescreen_default_shortcode"))) {
                                defaultItem = item;
                                break;
                            }
                        }
                        if (defaultItem != null) {
                            // While a reload is pending, the label keeps the metal name but drops
                            // the rate, and the time is cleared. rateListListener2 writes both
                            // again when it is next called with a matching entry.
                            tv_rate_text.setText(defaultItem.getDisplay_name() + " RATE: ");
                        }
                        tv_rate_time.setText("");
                        if (liveRates!=null){
                            // No result is read here. The banner changes only when
                            // rateListListener2 is called.
                            liveRates.reloadOnceWs();
                        }
                    }
                });
            }
        }
    }

    /**
     * Fetches the sort options and stores them in SingletonClass.sortSettingList for use
     * elsewhere. user_id is sent only when it is non-null and non-empty.
     */
    public void fetchSortParams() {
        String url = net.Server + net.Folder + "SortParams";
        HashMap<String, String> maps = new HashMap<>();
        maps.put("company_code", Constants.getCompanyCode());
        if (SingletonClass.getinstance().userId != null && !SingletonClass.getinstance().userId.isEmpty()) {
            maps.put("user_id", SingletonClass.getinstance().userId);
        }

        JfServer.request(getActivity(), url, maps, false, "mixedHomeFragment", "SortParams", new JfServer.onJfSResponse() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONArray sortParamsArray = new JSONArray(response);
                    // The shared list is replaced before parsing. A malformed entry therefore
                    // leaves only the options parsed before it, while a failed request leaves the
                    // previous list untouched.
                    SingletonClass.getinstance().sortSettingList = new ArrayList<>();
                    for (int position = 0; position < sortParamsArray.length(); position++) {
                        // Each entry must have sort, short_code, label, type and value; getString
                        // throws JSONException for any missing key.
                        JSONObject sortParam = sortParamsArray.getJSONObject(position);
                        SortSettings ss = new SortSettings();
                        ss.sort = sortParam.getString("sort");
                        ss.short_code = sortParam.getString("short_code");
                        ss.label = sortParam.getString("label");
                        ss.type = sortParam.getString("type");
                        ss.value = sortParam.getString("value");
                        SingletonClass.getinstance().sortSettingList.add(ss);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }

    /**
     * Requests the full home screen payload and builds each section in a fixed order inside one
     * try block. A section that throws stops every section after it, including the
     * onActivityLoaded call, but the loader shown in onRequestStart is still hidden.
     */
    private void fetchHomesScreen(final String userId) {
        String url = net.Server + net.Folder + "Homescreen";
        HashMap<String, String> maps = new HashMap<>();
        maps.put("user_id", userId);
        maps.put("company_code", Constants.getCompanyCode());
        maps.put("device", "Android");
        // When no karat is chosen, default_karat_value is sent as an empty string rather than left
        // out.
        if (SingletonClass.getinstance().karat_name != null && !SingletonClass.getinstance().karat_name.equals("")) {
            maps.put("default_karat_value", SingletonClass.getinstance().karat_name);
        } else {
            maps.put("default_karat_value", "");
        }

        JfServer.request(getActivity(), url, maps, 100000, 1, false, "mixedHomeFragment", "Homescreen", new JfServer.onJfSResponse() {
            @Override
            public void onRequestStart() {
                JfLoader.getInstance().showLoader(getActivity());
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject Jresponse = new JSONObject(response);
                    // Banners are parsed only when show_branding_homescreen is "Yes". Otherwise
                    // only the page indicator is hidden, and banner_card keeps whatever visibility
                    // the layout gave it.
                    if (SingletonClass.getinstance().settings.get("show_branding_homescreen").equalsIgnoreCase("Yes")) {
                        JSONArray branding_array = Jresponse.getJSONArray("branding");
                        brandingList = new ArrayList<>();
                        for (int c = 0; c < branding_array.length(); c++) {
                            JSONObject branding_object = branding_array.getJSONObject(c);
                            Branding branding = new Branding();
                            // An entry without img_for is treated as "android".
                            if (branding_object.has("img_for")){
                                branding.img_for = branding_object.getString("img_for");
                            }else {
                                branding.img_for = "android";
                            }
                            // pause_duration is given in seconds and stored in milliseconds.
                            // Values of 1 or less fall back to transit_secs. For example, "2.5"
                            // gives 2500 ms, while "1" with transit_secs "3" gives 3000 ms. A
                            // non-numeric value throws and ends the whole response handling.
                            if (branding_object.has("pause_duration") && Float.parseFloat(branding_object.getString("pause_duration")) >1){
                                branding.pause_duration = (int)(Float.parseFloat(branding_object.getString("pause_duration")) * 1000);
                            }else {
                                branding.pause_duration = (int)(Float.parseFloat(SingletonClass.getinstance().settings.get("transit_secs")) * 1000);
                            }
                            branding.img = branding_object.getString("branding_img");
                            branding.position = branding_object.getString("position");
                            brandingList.add(branding);
                        }

                        // The off-screen limit equals the banner count, so the ViewPager retains
                        // every banner page instead of recreating pages as the carousel cycles.
                        banner_pager.setOffscreenPageLimit(brandingList.size());
                        banner_card.setVisibility(View.VISIBLE);
                        banner_card.setBackgroundColor(JfColors.get("body_background"));
                        if (brandingList != null && !brandingList.isEmpty()) {
                            adapter = new BannerViewPagerAdapter(getActivity(), brandingList);
                            banner_pager.setAdapter(adapter);
                            banner_indicator.setViewPager(banner_pager);
                            // With a single banner the page dots are hidden.
                            if (brandingList.size() == 1) {
                                banner_indicator.setVisibility(View.GONE);
                            }
                            banner_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                @Override
                                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                }

                                // Every page change, swiped or automatic, records the new index,
                                // updates video playback for that page and restarts the timer.
                                // Each banner therefore waits for its own pause_duration.
                                @Override
                                public void onPageSelected(int position) {
                                    brandingCurrentPosition = position;
                                    ((BannerViewPagerAdapter) banner_pager.getAdapter()).changeVideoState(position);
                                    scheduleNextSlide();
                                }

                                @Override
                                public void onPageScrollStateChanged(int state) {
                                }
                            });
                            // The first timer starts on page 0. Without it the carousel would not
                            // move until the user swiped.
                            scheduleNextSlide();
                        }
                    } else {
                        banner_indicator.setVisibility(View.GONE);
                    }

                    // The shimmer banner appears only for loginFlag "0" when show_shimmer_view is
                    // "yes". Its height is shimmer_view_height in dp, so a non-integer value
                    // throws and skips all later sections.
                    if (SingletonClass.getinstance().settings.get("show_shimmer_view").equalsIgnoreCase("yes")) {
                        if (SingletonClass.getinstance().loginFlag.equalsIgnoreCase("0")) {
                            LinearLayout.LayoutParams shimmer_params = (LinearLayout.LayoutParams) shimmer_view_container.getLayoutParams();
                            shimmer_params.height = Common.init().getPixelsInDP(getActivity(), Integer.parseInt(SingletonClass.getinstance().settings.get("shimmer_view_height")));
                            shimmer_params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                            shimmer_view_container.setVisibility(View.VISIBLE);
                            shimmer_view_container.setLayoutParams(shimmer_params);
                            tv_simmerView.setText(SingletonClass.getinstance().settings.get("shimmer_view_title_text"));
                            tv_simmerView.setBackgroundColor(SingletonClass.getinstance().getSimmerViewBgColor());
                            tv_simmerView.setTextColor(SingletonClass.getinstance().getSimmerViewFgColor());
                            // When the shimmer has a login action, it opens MyAccountActivityNew
                            // if is_new_account is "yes" and MyAccountActivity otherwise.
                            if (SingletonClass.getinstance().settings.get("shimmer_view_login_action").equalsIgnoreCase("yes")) {
                                shimmer_view_container.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (SingletonClass.getinstance().settings.get("is_new_account").equalsIgnoreCase("yes")) {
                                            startActivity(new Intent(getActivity(), MyAccountActivityNew.class));
                                        } else {
                                            startActivity(new Intent(getActivity(), MyAccountActivity.class));
                                        }
                                    }
                                });
                            }
                        }
                    }


                    // The limited-access card is shown for loginFlag "1" users whose stored
                    // app_block is "1". Its title and subtitle come from saved login data, not
                    // from this response.
                    if (SingletonClass.getinstance().loginFlag.equalsIgnoreCase("1")) {
                        if (PrefManager.getLoginData(getActivity(), "app_block").equalsIgnoreCase("1")) {
                            // When featured items sit before the categories, the card's bottom
                            // margin is set to zero.
                            if (SingletonClass.getinstance().settings.get("featured_list_position_homescreen").equalsIgnoreCase("before_category")) {
                                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) relative_limitedAppAccess.getLayoutParams();
                                params.bottomMargin = Common.init().getPixelsInDP(getContext(),0);
                                relative_limitedAppAccess.setLayoutParams(params);
                            }
                            relative_limitedAppAccess.setVisibility(View.VISIBLE);
                            ll_limit.setBackground(Common.init().makeFullBorder(getActivity(),JfColors.get("limitedaccess_border_color"),0,4,4));
                            limitedAppaccess_label.setText(PrefManager.getLoginData(getActivity(), "app_block_title"));
                            limitedAppaccess_subtext.setText(PrefManager.getLoginData(getActivity(), "app_block_subtitle"));
                            limitedAppaccess_label.setTextColor(JfColors.get("limitedaccess_text_fg_color"));
                            limitedAppaccess_subtext.setTextColor(JfColors.get("limitedaccess_text_fg_color"));
                            btn_requestacess.setTextColor(JfColors.get("btn_primary_foreground_color"));
                            btn_requestacess.setBackgroundResource(R.drawable.button_background);
                            btn_requestacess.getBackground().setColorFilter(JfColors.get("btn_primary_color"), PorterDuff.Mode.SRC_IN);
                            btn_requestacess.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The upgrade request lists the user's name, company, city and
                                    // mobile on separate lines. The inner loginFlag check repeats
                                    // the outer one, so these lines are present whenever this
                                    // button is wired.
                                    String msg = "Hi,\nI want to view your entire product range for order selection. Kindly UPGRADE my account.\n";
                                    if (SingletonClass.getinstance().loginFlag.equalsIgnoreCase("1")) {
                                        msg += "\n";
                                        msg += SingletonClass.getinstance().userFullname + "\n";
                                        msg += SingletonClass.getinstance().company_name + " \n";
                                        msg += SingletonClass.getinstance().userCity + "\n";
                                        msg += SingletonClass.getinstance().userMobile + "";
                                    }
                                    fetchWhatsAppNumber(msg);
                                }
                            });
                        }
                    }

                    // Category sections are built from lists already held in SingletonClass, not
                    // from this response.
                    tv_browse_by_title.setTextColor(JfColors.get("highlight_color"));
                    tv_browse_by_title.setVisibility(View.VISIBLE);
                    loadCategoryTabs();
                    // The category/collection switch appears only for loginFlag "1". The selected
                    // tab gets a filled rounded background in the primary colour; the other
                    // becomes transparent with primary-coloured text.
                    if (SingletonClass.getinstance().loginFlag.equalsIgnoreCase("1")) {
                        LinearLayout cat_col_layout = main_view.findViewById(R.id.ll_cat_col);
                        cat_col_layout.setBackground(makeFullBackground(Color.BLACK));
                        cat_col_layout.setVisibility(View.VISIBLE);
                        final Button tab_category = main_view.findViewById(R.id.tab_cat);
                        final Button tab_collection = main_view.findViewById(R.id.tab_col);
                        tab_category.setTextColor(JfColors.get("btn_primary_foreground_color"));
                        tab_category.setBackground(make_tab_background(JfColors.get("btn_primary_color")));
                        tab_collection.setTextColor(JfColors.get("btn_primary_color"));
                        tab_collection.setBackgroundColor(Color.TRANSPARENT);
                        tab_category.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Categories are fetched through MainActivity only when the cached
                                // design master list is null or empty. Styling and rebuild then
                                // happen in the callback. The loader is hidden there even when the
                                // callback receives null, in which case the tabs keep their
                                // current look.
                                if (SingletonClass.getinstance().designMasterCategoryList == null || SingletonClass.getinstance().designMasterCategoryList.size() == 0) {
                                    JfLoader.getInstance().showLoader(getActivity());
                                    ((MainActivity) getActivity()).fetchCat(SingletonClass.getinstance().userId, SingletonClass.getinstance().whichMaster, 1, true, "0", null, new OnSubCatFetchedListener() {
                                        @Override
                                        public void onSubCatFetched(Category category) {
                                            if (category != null) {
                                                tab_category.setTextColor(JfColors.get("btn_primary_foreground_color"));
                                                tab_category.setBackground(make_tab_background(JfColors.get("btn_primary_color")));
                                                tab_collection.setBackground(null);
                                                tab_collection.setTextColor(JfColors.get("btn_primary_color"));
                                                tab_collection.setBackgroundColor(Color.TRANSPARENT);
                                                // Both tabs rebuild the home sections as one parent
                                                // section with a fixed title: "CATEGORY" here and
                                                // "COLLECTION" for the other tab.
                                                create_homeStyle1_view(SingletonClass.getinstance().designMasterCategoryList, true, "CATEGORY");
                                            }
                                            JfLoader.getInstance().hideLoader(getActivity());
                                        }
                                    });
                                } else {
                                    tab_category.setTextColor(JfColors.get("btn_primary_foreground_color"));
                                    tab_category.setBackground(make_tab_background(JfColors.get("btn_primary_color")));
                                    tab_collection.setBackground(null);
                                    tab_collection.setTextColor(JfColors.get("btn_primary_color"));
                                    tab_collection.setBackgroundColor(Color.TRANSPARENT);
                                    create_homeStyle1_view(SingletonClass.getinstance().designMasterCategoryList, true, "CATEGORY");
                                }

                            }
                        });

                        // The collection tab restyles both tabs before fetching. It rebuilds from
                        // designMasterCollectionList once MainActivity reports the collection as
                        // loaded.
                        tab_collection.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                tab_collection.setTextColor(JfColors.get("btn_primary_foreground_color"));
                                tab_collection.setBackground(make_tab_background(JfColors.get("btn_primary_color")));
                                tab_category.setBackground(null);
                                tab_category.setTextColor(JfColors.get("btn_primary_color"));
                                tab_category.setBackgroundColor(Color.TRANSPARENT);
                                ((MainActivity) getActivity()).fetchCollection(SingletonClass.getinstance().whichMaster, "homeScreen", new OnCollectionLoadedListener() {
                                    @Override
                                    public void onCollectionLoaded() {
                                        create_homeStyle1_view(SingletonClass.getinstance().designMasterCollectionList, true, "COLLECTION");
                                    }
                                });
                            }
                        });
                    }

                    // Each featured block has descriptive fields plus a dataArray of products.
                    // llFeaturedView is emptied before parsing, so the list is rebuilt rather than
                    // appended.
                    if (Jresponse.has("featured_list")) {
                        JSONArray featuredDesignArray = Jresponse.getJSONArray("featured_list");
                        thmFeaturedProduct = new ArrayList<>();
                        llFeaturedView.removeAllViewsInLayout();
                        for (int a = 0; a < featuredDesignArray.length(); a++) {
                            JSONObject featured = featuredDesignArray.getJSONObject(a);
                            FeaturedProducts featuredProducts = new FeaturedProducts();
                            featuredProducts.id = featured.getString("id");
                            featuredProducts.name = featured.getString("name");
                            featuredProducts.featured_display_type = featured.getString("featured_display_type");
                            featuredProducts.align = featured.getString("align");
                            featuredProducts.show_title = featured.getString("show_title");
                            featuredProducts.imageType = featured.getString("image_type");
                            featuredProducts.branding_img = featured.getString("branding_img");
                            featuredProducts.position = featured.getString("position");
                            // These five keys are optional, and each is copied only when present.
                            // The eight keys read above are required.
                            if (featured.has("show_view_all"))
                                featuredProducts.show_view_all = featured.getString("show_view_all");
                            if (featured.has("view_all_based"))
                                featuredProducts.view_all_based = featured.getString("view_all_based");
                            if (featured.has("view_all_cat_id"))
                                featuredProducts.view_all_cat_id = featured.getString("view_all_cat_id");
                            if (featured.has("product_count"))
                                featuredProducts.product_count = featured.getString("product_count");
                            if (featured.has("design_inventory"))
                                featuredProducts.design_inventory = featured.getString("design_inventory");
                            JSONArray design_array = featured.getJSONArray("dataArray");
                            featuredProducts.productList = new ArrayList<>();
                            for (int d = 0; d < design_array.length(); d++) {
                                JSONObject featured_design = design_array.getJSONObject(d);
                                Products product = new Products();
                                if (featured_design.has("mfg_code"))
                                    product.mfg_code = featured_design.getString("mfg_code");
                                if (featured_design.has("product_name"))
                                    product.Product_name = featured_design.getString("product_name");
                                // Products from inventory_master take their id from
                                // inventory_master_id. Any other design_inventory value uses
                                // design_master_id, and a missing key sets the type to
                                // "design_master".
                                if (featured_design.has("design_inventory")) {
                                    if (featured_design.getString("design_inventory").equals("inventory_master")) {
                                        product.designType = featured_design.getString("design_inventory");
                                        product.designMasterId = featured_design.getString("inventory_master_id");
                                    } else {
                                        product.designType = featured_design.getString("design_inventory");
                                        product.designMasterId = featured_design.getString("design_master_id");
                                    }
                                } else {
                                    product.designType = "design_master";
                                    product.designMasterId = featured_design.getString("design_master_id");
                                }
                                if (featured_design.getString("design_files") != null && (featured_design.getString("design_files").length() > 0)) {
                                    product.design_files = featured_design.getString("design_files");
                                } else {
                                    product.design_files = "asd";
                                }
                                if (featured_design.has("image_path"))
                                    product.image_path = featured_design.getString("image_path");
                                if (featured_design.has("in_cart")) {
                                    product.inCart = featured_design.getString("in_cart");
                                }
                                // short_code, label and values are required arrays. Each is copied
                                // into its own list in server order.
                                JSONArray shortCodes = featured_design.getJSONArray("short_code");
                                product.short_code = new ArrayList<>();
                                for (int s = 0; s < shortCodes.length(); s++) {
                                    product.short_code.add(shortCodes.getString(s));
                                }
                                JSONArray labelArray = featured_design.getJSONArray("label");
                                product.labels = new ArrayList<>();
                                for (int l = 0; l < labelArray.length(); l++) {
                                    product.labels.add(labelArray.getString(l));
                                }
                                JSONArray values = featured_design.getJSONArray("values");
                                product.values = new ArrayList<>();
                                for (int v = 0; v < values.length(); v++) {
                                    product.values.add(values.getString(v));
                                }

                                // default_indexes is optional, but when present it must contain
                                // all eight keys read here. Only search_item_code and mfg_code
                                // inside it are optional.
                                if (featured_design.has("default_indexes")) {
                                    JSONObject indexes = featured_design.getJSONObject("default_indexes");
                                    product.indexGrossWt = indexes.getString("gross_wt");
                                    product.indexNetWt = indexes.getString("net_wt");
                                    product.indexSize = indexes.getString("size");
                                    product.indexKarat = indexes.getString("karat");
                                    product.indexKaratRate = indexes.getString("karat_rate");
                                    product.indexLabourCharges = indexes.getString("labour_charges");
                                    product.indexGoldCharges = indexes.getString("karat_cost");
                                    product.indexTotalCost = indexes.getString("total_cost");

                                    if (indexes.has("search_item_code")) {
                                        product.indexSearchItemCode = indexes.getString("search_item_code");
                                    }
                                    if (indexes.has("mfg_code")) {
                                        product.indexMFGCode = indexes.getString("mfg_code");
                                    }
                                }
                                // status_details is read only when it is a JSON object, so a
                                // string or JSON null under that key is skipped instead of
                                // throwing.
                                if (featured_design.has("status_details") && featured_design.get("status_details") instanceof JSONObject) {
                                    JSONObject status_details = featured_design.getJSONObject("status_details");
                                    if (status_details != null) {
                                        product.status = status_details.getString("status_name");
                                        product.background_color = status_details.getString("background_color");
                                        product.foreground_color = status_details.getString("foreground_color");
                                    }
                                }
                                featuredProducts.productList.add(product);
                            }
                            thmFeaturedProduct.add(featuredProducts);
                        }
                        // Views are created only after every block has parsed. A parse error
                        // therefore leaves llFeaturedView empty, since it was cleared first.
                        create_featured_list();
                    }

                    // New testimonials replace the old ones. The section is made visible even for
                    // an empty array, but createTestimonialView then adds nothing.
                    if (Jresponse.has("testimonial")) {
                        llTestimonial.removeAllViews();
                        testimonialList.clear();
                        JSONArray testimonialArray = Jresponse.getJSONArray("testimonial");
                        for (int t = 0; t < testimonialArray.length(); t++) {
                            JSONObject testimonial = testimonialArray.getJSONObject(t);
                            TestimonialHelper testimonialHelper = new TestimonialHelper();
                            testimonialHelper.setClient_name(testimonial.getString("client_name"));
                            testimonialHelper.setClient_image_name(testimonial.getString("client_image_name"));
                            testimonialHelper.setTestimonial_data(testimonial.getString("testimonial_data"));
                            testimonialHelper.setPosition(testimonial.getString("position"));
                            testimonialList.add(testimonialHelper);
                        }
                        createTestimonialView();
                        llTestimonial.setVisibility(View.VISIBLE);
                    }

                    // The LIVE RATES header reuses the featured header layout. Its reload button
                    // hides itself on tap and reappears when rateListListener delivers a list.
                    if (showCurrentRates) {
                        View view1 = getLayoutInflater().inflate(R.layout.featrured_header, null, false);
                        view1.setBackgroundColor(JfColors.get("body_background"));
                        TextView tv_cat_name = view1.findViewById(R.id.mycat_name);
                        LinearLayout ll_heading = view1.findViewById(R.id.llheading);
                        tv_cat_name.setText("LIVE RATES");

                        tv_cat_name.setTextColor(JfColors.get("highlight_color"));
                        tv_cat_name.setBackground(make_border(JfColors.get("highlight_color"), JfColors.get("body_background")));
                        ll_heading.setGravity(Gravity.START);
                        final RecyclerView rv_gold_Rate = main_view.findViewById(R.id.rv_gold_Rate);
                        rv_gold_Rate.setHasFixedSize(true);
                        LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(getActivity());
                        horizontalLayoutManagaer.setOrientation(LinearLayoutManager.HORIZONTAL);
                        final TextView date_label = view1.findViewById(R.id.tv_label);
                        final View space = view1.findViewById(R.id.space);
                        final ImageView ib_reload_rates = view1.findViewById(R.id.ib_reload_rates);
                        ib_reload_rates.setVisibility(View.VISIBLE);
                        ib_reload_rates.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ib_reload_rates.setVisibility(View.INVISIBLE);
                                ((MainActivity) getActivity()).reloadLiveRateOnce();
                            }
                        });

                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, getPixelsInDP(35));
                        params.setMargins(getPixelsInDP(2), getPixelsInDP(2), getPixelsInDP(2), getPixelsInDP(2));
                        date_label.setLayoutParams(params);
                        date_label.setPadding(getPixelsInDP(8), 0, getPixelsInDP(8), 0);
                        space.setVisibility(View.VISIBLE);
                        date_label.setVisibility(View.VISIBLE);
                        date_label.setTextColor(getResources().getColor(R.color.grey_60));
                        date_label.setAllCaps(false);
                        rv_gold_Rate.setLayoutManager(horizontalLayoutManagaer);
                        // Rates come from MainActivity.liveRateList. When that list is non-empty,
                        // the first entry's time heads the section, and oldRateList gets a copy so
                        // the first push can show changes.
                        ArrayList<GoldRateHelper> rateList = ((MainActivity) getActivity()).liveRateList;
                        if (rateList != null && rateList.size() > 0) {
                            date_label.setText(Common.init().getFormattedDate("dd/MM/yyyy HH:mm:ss", "dd MMM yyyy hh:mm:ss a", rateList.get(0).getTime()));
                            rv_gold_Rate.setAdapter(new GoldRateAdapterHomeScreen(null, rateList));
                            oldRateList.clear();
                            oldRateList.addAll(rateList);
                        }
                        llCurrentRate.addView(view1, 0);
                        llCurrentRate.setVisibility(View.VISIBLE);

                        // Before replacing the adapter, each push copies the rates the current
                        // adapter shows into oldRateList, so the new GoldRateAdapterHomeScreen
                        // receives both old and new values. The pushed list needs at least one
                        // entry, because its first entry supplies the time label.
                        rateListListener = new OnLiveRateListUpdateListener() {
                            @Override
                            public void onLiveRateListUpdate(ArrayList<GoldRateHelper> rateList) {
                                oldRateList.clear();
                                if (rv_gold_Rate.getAdapter() != null) {
                                    oldRateList.addAll(((GoldRateAdapterHomeScreen) rv_gold_Rate.getAdapter()).getCurrentRateList());
                                }
                                date_label.setText(Common.init().getFormattedDate("dd/MM/yyyy HH:mm:ss", "dd MMM yyyy hh:mm:ss a", rateList.get(0).getTime()));
                                rv_gold_Rate.setAdapter(new GoldRateAdapterHomeScreen(oldRateList, rateList));
                                if (ib_reload_rates != null) {
                                    ib_reload_rates.setVisibility(View.VISIBLE);
                                }
                            }
                        };
                    }

                    // Links are collected when either the home section or the menu wants them.
                    // Each link must pass isValidLink, so an empty or "#" link is dropped.
                    ArrayList<FollowUsHelper> socialLinkList = new ArrayList<>();

                    if (SingletonClass.getinstance().settings.get("show_social_link").equalsIgnoreCase("Yes") || SingletonClass.getinstance().settings.get("show_social_link_in_menu").equalsIgnoreCase("Yes")) {
                        if (SingletonClass.getinstance().settings.containsKey("social_fb_link") && isValidLink(SingletonClass.getinstance().settings.get("social_fb_link"))) {
                            socialLinkList.add(new FollowUsHelper("Facebook", SingletonClass.getinstance().settings.get("social_fb_link"), R.drawable.fb_icon));
                        }
                        if (SingletonClass.getinstance().settings.containsKey("social_insta_link") && isValidLink(SingletonClass.getinstance().settings.get("social_insta_link"))) {
                            socialLinkList.add(new FollowUsHelper("Instagram", SingletonClass.getinstance().settings.get("social_insta_link"), R.drawable.insta_icon));
                        }
                        if (SingletonClass.getinstance().settings.containsKey("social_twitter_link") && isValidLink(SingletonClass.getinstance().settings.get("social_twitter_link"))) {
                            socialLinkList.add(new FollowUsHelper("Twitter", SingletonClass.getinstance().settings.get("social_twitter_link"), R.drawable.twitter_icon));
                        }
                        if (SingletonClass.getinstance().settings.containsKey("social_youtube_link") && isValidLink(SingletonClass.getinstance().settings.get("social_youtube_link"))) {
                            socialLinkList.add(new FollowUsHelper("Youtube", SingletonClass.getinstance().settings.get("social_youtube_link"), R.drawable.youtube_icon));
                        }
                        if (SingletonClass.getinstance().settings.containsKey("social_pinterest_link") && isValidLink(SingletonClass.getinstance().settings.get("social_pinterest_link"))) {
                            socialLinkList.add(new FollowUsHelper("Pinterest", SingletonClass.getinstance().settings.get("social_pinterest_link"), R.drawable.pinterest_icon));
                        }
                        if (SingletonClass.getinstance().settings.containsKey("social_linkedin_link") && isValidLink(SingletonClass.getinstance().settings.get("social_linkedin_link"))) {
                            socialLinkList.add(new FollowUsHelper("Linkedin", SingletonClass.getinstance().settings.get("social_linkedin_link"), R.drawable.linkedin_icon));
                        }
                        if (SingletonClass.getinstance().settings.containsKey("social_google_map_link") && isValidLink(SingletonClass.getinstance().settings.get("social_google_map_link"))) {
                            socialLinkList.add(new FollowUsHelper("Google Map", SingletonClass.getinstance().settings.get("social_google_map_link"), R.drawable.google_map_icon));
                        }
                        if (SingletonClass.getinstance().settings.get("show_whatsapp_in_social").equalsIgnoreCase("yes")) {
                            if (SingletonClass.getinstance().settings.containsKey("show_whatsapp_in_social") && isValidLink(SingletonClass.getinstance().settings.get("show_whatsapp_in_social"))) {
                                socialLinkList.add(new FollowUsHelper("WhatsApp", SingletonClass.getinstance().settings.get("show_whatsapp_in_social"), R.drawable.whatsapp_icon));
                            }
                        }
                    }
                    //if socialLinkList is having some data
                    if (socialLinkList.size() > 0) {
                        // The home section is built only when show_social_link is "Yes". The menu
                        // list below is still sent when only show_social_link_in_menu is "Yes".
                        if (SingletonClass.getinstance().settings.get("show_social_link").equalsIgnoreCase("Yes")) {
                            View view1 = getLayoutInflater().inflate(R.layout.featrured_header, null, false);
                            view1.setBackgroundColor(JfColors.get("body_background"));
                            TextView tv_cat_name = view1.findViewById(R.id.mycat_name);
                            LinearLayout ll_heading = view1.findViewById(R.id.llheading);
                            tv_cat_name.setText(SingletonClass.getinstance().settings.get("social_links_title_text"));

                            tv_cat_name.setTextColor(JfColors.get("highlight_color"));
                            tv_cat_name.setBackground(make_border(JfColors.get("highlight_color"), JfColors.get("body_background")));
                            ll_heading.setGravity(Gravity.START);
                            llFollowUsOn.addView(view1, 0);
                            llFollowUsOn.setVisibility(View.VISIBLE);
                            // Items are laid out 3 per row, or 5 in landscape. Item width is
                            // (screen width − 28 dp) / itemPerRow; for example, (1080 − 84) / 3 =
                            // 332 px at density 3.
                            int itemPerRow = 3;
                            boolean changeRow = true;
                            if (Common.init().isLandScapeMode(getActivity())) {
                                itemPerRow = 5;
                            }
                            int item_width = (width - Common.init().getPixelsInDP(getActivity(), 28)) / itemPerRow;
                            LinearLayout socialRow = null;
                            for (int k = 0; k < socialLinkList.size(); k++) {
                                // A new row starts for the first item and after every itemPerRow
                                // items. For example, 7 links at 3 per row give rows of 3, 3 and
                                // 1.
                                if (changeRow) {
                                    socialRow = new LinearLayout(getActivity());
                                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    params1.setMargins(Common.init().getPixelsInDP(getActivity(), 8), Common.init().getPixelsInDP(getActivity(), 2), Common.init().getPixelsInDP(getActivity(), 8), Common.init().getPixelsInDP(getActivity(), 2));
                                    params1.gravity = Gravity.CENTER_HORIZONTAL;
                                    socialRow.setLayoutParams(params1);
                                    socialRow.setGravity(Gravity.CENTER);
                                    socialRow.setWeightSum(itemPerRow);
                                    socialRow.setOrientation(LinearLayout.HORIZONTAL);
                                    llFollowUsOn.addView(socialRow);
                                    changeRow = false;
                                }

                                if (socialRow != null) {
                                    final FollowUsHelper fuh = socialLinkList.get(k);
                                    View layout = getActivity().getLayoutInflater().inflate(R.layout.follow_us_item_small_flat, null);
                                    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(item_width, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    params2.gravity = Gravity.CENTER_HORIZONTAL;
                                    params2.setMargins(Common.init().getPixelsInDP(getActivity(), 2), Common.init().getPixelsInDP(getActivity(), 2), Common.init().getPixelsInDP(getActivity(), 2), Common.init().getPixelsInDP(getActivity(), 2));
                                    layout.setLayoutParams(params2);
                                    LinearLayout ll_background = layout.findViewById(R.id.ll_item);
                                    ll_background.setBackgroundColor(JfColors.get("social_bg_color"));
                                    ImageView iv_icon = layout.findViewById(R.id.iv_icon);
                                    TextView tv_name = layout.findViewById(R.id.tv_name);
                                    if (Common.init().isLandScapeMode(getActivity())) {
                                        LinearLayout.LayoutParams paramsForName = (LinearLayout.LayoutParams) tv_name.getLayoutParams();
                                        paramsForName.setMargins(0, Common.init().getPixelsInDP(getActivity(), 4), 0, Common.init().getPixelsInDP(getActivity(), 4));
                                        tv_name.setLayoutParams(paramsForName);
                                    }
                                    tv_name.setText(fuh.getName());
                                    tv_name.setTextColor(JfColors.get("social_fg_color"));
                                    iv_icon.setImageResource(fuh.getImage());
                                    ll_background.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // WhatsApp entries open the contact picker with an
                                            // empty message. Other entries open their link through
                                            // ACTION_VIEW, and any exception, such as no app able
                                            // to handle the link, is caught and printed.
                                            if (fuh.getName().equalsIgnoreCase("WhatsApp")) {
                                                fetchWhatsAppNumber("");
                                            } else {
                                                try {
                                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fuh.getLink()));
                                                    startActivity(intent);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    });

                                    socialRow.addView(layout);
                                }
                                if ((k + 1) % itemPerRow == 0) {
                                    changeRow = true;
                                }
                            }
                        }
                        // MainActivity receives the same collected list, including links that are
                        // not shown on the home screen.
                        if (SingletonClass.getinstance().settings.get("show_social_link_in_menu").equalsIgnoreCase("Yes")) {
                            ((MainActivity) getActivity()).setSocialLinkInMenu(socialLinkList);
                        }
                    }

                    // The USP header is inserted as child 0 and the block starts hidden. createUsp
                    // shows the block only when entries exist, and changeUspCardState starts at
                    // index 1 to skip this header.
                    View usp_view = getLayoutInflater().inflate(R.layout.featrured_header, null, false);
                    usp_view.setBackgroundColor(JfColors.get("body_background"));
                    TextView tv_cat_name = usp_view.findViewById(R.id.mycat_name);
                    LinearLayout ll_heading = usp_view.findViewById(R.id.llheading);
                    tv_cat_name.setText(SingletonClass.getinstance().settings.get("USP_HEADING"));
                    tv_cat_name.setTextColor(JfColors.get("highlight_color"));
                    tv_cat_name.setBackground(make_border(JfColors.get("highlight_color"), JfColors.get("body_background")));
                    ll_heading.setGravity(Gravity.START);
                    llWhyBuyFromUs.addView(usp_view, 0);
                    llWhyBuyFromUs.setVisibility(View.GONE);


                    // The shared uspList is cleared and refilled, so any other reader of
                    // SingletonClass sees only the latest points.
                    if (Jresponse.has("usp")) {
                        SingletonClass.getinstance().uspList.clear();
                        JSONArray array = Jresponse.getJSONArray("usp");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            UspPointsHelper helper = new UspPointsHelper();
                            helper.setUsp_img(obj.getString("usp_img"));
                            helper.setPosition(obj.getString("position"));
                            helper.setTitle(obj.getString("title"));
                            helper.setDescription(obj.getString("description"));
                            SingletonClass.getinstance().uspList.add(helper);
                        }
                        createUsp();
                    }

                    // Only the first popup entry is used, so an empty array throws and skips the
                    // remaining steps. The parsed entry is also stored in SingletonClass.hspData,
                    // and the popup's lifecycle hooks are kept for onResume and onPause.
                    if (Jresponse.has("homescreen_popup")) {
                        JSONArray array = Jresponse.getJSONArray("homescreen_popup");
                        JSONObject obj = array.getJSONObject(0);
                        HspHelper helper = new HspHelper();
                        helper.setId(obj.getString("id"));
                        helper.setPopup_type(obj.getString("popup_type"));
                        helper.setPopup_code(obj.getString("popup_code"));
                        helper.setPopup_image(obj.getString("popup_image"));
                        helper.setImage_ratio(obj.getString("image_ratio"));
                        helper.setPopup_text(obj.getString("popup_text"));
                        helper.setDefault_status(obj.getString("default_status"));
                        if (obj.has("popup_video")) {
                            helper.setPopup_video(obj.getString("popup_video"));
                        }
                        if (obj.has("show_again_checkbox")) {
                            helper.setShow_again_checkbox(obj.getString("show_again_checkbox"));
                        }
                        if (obj.has("link_my_catalogue")) {
                            helper.setLink_my_catalogue(obj.getString("link_my_catalogue"));
                        }
                        if (obj.has("my_catalogue_id")) {
                            helper.setMy_catalogue_id(obj.getString("my_catalogue_id"));
                        }
                        if (obj.has("catalogue_name")) {
                            helper.setCatalogue_name(obj.getString("catalogue_name"));
                        }
                        if (obj.has("product_count")) {
                            helper.setProduct_count(obj.getString("product_count"));
                        }
                        if (obj.has("which_master")) {
                            helper.setWhich_master(obj.getString("which_master"));
                        }
                        SingletonClass.getinstance().hspData = helper;
                        HomeScreenPopups pop = new HomeScreenPopups(getActivity(), helper);
                        hspLifeCycleEvent = pop.getEvents();
                        pop.showDialog();
                    }
                    // This step runs only when every earlier section succeeded. It resets
                    // isfinalize and then tells MainActivity the screen is built.
                    SingletonClass.getinstance().isfinalize = false;
                    ((MainActivity) getActivity()).onActivityLoaded();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sits outside the try, so the loader is hidden both on success and after any
                // parse or layout exception.
                JfLoader.getInstance().hideLoader(getActivity());
            }

            @Override
            public void onError(VolleyError error) {
                JfLoader.getInstance().hideLoader(getActivity());
            }
        });
    }

    /**
     * Fills the two fixed metal rows from the first two entries, showing missing values as "-" and
     * colouring changes against oldRateList. It then stores the whole list as the new baseline. A
     * null or empty list changes nothing, including the baseline.
     */
    final void setGoldRates(ArrayList<GoldRateHelper> rateList) {
        if (rateList != null && rateList.size() > 0) {
            for (int i = 0; i <= 1; i++) {
                if (rateList.size() > i) {
                    GoldRateHelper ghr = rateList.get(i);
                    if (i == 0) {
                        tvMetalName1.setText(replaceEmptyStringToDash(ghr.getDisplay_name()));
                        tvMetalMcxRate1.setText(replaceEmptyStringToDash(ghr.getMcx_rate()));
                        tvMetalRtgsRate1.setText(replaceEmptyStringToDash(ghr.getRtgs_rate()));
                        tvMetalCashRate1.setText(replaceEmptyStringToDash(ghr.getCash_rate()));
                        String date = ghr.getTime();
                        // Only the first entry's time is shown; the second row has no time label.
                        tvRefreshDate.setText(Common.init().getFormattedDate("MM/dd/yyyy hh:mm:ss a", "dd/MM/yyyy hh:mm:ss a", date));
                        iv_gold_rate_reload.setVisibility(View.VISIBLE);

                        // Colouring needs a previous entry at the same index, so the first call,
                        // made with an empty baseline, only fills the text.
                        if (oldRateList != null && oldRateList.size() > i) {
                            blinkGoldRate(tvMetalMcxRate1, oldRateList.get(i).getMcx_rate(), ghr.getMcx_rate());
                            blinkGoldRate(tvMetalRtgsRate1, oldRateList.get(i).getRtgs_rate(), ghr.getRtgs_rate());
                            blinkGoldRate(tvMetalCashRate1, oldRateList.get(i).getCash_rate(), ghr.getCash_rate());
                        }

                    }
                    if (i == 1) {
                        tvMetalName2.setText(replaceEmptyStringToDash(ghr.getDisplay_name()));
                        tvMetalMcxRate2.setText(replaceEmptyStringToDash(ghr.getMcx_rate()));
                        tvMetalRtgsRate2.setText(replaceEmptyStringToDash(ghr.getRtgs_rate()));
                        tvMetalCashRate2.setText(replaceEmptyStringToDash(ghr.getCash_rate()));
                        if (oldRateList != null && oldRateList.size() > i) {
                            blinkGoldRate(tvMetalMcxRate2, oldRateList.get(i).getMcx_rate(), ghr.getMcx_rate());
                            blinkGoldRate(tvMetalRtgsRate2, oldRateList.get(i).getRtgs_rate(), ghr.getRtgs_rate());
                            blinkGoldRate(tvMetalCashRate2, oldRateList.get(i).getCash_rate(), ghr.getCash_rate());
                        }
                    }
                }
            }

            oldRateList.clear();
            oldRateList.addAll(rateList);
        }
    }

    /**
     * Normalises both values with Common.getNumericString and compares them as doubles. A rise
     * turns the text green and a fall red, and each resets to grey 2000 ms later; equal values go
     * grey at once. For example, 62100 followed by 62350 shows green for two seconds. A null or
     * empty value leaves the colour as it is.
     */
    private void blinkGoldRate(final TextView tv_amount, String oldRate, String newRate) {
        oldRate = Common.init().getNumericString(oldRate);
        newRate = Common.init().getNumericString(newRate);
        if (oldRate != null && newRate != null && !oldRate.isEmpty() && !newRate.isEmpty()) {
            if (Double.parseDouble(oldRate) < Double.parseDouble(newRate)) {
                tv_amount.setTextColor(Color.parseColor("#309E48"));
                Handler h = new Handler(Looper.getMainLooper());
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The delayed reset checks getActivity, so a callback that fires after the
                        // fragment has detached does not read resources.
                        if (getActivity() != null)
                            tv_amount.setTextColor(getActivity().getResources().getColor(R.color.grey_30));
                    }
                }, 2000);

            } else if (Double.parseDouble(oldRate) > Double.parseDouble(newRate)) {
                tv_amount.setTextColor(Color.RED);
                Handler h = new Handler(Looper.getMainLooper());
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null)
                            tv_amount.setTextColor(getActivity().getResources().getColor(R.color.grey_30));
                    }
                }, 2000);

            } else {
                if (getActivity() != null)
                    tv_amount.setTextColor(getActivity().getResources().getColor(R.color.grey_30));
            }
        }

    }

    /**
     * Returns "-" for null, an empty string or the text "null" in any case. For example, "NULL"
     * becomes "-" while "0" stays "0".
     */
    private String replaceEmptyStringToDash(String value) {
        if (value == null || value.isEmpty() || value.equalsIgnoreCase("null")) {
            return "-";
        }
        return value;
    }

    /**
     * Picks the category list for the current master; any whichMaster other than "design_master"
     * uses the inventory list. With parent_category_from "static", all categories are placed under
     * one parent titled by parent_category_text.
     */
    private void loadCategoryTabs() {
        if (SingletonClass.getinstance().whichMaster.equalsIgnoreCase("design_master")) {
            if (SingletonClass.getinstance().settings.get("parent_category_from").equalsIgnoreCase("static")) {
                String custom_category_name = SingletonClass.getinstance().settings.get("parent_category_text");
                create_homeStyle1_view(SingletonClass.getinstance().designMasterCategoryList, true, custom_category_name);
            } else {
                create_homeStyle1_view(SingletonClass.getinstance().designMasterCategoryList, false, "");
            }
        } else {
            if (SingletonClass.getinstance().settings.get("parent_category_from").equalsIgnoreCase("static")) {
                String custom_category_name = SingletonClass.getinstance().settings.get("parent_category_text");
                create_homeStyle1_view(SingletonClass.getinstance().inventoryMasterCategoryList, true, custom_category_name);
            } else {
                create_homeStyle1_view(SingletonClass.getinstance().inventoryMasterCategoryList, false, "");
            }
        }
    }

    /**
     * Resets is_cat_allocated to "0" when the design master list is null or empty, hides the
     * extra-products prompt if it exists, rebuilds the sections and stops the refresh spinner.
     */
    public void reloadCategory() {
        if (SingletonClass.getinstance().designMasterCategoryList == null || SingletonClass.getinstance().designMasterCategoryList.size() == 0) {
            SingletonClass.getinstance().is_cat_allocated = "0";
        }
        if (ll_more_product_req != null) {
            ll_more_product_req.setVisibility(View.GONE);
        }

        loadCategoryTabs();
        sr_layout.setRefreshing(false);
    }

    /**
     * Does the same bookkeeping as reloadCategory but does not rebuild, so the current sections
     * stay on screen.
     */
    public void reloadCategoryError() {
        if (SingletonClass.getinstance().designMasterCategoryList == null || SingletonClass.getinstance().designMasterCategoryList.size() == 0) {
            SingletonClass.getinstance().is_cat_allocated = "0";
        }
        if (ll_more_product_req != null) {
            ll_more_product_req.setVisibility(View.GONE);
        }
        sr_layout.setRefreshing(false);
    }

    /**
     * For loginFlag "0" with a selected category, it opens ProductViewActivity directly in filter
     * mode. In every other case, including a null selection, it shows the given list in
     * SubCatFragment inside subcatFragmentContiner.
     */
    private void addFragWithArray(Category selectedCategory, ArrayList<Category> categoryList, String catName, String catMode) {
        if (selectedCategory != null && SingletonClass.getinstance().loginFlag.equalsIgnoreCase("0")) {
            Intent intent = new Intent(getActivity(), ProductViewActivity.class);
            intent.putExtra("cat_id", selectedCategory.id);
            intent.putExtra("mode", "filter");
            // With short codes hidden, the bracketed suffix is cut together with the character
            // before it. For example, "Rings (RG)" has '(' at index 6, so substring(0, 5) gives
            // "Rings".
            if (SingletonClass.getinstance().settings.get("show_short_code_in_category").equalsIgnoreCase("no") && catName.contains("(")) {
                catName = catName.substring(0, catName.indexOf('(') - 1);
            }
            intent.putExtra("cat_name", catName);
            intent.putExtra("matrix_count", selectedCategory.count);
            intent.putExtra("cat_branding_image", selectedCategory.cat_story_img);
            intent.putExtra("image_type", selectedCategory.image_type);
            intent.putExtra("sort", selectedCategory.default_sort);
            intent.putExtra("which_master", SingletonClass.getinstance().whichMaster);
            // In collection mode, an entry that is itself a collection sends its category_id as
            // cat_id and its id as collection_id. Otherwise the ids are taken the other way round.
            if (catMode.equalsIgnoreCase("collection")) {
                if (selectedCategory.mode.equalsIgnoreCase("collection")) {
                    intent.putExtra("cat_id", selectedCategory.category_id);
                    intent.putExtra("collection_id", selectedCategory.id);
                } else {
                    intent.putExtra("cat_id", selectedCategory.id);
                    intent.putExtra("collection_id", selectedCategory.collection_id);
                }
            }

            startActivity(intent);
        } else {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            Fragment fragment = new SubCatFragment();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("subcat", categoryList);
            bundle.putString("selectedCatName", catName);
            bundle.putString("mode", "home_screen");
            bundle.putString("catMode", catMode);
            fragment.setArguments(bundle);
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_down, R.anim.slid_out_up, R.anim.slid_in_up, R.anim.slid_out_down);
            fragmentTransaction.replace(R.id.subcatFragmentContiner, fragment);
            // The fragment is added to the back stack under "subcat1", so Back removes it again.
            // executePendingTransactions applies the replace before this method returns.
            fragmentTransaction.addToBackStack("subcat1");
            fragmentTransaction.commit();
            getActivity().getSupportFragmentManager().executePendingTransactions();
        }
    }

    /**
     * Builds one header and one grid for each category whose showonHomescreen is "1", working on a
     * copy of catData. With addParentCat and at least one such category, every category becomes a
     * subcategory of one synthetic parent with id "0". For example, three categories flagged "1",
     * "0", "1" become a single parent section, and the "0" entry is later filtered out of its
     * grid.
     */
    private void create_homeStyle1_view(ArrayList<Category> catData, boolean addParentCat, String custom_category_name) {
        int showOnHomeCount = 0;
        ArrayList<Category> changeableList = new ArrayList<>(catData);
        for (Category cat : changeableList) {
            if (cat.showonHomescreen.equalsIgnoreCase("1")) {
                showOnHomeCount++;
            }
        }
        if (addParentCat && showOnHomeCount > 0) {
            ArrayList<Category> subcatList = new ArrayList<>(changeableList);
            changeableList.clear();
            Category parentCategory = new Category();
            parentCategory.id = "0";
            parentCategory.cat_name = custom_category_name;
            parentCategory.short_code = custom_category_name;
            parentCategory.position = "1";
            parentCategory.count = "0";
            parentCategory.image_type = "0";
            parentCategory.cat_image = "";
            parentCategory.default_sort = "0";
            parentCategory.showonHomescreen = "1";
            parentCategory.show_atc_matrix = "0";
            parentCategory.cat_story_img = "";
            parentCategory.subcategories = subcatList;
            changeableList.add(parentCategory);
        }

        // Categories without subcategories are removed by iterating a copy, so the list being
        // changed is not the one being looped over. After this loop, every remaining category has
        // at least one subcategory.
        ArrayList<Category> categoryCopy = new ArrayList<>(changeableList);
        for (Category category : categoryCopy) {
            if (category.subcategories == null || category.subcategories.size() == 0) {
                changeableList.remove(category);
            }
        }
        categoryCopy.clear();
        changeableList.trimToSize();

        // Old section views and both index lists are cleared together, so tags restart at 0 and
        // keep matching list positions.
        homeStyle1_bottom_holder.removeAllViews();
        categoryList.clear();
        exp_col_list.clear();

        int show_count = 0;
        for (int i = 0; i < changeableList.size(); i++) {
            if (changeableList.get(i).showonHomescreen.equalsIgnoreCase("1")) {
                View cat_header = getLayoutInflater().inflate(R.layout.cat_header, null, false);
                cat_header.setBackgroundColor(JfColors.get("body_background"));

                LinearLayout ll_heading = cat_header.findViewById(R.id.llheading);
                // The tag is the section's rank among shown sections. Every shown section adds
                // exactly one icon and, since each has subcategories, exactly one grid, so the tag
                // is also its index in categoryList and exp_col_list.
                ll_heading.setTag(show_count + "");

                if (SingletonClass.getinstance().settings.get("parent_category_text_alignment").equalsIgnoreCase("Center")) {
                    cat_header.findViewById(R.id.space).setVisibility(View.GONE);
                    ll_heading.setGravity(Gravity.CENTER);
                }

                TextView tv_cat_name = cat_header.findViewById(R.id.mycat_name);
                tv_cat_name.setTextColor(JfColors.get("highlight_color"));
                tv_cat_name.setText(changeableList.get(i).cat_name);
                tv_cat_name.setBackground(make_border(JfColors.get("highlight_color"), JfColors.get("body_background")));

                ImageView iv_action_btn = cat_header.findViewById(R.id.col_exp_btn);
                iv_action_btn.setImageResource(R.drawable.add);
                iv_action_btn.setColorFilter(JfColors.get("highlight_color"));


                // show_category_title_homescreen only hides or shows the header; the grid below is
                // added either way.
                if (SingletonClass.getinstance().settings.get("show_category_title_homescreen").equalsIgnoreCase("Yes")) {
                    cat_header.setVisibility(View.VISIBLE);
                } else {
                    cat_header.setVisibility(View.GONE);
                }
                // The expand/collapse icon is always hidden and the header click does nothing, so
                // every section stays as expanded below.
                iv_action_btn.setVisibility(View.GONE);
                exp_col_list.add(iv_action_btn);
                ll_heading.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                    }
                });
                homeStyle1_bottom_holder.addView(cat_header);
                if (changeableList.get(i).subcategories.size() > 0) {
                    homeStyle1_bottom_holder.setVisibility(View.VISIBLE);
                    RecyclerView rv_parent_cat = new RecyclerView(getActivity());
                    // The grid starts GONE so the reveal at the end of this iteration can fade it
                    // in.
                    rv_parent_cat.setVisibility(View.GONE);
                    // The two mini-background styles use 2 columns and every other style uses 1.
                    // Large and xlarge screens override this with 3 columns in landscape and 2 in
                    // portrait.
                    int columns = 2;
                    if (SingletonClass.getinstance().settings.get("homescreen_category_display_style").equalsIgnoreCase("minibgimg_nllefttitle_nlleftcount") || SingletonClass.getinstance().settings.get("homescreen_category_display_style").equalsIgnoreCase("minibgimg_centertitle_centercount")) {
                        columns = 2;
                    } else {
                        columns = 1;
                    }
                    if ((getActivity().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE || (getActivity().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                        columns = 3;
                        if (!Common.init().isLandScapeMode(getActivity())) {
                            columns = 2;
                        }
                    }
                    // Vertical scrolling is disabled, so the grid lays out all of its rows and the
                    // outer page does the scrolling.
                    rv_parent_cat.setLayoutManager(new GridLayoutManager(getActivity(), columns, GridLayoutManager.VERTICAL, false) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    });

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(Common.init().getPixelsInDP(getActivity(), 4), 0, Common.init().getPixelsInDP(getActivity(), 4), 0);
                    rv_parent_cat.setLayoutParams(params);
                    rv_parent_cat.setHasFixedSize(true);
                    rv_parent_cat.setNestedScrollingEnabled(false);
                    ArrayList<Category> subcatList = new ArrayList<>(changeableList.get(i).subcategories);
                    // work on a copy: drop the "all" entry if configured and the categories hidden from the home screen
                    if (SingletonClass.getinstance().settings.get("show_all_on_home").equalsIgnoreCase("No")) {
                        // get(0) cannot fail here, because the pruning above left at least one
                        // subcategory. The name is lower-cased first, so "All" and "ALL" also
                        // match.
                        if (subcatList.get(0).cat_name.toLowerCase().equals("all")) {
                            subcatList.remove(0);
                        }
                    }

                    // Subcategories flagged "0" are removed in a second pass, after the optional
                    // "all" removal.
                    ArrayList<Category> newSubCatList = new ArrayList<>();
                    for (Category cat : subcatList) {
                        if (cat.showonHomescreen.equalsIgnoreCase("0")) {
                            newSubCatList.add(cat);
                        }
                    }
                    subcatList.removeAll(newSubCatList);

                    customRecycleAdapter = new HomeScreenCategoryTabAdapter(getActivity(), columns, subcatList, new OnCategoryClickListener() {
                        @Override
                        public void OnCategoryClick(Category selectedCategory, ArrayList<Category> categoryList, String selectedCategoryName) {
                            // A click that reports a single entry with the name "collection" first
                            // fetches that collection's categories through MainActivity. It then
                            // passes them with no selected category, which sends them to
                            // SubCatFragment in collection mode.
                            if (categoryList.size() == 1 && selectedCategoryName.equalsIgnoreCase("collection")) {
                                ((MainActivity) getActivity()).fetchCatOfCollection(categoryList.get(0), categoryList.get(0).id, categoryList.get(0).cat_name, "homeScreen", new OnCollectionCategoryFetchedListener() {
                                    @Override
                                    public void onCollectionCategoryFetched(ArrayList<Category> mainList, String catName) {
                                        addFragWithArray(null, mainList, catName, "collection");
                                    }
                                });
                            } else {
                                addFragWithArray(selectedCategory, categoryList, selectedCategoryName, "category");
                            }
                        }
                    });
                    rv_parent_cat.setAdapter(customRecycleAdapter);
                    rv_parent_cat.setNestedScrollingEnabled(false);
                    homeStyle1_bottom_holder.addView(rv_parent_cat);
                    categoryList.add(rv_parent_cat);
                }
                // Reveals the grid just added by fading it from alpha 0 to 1 over 500 ms after a
                // 100 ms delay. It also loads the minus drawable into the section's icon, which
                // stays hidden. Each new grid starts GONE, so this runs once for every section
                // that has a grid.
                if (categoryList.size() > 0 && categoryList.get(Integer.parseInt(ll_heading.getTag().toString())).getVisibility() == View.GONE) {
                    expend_status = 0;
                    categoryList.get(Integer.parseInt(ll_heading.getTag().toString())).setVisibility(View.VISIBLE);
                    categoryList.get(Integer.parseInt(ll_heading.getTag().toString())).setAlpha(0.0f);
                    categoryList.get(Integer.parseInt(ll_heading.getTag().toString())).animate().alpha(1.0f).setStartDelay(100).setDuration(500).start();
                    Picasso.get().load(R.drawable.minus).into(exp_col_list.get(Integer.parseInt(ll_heading.getTag().toString())));
                }
                show_count++;
            }
        }

    }

    /**
     * Adds one card per entry in SingletonClass.uspList. Each image URL is the cdn setting
     * followed by "uploads/usp_uploads/" and the file name. The block becomes visible only when at
     * least one card was added.
     */
    private void createUsp() {
        Log.d("usp", SingletonClass.getinstance().uspList.size() + "");
        if (SingletonClass.getinstance().uspList != null && SingletonClass.getinstance().uspList.size() > 0) {
            for (int i = 0; i < SingletonClass.getinstance().uspList.size(); i++) {
                View uspCard = getLayoutInflater().inflate(R.layout.usp_card_item, null, false);

                CardView usp_item_holder = uspCard.findViewById(R.id.cv_usp_item);
                usp_item_holder.setBackgroundColor(JfColors.get("usp_bg_color"));
                // Tags "card_0", "card_1" and so on let changeUspCardState tell which card was
                // tapped.
                uspCard.setTag("card_" + i);
                ImageView iv_usp_image = uspCard.findViewById(R.id.iv_usp_image);
                GlideApp.with(getActivity()).load(SingletonClass.getinstance().settings.get("cdn") + "uploads/usp_uploads/" + SingletonClass.getinstance().uspList.get(i).getUsp_img()).into(iv_usp_image);

                TextView tv_usp_heading = uspCard.findViewById(R.id.tv_usp_heading);
                tv_usp_heading.setText(SingletonClass.getinstance().uspList.get(i).getTitle());
                tv_usp_heading.setTextColor(JfColors.get("usp_fg_color"));

                TextView tv_desc = uspCard.findViewById(R.id.tv_desc);
                tv_desc.setTextColor(JfColors.get("usp_fg_color"));
                tv_desc.setText(SingletonClass.getinstance().uspList.get(i).getDescription());

                ImageView iv_tic = uspCard.findViewById(R.id.iv_tic);
                iv_tic.setColorFilter(JfColors.get("usp_fg_color"));
                iv_usp_image.setBackgroundColor(JfColors.get("usp_bg_color"));

                uspCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        changeUspCardState(view.getTag().toString());
                    }
                });
                llWhyBuyFromUs.addView(uspCard);
            }
            llWhyBuyFromUs.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Appends a header, a ViewPager2 with TestimonialAdapter and a page indicator, in that order.
     * Nothing is added for a null or empty list.
     */
    private void createTestimonialView() {
        if (testimonialList != null && testimonialList.size()>0){
            View view1 = getLayoutInflater().inflate(R.layout.featrured_header, null, false);
            view1.setBackgroundColor(JfColors.get("body_background"));
            TextView tv_cat_name = view1.findViewById(R.id.mycat_name);
            LinearLayout ll_heading = view1.findViewById(R.id.llheading);
            tv_cat_name.setText("Customer Testimonial");

            tv_cat_name.setTextColor(JfColors.get("highlight_color"));
            tv_cat_name.setBackground(make_border(JfColors.get("highlight_color"), JfColors.get("body_background")));
            ll_heading.setGravity(Gravity.START);
            llTestimonial.addView(view1);

            ViewPager2 viewPager = new ViewPager2(getActivity());
            viewPager.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            TestimonialAdapter adapter = new TestimonialAdapter(getActivity(),testimonialList);
            viewPager.setAdapter(adapter);
            llTestimonial.addView(viewPager);

            InkPageIndicatorForViewPager2 indicator = new InkPageIndicatorForViewPager2(getActivity());
            indicator.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            indicator.setViewPager2(viewPager);
            llTestimonial.addView(indicator);

        }
    }

    /**
     * Blocks of type "product_based" get a header row and a horizontal product strip. Every other
     * type gets a branding layout: in landscape a header plus a product strip beside the image, in
     * portrait a full-width image with its own view-all button.
     */
    private void create_featured_list() {
        if (thmFeaturedProduct != null && !thmFeaturedProduct.isEmpty()) {
            for (int a = 0; a < thmFeaturedProduct.size(); a++) {
                if (thmFeaturedProduct.get(a).featured_display_type.equalsIgnoreCase("product_based")) {
                    View view1 = getLayoutInflater().inflate(R.layout.featrured_header, null, false);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, Common.init().getPixelsInDP(getActivity(), 8), 0, Common.init().getPixelsInDP(getActivity(), 8));
                    view1.setLayoutParams(params);
                    view1.setBackgroundColor(JfColors.get("body_background"));
                    TextView tv_cat_name = view1.findViewById(R.id.mycat_name);
                    LinearLayout ll_heading = view1.findViewById(R.id.llheading);
                    tv_cat_name.setText(thmFeaturedProduct.get(a).name.toUpperCase());

                    tv_cat_name.setTextColor(JfColors.get("highlight_color"));
                    tv_cat_name.setBackground(make_border(JfColors.get("highlight_color"), JfColors.get("body_background")));

                    if (thmFeaturedProduct.get(a).align.equalsIgnoreCase("2"))
                        ll_heading.setGravity(Gravity.CENTER);
                    else
                        ll_heading.setGravity(Gravity.START);

                    view1.findViewById(R.id.space).setVisibility(View.VISIBLE);

                    // The view-all button appears only for loginFlag "1" when show_view_all is
                    // "yes". Otherwise a scroll indicator icon, tinted in the highlight colour,
                    // takes its place.
                    if (thmFeaturedProduct.get(a).show_view_all.equalsIgnoreCase("yes") && SingletonClass.getinstance().loginFlag.equalsIgnoreCase("1")) {
                        Button view_all_btn = view1.findViewById(R.id.view_all_btn);
                        view_all_btn.setVisibility(View.VISIBLE);
                        view_all_btn.setBackgroundResource(R.drawable.round_border_button_background);
                        // Clearing the state list animator removes the default elevation change on
                        // press, which exists only from API 21.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            view_all_btn.setStateListAnimator(null);
                        }
                        view_all_btn.getBackground().setColorFilter(JfColors.get("highlight_color"), PorterDuff.Mode.SRC_IN);
                        view_all_btn.setTextColor(JfColors.get("highlight_color"));
                        view_all_btn.setPadding(Common.init().getPixelsInDP(getActivity(), 6), 0, Common.init().getPixelsInDP(getActivity(), 6), 0);
                        view_all_btn.setText("View Design");
                        final int position = a;
                        view_all_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(getActivity(), ProductViewActivity.class);
                                // view_all_based "featured" opens the product list by featured id.
                                // Any other value opens a category filter using view_all_cat_id.
                                if (thmFeaturedProduct.get(position).view_all_based.equalsIgnoreCase("featured")) {
                                    intent.putExtra("featured_id", thmFeaturedProduct.get(position).id);
                                    intent.putExtra("cat_name", thmFeaturedProduct.get(position).name);
                                    intent.putExtra("matrix_count", thmFeaturedProduct.get(position).product_count);
                                    intent.putExtra("mode", "featuredBased");
                                } else {
                                    intent.putExtra("cat_id", thmFeaturedProduct.get(position).view_all_cat_id);
                                    intent.putExtra("cat_name", thmFeaturedProduct.get(position).name);
                                    intent.putExtra("matrix_count", thmFeaturedProduct.get(position).product_count);
                                    intent.putExtra("mode", "filter");
                                }
                                intent.putExtra("image_type", thmFeaturedProduct.get(position).imageType);
                                intent.putExtra("sort", SingletonClass.getinstance().defaultSort);
                                intent.putExtra("which_master", thmFeaturedProduct.get(position).design_inventory);
                                startActivity(intent);
                            }
                        });
                    } else {
                        ImageView iv_scroll_indicator = view1.findViewById(R.id.iv_scroll_indicator);
                        iv_scroll_indicator.setColorFilter(JfColors.get("highlight_color"));
                        iv_scroll_indicator.setVisibility(View.VISIBLE);
                    }


                    // A block with no products adds no views at all, not even its header.
                    if (thmFeaturedProduct.get(a).productList.size() != 0) {
                        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        LinearLayout linearLayout = new LinearLayout(getActivity());
                        linearLayout.setLayoutParams(params1);
                        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                        linearLayout.setPadding(getPixelsInDP(5), 0, 0, 0);
                        // The branding image is used only when imageType is "7" and branding_img
                        // is non-empty.
                        if (thmFeaturedProduct.get(a).imageType.equalsIgnoreCase("7") && (thmFeaturedProduct.get(a).branding_img != null && !thmFeaturedProduct.get(a).branding_img.isEmpty())) {
                            // landscape: designer image is placed before the product list, otherwise it becomes the first product item
                            if (Common.init().isLandScapeMode(getActivity())) {
                                ImageView designer_image = new ImageView(getActivity());
                                // The designer image is a quarter of the screen wide and 288 dp
                                // high; for example, 500 px wide on a 2000 px screen.
                                int width = (getResources().getDisplayMetrics().widthPixels) / 4;
                                int height = Common.init().getPixelsInDP(getActivity(), 288);
                                designer_image.setLayoutParams(new LinearLayout.LayoutParams(width, height));
                                linearLayout.addView(designer_image);

                                Picasso.get().load(SingletonClass.getinstance().settings.get("cdn") + "uploads/branding_image/featured/" + thmFeaturedProduct.get(a).branding_img).placeholder(R.drawable.default_img).error(R.drawable.default_img).into(designer_image);
                                designer_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            } else {
                                // The inserted item copies designType, labels and values from the
                                // first real product. This is safe only because the list was
                                // checked as non-empty above.
                                Products brandingProduct = new Products();
                                brandingProduct.design_files = thmFeaturedProduct.get(a).branding_img;
                                brandingProduct.designType = thmFeaturedProduct.get(a).productList.get(0).designType;
                                brandingProduct.isBrandingTypeProduct = true;
                                brandingProduct.labels = thmFeaturedProduct.get(a).productList.get(0).labels;
                                brandingProduct.values = thmFeaturedProduct.get(a).productList.get(0).values;
                                thmFeaturedProduct.get(a).productList.add(0, brandingProduct);
                            }
                        }

                        RecyclerView hot_recycler = new RecyclerView(getActivity());
                        hot_recycler.addItemDecoration(new EqualSpacingItemDecoration(8, 0));
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        hot_recycler.setLayoutManager(linearLayoutManager);
                        // The 3 px padding on llFeaturedView is applied in raw pixels, not dp, and
                        // is set again for each product strip.
                        llFeaturedView.setPadding(3, 3, 3, 3);
                        hot_recycler.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                        hot_recycler.setClipToPadding(false);
                        hot_recycler.setHasFixedSize(true);
                        hot_recycler.setNestedScrollingEnabled(false);
                        HotProductAdapter hotProductAdapter = new HotProductAdapter(getActivity(), thmFeaturedProduct.get(a).productList, thmFeaturedProduct.get(a).imageType);
                        hot_recycler.setAdapter(hotProductAdapter);
                        ViewCompat.setNestedScrollingEnabled(hot_recycler, false);
                        // The header is added only when show_title is "Yes", but the product strip
                        // is added in both cases.
                        if (thmFeaturedProduct.get(a).show_title.equalsIgnoreCase("Yes"))
                            llFeaturedView.addView(view1);
                        linearLayout.addView(hot_recycler);
                        llFeaturedView.addView(linearLayout);
                    }
                } else {
                    View bgByImageView;
                    LinearLayout main_content;
                    ImageView branding_image;
                    TextView branding_name;
                    Button viewAll_btn;
                    if (Common.init().isLandScapeMode(getActivity())) {
                        bgByImageView = getLayoutInflater().inflate(R.layout.branding_view_tab_layout, null, false);
                    } else {
                        bgByImageView = getLayoutInflater().inflate(R.layout.branding_view_layout, null, false);
                    }
                    LinearLayout.LayoutParams mainParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    mainParam.setMargins(0, 0, 0, Common.init().getPixelsInDP(getActivity(), 8));
                    bgByImageView.setLayoutParams(mainParam);

                    // Image height for the portrait layout. For example, (1080 − 48) / 2.0 = 516
                    // px for a ratio of 2.0. It is computed in both orientations, so an unparsable
                    // featured_branding_height_ratio throws even in landscape and ends the
                    // response handling.
                    int image_height = (int) ((width - getPixelsInDP(16)) / Float.parseFloat(SingletonClass.getinstance().settings.get("featured_branding_height_ratio")));
                    main_content = bgByImageView.findViewById(R.id.main_content);
                    branding_image = bgByImageView.findViewById(R.id.branding_image);
                    branding_name = bgByImageView.findViewById(R.id.branding_name);
                    if (branding_name != null) {
                        branding_name.setTextColor(JfColors.get("highlight_color"));
                    }
                    viewAll_btn = bgByImageView.findViewById(R.id.viewAll_btn);
                    // In landscape, a header with a view-all button is added above the branding
                    // layout. The image takes half the screen width, and products appear in a
                    // strip beside it.
                    if (Common.init().isLandScapeMode(getActivity())) {
                        View view1 = getLayoutInflater().inflate(R.layout.featrured_header, null, false);
                        view1.setBackgroundColor(JfColors.get("body_background"));
                        TextView tv_cat_name = view1.findViewById(R.id.mycat_name);
                        tv_cat_name.setText(thmFeaturedProduct.get(a).name.toUpperCase());

                        tv_cat_name.setTextColor(JfColors.get("highlight_color"));
                        tv_cat_name.setBackground(make_border(JfColors.get("highlight_color"), JfColors.get("body_background")));

                        View space = view1.findViewById(R.id.space);
                        final Button view_all_btn = view1.findViewById(R.id.view_all_btn);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, getPixelsInDP(35));
                        params.setMargins(getPixelsInDP(2), getPixelsInDP(2), getPixelsInDP(2), getPixelsInDP(2));
                        view_all_btn.setLayoutParams(params);
                        view_all_btn.setPadding(getPixelsInDP(8), 0, getPixelsInDP(8), 0);
                        space.setVisibility(View.VISIBLE);
                        view_all_btn.setVisibility(View.VISIBLE);
                        view_all_btn.setBackgroundResource(R.drawable.rohtak_home_view_all_btn);
                        view_all_btn.setTextColor(getResources().getColor(R.color.grey_60));
                        view_all_btn.setText("View Designs");

                        final int position = a;
                        view_all_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(getActivity(), ProductViewActivity.class);
                                if (thmFeaturedProduct.get(position).view_all_based.equalsIgnoreCase("featured")) {
                                    intent.putExtra("featured_id", thmFeaturedProduct.get(position).id);
                                    intent.putExtra("cat_name", thmFeaturedProduct.get(position).name);
                                    intent.putExtra("matrix_count", thmFeaturedProduct.get(position).product_count);
                                    intent.putExtra("mode", "featuredBased");
                                } else {
                                    intent.putExtra("cat_id", thmFeaturedProduct.get(position).view_all_cat_id);
                                    intent.putExtra("cat_name", thmFeaturedProduct.get(position).name);
                                    intent.putExtra("matrix_count", thmFeaturedProduct.get(position).product_count);
                                    intent.putExtra("mode", "filter");
                                }
                                intent.putExtra("image_type", thmFeaturedProduct.get(position).imageType);
                                intent.putExtra("sort", SingletonClass.getinstance().defaultSort);
                                intent.putExtra("which_master", thmFeaturedProduct.get(position).design_inventory);
                                startActivity(intent);
                            }
                        });


                        llFeaturedView.addView(view1);

                        // The image is half the screen wide, with height (width / 2 − 16 dp) /
                        // 1.538. For example, 2000 px at density 2 gives (1000 − 32) / 1.538 ≈ 629
                        // px.
                        int brandingHeight = (int) ((width / 2 - getPixelsInDP(16)) / 1.538f);
                        LinearLayout.LayoutParams brandingParams = new LinearLayout.LayoutParams((width / 2), brandingHeight);
                        brandingParams.setMargins(0, getPixelsInDP(4), 0, getPixelsInDP(4));
                        branding_image.setLayoutParams(brandingParams);


                        LinearLayout llFeaturedShortList = bgByImageView.findViewById(R.id.llFeaturedShortList);
                        // Strip width grows with the product count: a quarter of the screen width
                        // per product, plus 60 px. For example, 4 products on a 2000 px screen
                        // give 2060 px.
                        llFeaturedShortList.setLayoutParams(new LinearLayout.LayoutParams(((width / 4) * (thmFeaturedProduct.get(a).productList.size())) + 60, ViewGroup.LayoutParams.WRAP_CONTENT));

                        if (thmFeaturedProduct.get(a).productList.size() != 0) {
                            RecyclerView hot_recycler = new RecyclerView(getActivity());
                            hot_recycler.addItemDecoration(new EqualSpacingItemDecoration(8, 0));
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                            hot_recycler.setLayoutManager(linearLayoutManager);
                            hot_recycler.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            hot_recycler.setPadding(getPixelsInDP(2), 0, 0, 0);
                            hot_recycler.setClipToPadding(false);
                            hot_recycler.setHasFixedSize(true);
                            hot_recycler.setNestedScrollingEnabled(false);
                            HotProductAdapter hotProductAdapter = new HotProductAdapter(getActivity(), thmFeaturedProduct.get(a).productList, thmFeaturedProduct.get(a).imageType);
                            hot_recycler.setAdapter(hotProductAdapter);
                            ViewCompat.setNestedScrollingEnabled(hot_recycler, false);
                            llFeaturedShortList.addView(hot_recycler);
                            Logger.d("data", "" + hot_recycler.getAdapter().getItemCount());
                        }
                    } else {
                        // In portrait, the image spans the full width at image_height, with the
                        // block name and a view-all button from the branding layout.
                        branding_image.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, image_height));
                        branding_name.setText(thmFeaturedProduct.get(a).name);
                        final int position = a;
                        viewAll_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(getActivity(), ProductViewActivity.class);
                                if (thmFeaturedProduct.get(position).view_all_based.equalsIgnoreCase("featured")) {
                                    intent.putExtra("featured_id", thmFeaturedProduct.get(position).id);
                                    intent.putExtra("cat_name", thmFeaturedProduct.get(position).name);
                                    intent.putExtra("matrix_count", thmFeaturedProduct.get(position).product_count);
                                    intent.putExtra("mode", "featuredBased");
                                } else {
                                    intent.putExtra("cat_id", thmFeaturedProduct.get(position).view_all_cat_id);
                                    intent.putExtra("cat_name", thmFeaturedProduct.get(position).name);
                                    intent.putExtra("matrix_count", thmFeaturedProduct.get(position).product_count);
                                    intent.putExtra("mode", "filter");
                                }
                                intent.putExtra("image_type", thmFeaturedProduct.get(position).imageType);
                                intent.putExtra("sort", SingletonClass.getinstance().defaultSort);
                                intent.putExtra("which_master", thmFeaturedProduct.get(position).design_inventory);
                                startActivity(intent);
                            }
                        });
                    }
                    main_content.setBackgroundColor(Color.TRANSPARENT);
                    // The branding image is loaded from the cdn featured path in both
                    // orientations, with default_img as placeholder and error image.
                    GlideApp.with(getActivity()).load(SingletonClass.getinstance().settings.get("cdn") + "uploads/branding_image/featured/" + thmFeaturedProduct.get(a).branding_img).
                            apply(new RequestOptions().error(R.drawable.default_img).placeholder(R.drawable.default_img)).
                            into(branding_image);

                    llFeaturedView.addView(bgByImageView);
                }
            }
        }
    }

    /**
     * The background colour layer is inset 1.5 dp at the bottom. This leaves a 1.5 dp strip of the
     * border colour visible as an underline beneath the title.
     */
    private Drawable make_border(int color, int bgcolor) {
        ColorDrawable[] layers = {new ColorDrawable(color), new ColorDrawable(bgcolor)};
        LayerDrawable border = new LayerDrawable(layers);
        border.setLayerInset(0, 0, 0, 0, 0);
        border.setLayerInset(1, 0, 0, 0, getPixelsInDP(1.5f));
        return border;
    }

    /**
     * Converts dp to whole pixels with the screen density, truncating. For example, 16 dp at
     * density 2.625 gives 42 px.
     */
    private int getPixelsInDP(float numOfDP) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, numOfDP, getResources().getDisplayMetrics());
    }

    /**
     * Rounded 15 px background filled with the colour at alpha 25 of 255, about 10% opacity, with
     * a zero-width stroke.
     */
    public Drawable makeFullBackground(int borderColor) {
        GradientDrawable gdDefault = new GradientDrawable();
        gdDefault.setStroke(0, borderColor);
        gdDefault.setCornerRadius(15);
        gdDefault.setColor(ColorUtils.setAlphaComponent(borderColor, 25));
        return gdDefault;
    }

    /**
     * Solid rounded 15 px background used for the selected tab.
     */
    public Drawable make_tab_background(int backgroundColor) {
        GradientDrawable gdDefault = new GradientDrawable();
        gdDefault.setColor(backgroundColor);
        gdDefault.setCornerRadius(15);
        return gdDefault;
    }

    /**
     * Rejects null, empty and "#" links; any other string is accepted as it is.
     */
    private boolean isValidLink(String link) {
        if (link != null && !link.equalsIgnoreCase("") && !link.equalsIgnoreCase("#")) {
            return true;
        }
        return false;
    }

    /**
     * Works as an accordion over the USP cards, starting at index 1 to skip the header. The tapped
     * card opens if it was closed; every other card closes, and so does the tapped card if it was
     * already open. The tick icon turns to −90 degrees when open and 90 when closed.
     */
    private void changeUspCardState(String tag) {
        if (llWhyBuyFromUs != null) {
            for (int index = 1; index < llWhyBuyFromUs.getChildCount(); index++) {
                if (tag.equalsIgnoreCase(llWhyBuyFromUs.getChildAt(index).getTag().toString()) && llWhyBuyFromUs.getChildAt(index).findViewById(R.id.tv_desc).getVisibility() == View.GONE) {
                    TextView tv_desc = llWhyBuyFromUs.getChildAt(index).findViewById(R.id.tv_desc);
                    ImageView iv_tic = llWhyBuyFromUs.getChildAt(index).findViewById(R.id.iv_tic);
                    tv_desc.setVisibility(View.VISIBLE);
                    iv_tic.setRotation(-90);
                } else {
                    TextView tv_desc = llWhyBuyFromUs.getChildAt(index).findViewById(R.id.tv_desc);
                    ImageView iv_tic = llWhyBuyFromUs.getChildAt(index).findViewById(R.id.iv_tic);
                    tv_desc.setVisibility(View.GONE);
                    iv_tic.setRotation(90);
                }
            }
        }
    }

    /**
     * Sets the container's alpha to 0 at once, then animates it back through 0.5 to 1 over 500 ms.
     */
    private void fadeOutIn(LinearLayout myContainer) {
        float fromAlpha = 0f;
        float toAlpha = 1f;
        myContainer.setAlpha(fromAlpha);
        AnimatorSet t = new AnimatorSet();
        ObjectAnimator a = ObjectAnimator.ofFloat(myContainer, "alpha", fromAlpha, 0.5f, toAlpha);
        ObjectAnimator a0 = ObjectAnimator.ofFloat(myContainer, "alpha", 0F);
        a0.start();
        a.setDuration(500);
        t.play(a);
        t.start();
    }

    /**
     * Cancels any pending slide before posting a new one, so at most one auto-advance timer is
     * pending at a time. It runs both at first load and from onPageSelected.
     */
    private void scheduleNextSlide() {
        if (bannerSlideHandler != null && bannerSlideRunnable != null) {
            bannerSlideHandler.removeCallbacks(bannerSlideRunnable);
            bannerSlideHandler = null;
            bannerSlideRunnable = null;
        }
        bannerSlideHandler = new Handler(Looper.getMainLooper());
        bannerSlideRunnable = new Runnable() {
            @Override
            public void run() {
                // Wraps to the first banner at the end. For example, with 3 banners at position 2,
                // 2 + 1 ≥ 3 resets to 0; otherwise the next index after the pager's current item
                // is used.
                if (brandingCurrentPosition + 1 >= brandingList.size()) {
                    brandingCurrentPosition = 0;
                } else {
                    brandingCurrentPosition = (banner_pager.getCurrentItem() + 1);
                }
                banner_pager.setCurrentItem(brandingCurrentPosition, true);
            }
        };
        // The delay is the pause_duration of the banner at brandingCurrentPosition, in
        // milliseconds. brandingList must be non-empty here; the caller in fetchHomesScreen
        // checks this.
        bannerSlideHandler.postDelayed(bannerSlideRunnable, brandingList.get(brandingCurrentPosition).pause_duration);
    }

    /**
     * Uses its own NetworkCommunication instance. Each contact maps person_name to "location" and
     * the country code joined directly to the number to "contact", the same keys fetchCallUs uses.
     * An empty reply shows "No data found" instead of the picker.
     */
    public final void fetchWhatsAppNumber(final String whatsappMessage) {
        NetworkCommunication net = new NetworkCommunication(getActivity());
        String url = net.Server + net.Folder + "Whatsapp";
        HashMap<String, String> maps = new HashMap<>();
        maps.put("company_code", Constants.getCompanyCode());
        maps.put("user_id", SingletonClass.getinstance().userId);
        JfServer.request(getActivity(), url, maps, "bottomBar", "Whatsapp", new JfServer.onJfSResponse() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onSuccess(String response) {
                try {
                    List<Map<String, String>> contactList = new ArrayList<>();
                    JSONArray jarray = new JSONArray(response);
                    for (int i = 0; i < jarray.length(); i++) {
                        Map<String, String> contact = new HashMap<>(2);
                        JSONObject jobj = jarray.getJSONObject(i);
                        contact.put("location", jobj.getString("person_name"));
                        contact.put("contact", jobj.getString("whatsapp_mobile_number_country_code") + jobj.getString("whatsapp_mobile_number"));
                        contactList.add(contact);
                    }
                    if (contactList.size() > 0) {
                        new WhatAppNumberListDialog(getActivity(), contactList, whatsappMessage);
                    } else {
                        JfToast.makeText(getActivity(), "No data found", Toast.LENGTH_SHORT);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                error.printStackTrace();
            }
        });
    }

    /**
     * Builds the contact list from location and contact_no, and shows the dialog in the navigation
     * bar colours even when the list is empty. Request errors are ignored silently.
     */
    final void fetchCallUs() {
        String method = "CallUs";
        String url = net.Server + net.Folder + method;
        HashMap<String, String> maps = new HashMap<>();
        maps.put("company_code", Constants.getCompanyCode());
        maps.put("user_id", SingletonClass.getinstance().userId);
        JfServer.request(getActivity(), url, maps, "ProductViewActivity", method, new JfServer.onJfSResponse() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onSuccess(String response) {
                try {
                    List<Map<String, String>> contactList = new ArrayList<>();
                    JSONArray jarray = new JSONArray(response);
                    for (int i = 0; i < jarray.length(); i++) {
                        Map<String, String> contact = new HashMap<>(2);
                        JSONObject jobj = jarray.getJSONObject(i);
                        contact.put("location", jobj.getString("location"));
                        contact.put("contact", jobj.getString("contact_no"));
                        contactList.add(contact);
                    }
                    new CallUsDialog(getActivity(), contactList, JfColors.get("nav_bar_foreground_color"), JfColors.get("nav_bar_bg_color"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }

    /**
     * On every return to the screen, this updates banner video playback for the current page,
     * forwards to the popup and restarts the necklace builder video if it exists.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (banner_pager.getAdapter() != null) {
            ((BannerViewPagerAdapter) banner_pager.getAdapter()).changeVideoState(banner_pager.getCurrentItem());
        }
        if (hspLifeCycleEvent != null) {
            hspLifeCycleEvent.onResume();
        }
        // The one-shot flag is cleared before the fetch, so the category reload runs only once per
        // request.
        if (SingletonClass.getinstance().reload_category_new_product) {
            SingletonClass.getinstance().reload_category_new_product = false;
            ((MainActivity) getActivity()).fetchCat(SingletonClass.getinstance().userId, SingletonClass.getinstance().whichMaster, 1, true, "0");
        }
        if (vv_necklace_builder != null) {
            vv_necklace_builder.start();
        }

        // This is also one-shot: the flag is cleared, and any fragment in subcatFragmentContiner
        // is removed so the home screen shows again.
        if (SingletonClass.getinstance().should_close_subCat_fragment) {
            SingletonClass.getinstance().should_close_subCat_fragment = false;
            Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.subcatFragmentContiner);
            if (fragment != null)
                getActivity().getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }
    }

    /**
     * Only the popup is paused here; the banner timer keeps running until onDestroy.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (hspLifeCycleEvent != null) {
            hspLifeCycleEvent.onPause();
        }
    }

    /**
     * Cancels the pending slide, so the runnable does not later run against a destroyed view
     * hierarchy.
     */
    @Override
    public void onDestroy() {
        if (bannerSlideHandler != null && bannerSlideRunnable != null) {
            bannerSlideHandler.removeCallbacks(bannerSlideRunnable);
            bannerSlideHandler = null;
            bannerSlideRunnable = null;
        }
        // The static listeners would otherwise keep this destroyed fragment and its views alive.
        InventoryDesignChangeListener_mix = null;
        rateListListener = null;
        rateListListener2 = null;
        super.onDestroy();
    }

    /**
     * Asks MainActivity to fetch categories again for the current master. reloadCategory and
     * reloadCategoryError both stop the spinner.
     */
    @Override
    public void onRefresh() {
        ((MainActivity) getActivity()).fetchCat(SingletonClass.getinstance().userId, SingletonClass.getinstance().whichMaster, 1, true, "0");
    }
}
