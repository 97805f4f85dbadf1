/*
 * Checks the home sections built from the StandIn store: the banner pager's auto-advance timing
 * and video playback, the featured product rows and their buttons in portrait and on a landscape
 * tablet, the testimonial pager, the USP cards that open one at a time, and the necklace builder
 * video. Banner timing is measured by moving the main looper's clock in 50 ms steps with advance
 * and reading SystemClock when the page changes, so it follows Robolectric's looper clock rather
 * than wall time. Tests that change the store do so before launch, or follow the change with
 * rebuildHome.
 */
package com.evravan.jewelflowpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.evravan.jewelflowpro.widget.customView.CustomVideoView;
import com.evravan.jewelflowpro.widget.customView.InkPageIndicatorForViewPager2;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;

/** Banners, featured lists (portrait and landscape), testimonials, USP accordion, necklace builder. */
public class SectionsTest extends HomeTestBase {
    /**
     * Moves the paused main looper's clock forward and runs every task posted for that span, such
     * as the banner's scheduled page changes.
     */
    private static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the clock in small steps until the pager shows the page; returns the time it did. */
    private static long timeOfPage(ViewPager pager, int page) {
        // Takes at most 200 steps of 50 ms, so a page that has not shown after ten seconds of
        // looper time fails the assertion below; the returned time is only accurate to one step,
        // which is why the timing checks allow 50 ms.
        for (int step = 0; step < 200 && pager.getCurrentItem() != page; step++) {
            advance(50);
        }
        assertEquals(page, pager.getCurrentItem());
        return SystemClock.uptimeMillis();
    }

    @Test
    public void bannersShowTheAndroidOnesAndAdvanceAfterEachPause() {
        launch();
        ViewPager pager = activity.findViewById(R.id.banner_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.banner_indicator).getVisibility());
        // Each difference below is how long the page in between stayed shown, so pages 1, 2 and 0
        // are timed in turn; the wait before page 1 first shows is left out because it starts
        // during launch.
        long first = timeOfPage(pager, 1);
        long second = timeOfPage(pager, 2);
        long wrapped = timeOfPage(pager, 0);
        long again = timeOfPage(pager, 1);
        // pause_duration 4 and 2.5 seconds; 1 second or less falls back to transit_secs (3).
        assertEquals(4000, second - first, 50);
        assertEquals(2500, wrapped - second, 50);
        assertEquals(3000, again - wrapped, 50);
        // A hand swipe to the last page still wraps to the first after that page's pause.
        long swiped = SystemClock.uptimeMillis();
        // The time is read before the swipe, so the expected 2500 ms shows that a manual page
        // change starts a fresh wait with the new page's pause.
        pager.setCurrentItem(2);
        assertEquals(2500, timeOfPage(pager, 0) - swiped, 50);
    }

    @Test
    public void resumePlaysTheShownVideoBannerAndPausesItOnAnotherPage() {
        launch();
        ViewPager pager = activity.findViewById(R.id.banner_pager);
        CustomVideoView video = null;
        // Scans the pager's child views for the CustomVideoView page; if there are several, the
        // last one found is kept.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i) instanceof CustomVideoView) {
                video = (CustomVideoView) pager.getChildAt(i);
            }
        }
        assertTrue(shadowOf(video).getVideoURIString().endsWith("uploads/branding_image/bridal.mp4"));
        // Pausing and resuming the activity while the video page is shown starts the video again,
        // and moving to page 1 pauses it.
        controller.pause().resume();
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        pager.setCurrentItem(1);
        assertEquals(ShadowVideoView.PAUSE, shadowOf(video).getCurrentVideoState());
    }

    @Test
    public void oneBannerHidesTheIndicator() throws Exception {
        // Keeps only the first branding entry, so the pager has a single page and the indicator is
        // hidden.
        JSONObject store = StandIn.store();
        JSONArray one = new JSONArray().put(store.getJSONArray("branding").get(0));
        StandIn.save(store.put("branding", one));
        launch();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.banner_pager)).getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.banner_indicator).getVisibility());
    }

    @Test
    public void featuredRowsListTheProductsAndViewDesignOpensThem() throws Exception {
        saveLogin("user_id", "42");
        launch();
        LinearLayout featured = activity.findViewById(R.id.llFeaturedView);
        // The heading is the parent of the title text, and the first product list sits inside the
        // third child of llFeaturedView; bindItem binds its rows without needing layout.
        View heading = (View) findText(featured, "TRENDING RINGS").getParent();
        RecyclerView row = (RecyclerView) ((ViewGroup) featured.getChildAt(2)).getChildAt(0);
        assertEquals(3, row.getAdapter().getItemCount());
        // Item 0 binds with its name hidden, while item 1 shows its name and gross weight.
        assertEquals(View.GONE, bindItem(row, 0).findViewById(R.id.tv_product_name).getVisibility());
        View product = bindItem(row, 1);
        assertNotNull(findText(product, "Floral Ring"));
        assertNotNull(findText(product, "Gross Wt: 4.20"));

        // The heading's view-all button opens the featured list by featured_id 11 in featuredBased
        // mode, while the first child's viewAll_btn opens ProductViewActivity filtered by cat_id
        // 31.
        heading.findViewById(R.id.view_all_btn).performClick();
        Intent intent = nextStarted();
        assertEquals("11", intent.getStringExtra("featured_id"));
        assertEquals("featuredBased", intent.getStringExtra("mode"));
        featured.getChildAt(0).findViewById(R.id.viewAll_btn).performClick();
        intent = nextStarted();
        assertEquals(ProductViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("31", intent.getStringExtra("cat_id"));
        assertEquals("filter", intent.getStringExtra("mode"));

        JSONObject store = StandIn.store();
        // A show_title of "No" on the first featured entry drops its title, leaving two children
        // after the rebuild.
        store.getJSONArray("featured_list").getJSONObject(0).put("show_title", "No");
        StandIn.save(store);
        rebuildHome();
        featured = activity.findViewById(R.id.llFeaturedView);
        assertNull(findText(featured, "TRENDING RINGS"));
        assertEquals(2, featured.getChildCount());
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void landscapeTabletShowsThreeColumnsAndTheBrandingRowOpensItsDesigns() {
        saveLogin("user_id", "42");
        launch();
        LinearLayout holder = activity.findViewById(R.id.homestyle1_bottom_holder);
        await(() -> holder.getChildCount() == 2);
        assertEquals(3, ((GridLayoutManager) ((RecyclerView) holder.getChildAt(1)).getLayoutManager()).getSpanCount());
        LinearLayout featured = activity.findViewById(R.id.llFeaturedView);
        assertTrue(featured.isLaidOut());
        assertNotNull(findText(featured, "TRENDING RINGS"));
        View heading = (View) findText(featured, "BRIDAL SETS").getParent();
        // On this layout the BRIDAL SETS heading's button reads "View Designs" and opens
        // ProductViewActivity by category instead of the featured list.
        assertEquals("View Designs", ((TextView) heading.findViewById(R.id.view_all_btn)).getText().toString());
        heading.findViewById(R.id.view_all_btn).performClick();
        Intent intent = nextStarted();
        assertEquals(ProductViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("31", intent.getStringExtra("cat_id"));
        assertEquals("filter", intent.getStringExtra("mode"));
    }

    @Test
    public void testimonialsGetAPageEach() {
        launch();
        LinearLayout section = activity.findViewById(R.id.llTestimonial);
        assertEquals(View.VISIBLE, section.getVisibility());
        // Child 1 of the section is the ViewPager2 and child 2 its indicator; child 0 of a
        // ViewPager2 is its inner RecyclerView, which bindItem uses to bind page 1, and that page
        // must be MATCH_PARENT wide because ViewPager2 requires pages to fill it.
        ViewPager2 pager = (ViewPager2) section.getChildAt(1);
        assertEquals(2, pager.getAdapter().getItemCount());
        assertTrue(section.getChildAt(2) instanceof InkPageIndicatorForViewPager2);
        View page = bindItem((RecyclerView) pager.getChildAt(0), 1);
        assertNotNull(findText(page, "Mehta & Sons"));
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, page.getLayoutParams().width);
    }

    @Test
    public void tappingAUspCardOpensItAndClosesTheOthers() {
        launch();
        LinearLayout usp = activity.findViewById(R.id.llWhyBuyFromUs);
        assertEquals(4, usp.getChildCount());
        // Tapping a card opens its description and closes any other open card, and tapping the
        // open card again closes it.
        usp.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, usp.getChildAt(1).findViewById(R.id.tv_desc).getVisibility());
        usp.getChildAt(2).performClick();
        assertEquals(View.GONE, usp.getChildAt(1).findViewById(R.id.tv_desc).getVisibility());
        assertEquals(View.VISIBLE, usp.getChildAt(2).findViewById(R.id.tv_desc).getVisibility());
        usp.getChildAt(2).performClick();
        assertEquals(View.GONE, usp.getChildAt(2).findViewById(R.id.tv_desc).getVisibility());
    }

    @Test
    public void necklaceBuilderVideoLoopsWhileItsCardStaysHidden() {
        launch();
        // The necklace builder card stays gone, yet its video is set from the raw nb_video
        // resource and already started.
        assertEquals(View.GONE, activity.findViewById(R.id.cv_nb).getVisibility());
        ShadowVideoView video = shadowOf((CustomVideoView) activity.findViewById(R.id.vv_necklace_builder));
        assertEquals("android.resource://com.evravan.jewelflowpro/" + R.raw.nb_video, video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        ((CustomVideoView) activity.findViewById(R.id.vv_necklace_builder)).pause();
        video.getOnCompletionListener().onCompletion(null);
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }
}
