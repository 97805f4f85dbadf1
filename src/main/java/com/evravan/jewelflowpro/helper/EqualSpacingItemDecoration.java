/*
 * Gives each item the spacing on its leading side and both cross sides, and the trailing spacing
 * only to the last item, so each gap between items is one spacing wide, the same as at the ends.
 */
package com.evravan.jewelflowpro.helper;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The same spacing between items and at both ends, for a horizontal (0) or vertical (1) list. */
public class EqualSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    private final int spacing;
    private final int displayMode;

    public EqualSpacingItemDecoration(int spacing, int displayMode) {
        this.spacing = spacing;
        this.displayMode = displayMode;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int itemCount = state.getItemCount();
        if (displayMode == HORIZONTAL) {
            // With HORIZONTAL, spacing 8 and 3 items, items 0 and 1 get left 8 and right 0, item 2
            // gets left 8 and right 8: 8 px at each end and between each pair.
            outRect.set(spacing, spacing, position == itemCount - 1 ? spacing : 0, spacing);
        } else {
            outRect.set(spacing, spacing, spacing, position == itemCount - 1 ? spacing : 0);
        }
    }
}
