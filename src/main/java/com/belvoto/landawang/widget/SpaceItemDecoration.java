/*
 * Adds a fixed gap under each RecyclerView row through item offsets.
 */
package com.belvoto.landawang.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves spacePx pixels below every row.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public SpaceItemDecoration(int spacePx) {
        space = spacePx;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom inset is set, so the last row also gets the gap and the rows keep no
        // other spacing.
        outRect.bottom = space;
    }
}
