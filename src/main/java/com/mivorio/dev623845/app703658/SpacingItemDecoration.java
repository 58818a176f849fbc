/*
 * Pads every cell equally on all four sides, so neighbouring cells end up one full spacing apart.
 */
package com.mivorio.dev623845.app703658;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/** Puts the given spacing, in dp, between the grid's cells: half of it on each side of a cell. */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int halfSpacing;

    public SpacingItemDecoration(Context context, float dp) {
        // dp becomes pixels by screen density, then is halved and truncated. For example, 8 dp at
        // density 1.5 gives 12 px, so 6 px per side.
        this.halfSpacing = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()) / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }
}
