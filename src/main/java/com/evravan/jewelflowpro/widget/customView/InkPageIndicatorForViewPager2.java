/*
 * Draws a row of dots centred in the view, one per adapter item of the attached ViewPager2. The
 * current page's dot is dark grey and the others are light grey. setViewPager2 registers a page
 * callback that only invalidates, so each page change redraws from the pager's own state. Nothing
 * is drawn until a pager with an adapter is attached.
 */
package com.evravan.jewelflowpro.widget.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/** One dot per page of a ViewPager2, the current one filled. */
public class InkPageIndicatorForViewPager2 extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager2 viewPager;

    public InkPageIndicatorForViewPager2(Context context) {
        super(context);
        // 16dp converted to pixels keeps room for the dots when the layout gives the view no
        // height.
        setMinimumHeight((int) (16 * context.getResources().getDisplayMetrics().density));
    }

    public void setViewPager2(ViewPager2 viewPager) {
        this.viewPager = viewPager;
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int pages = viewPager.getAdapter().getItemCount();
        // The radius is a quarter of the view height, so each dot is half as tall as the view; for
        // example, a 48 px view gives a 12 px radius.
        float radius = getHeight() / 4f;
        for (int page = 0; page < pages; page++) {
            paint.setColor(page == viewPager.getCurrentItem() ? Color.DKGRAY : Color.LTGRAY);
            // Dot centres are 3 radii apart and offset around the middle page index. For example,
            // with 3 pages, radius 12 and width 200, the x values are 100 + (page - 1) * 36, which
            // gives 64, 100 and 136.
            canvas.drawCircle(getWidth() / 2f + (page - (pages - 1) / 2f) * radius * 3, getHeight() / 2f, radius, paint);
        }
    }
}
