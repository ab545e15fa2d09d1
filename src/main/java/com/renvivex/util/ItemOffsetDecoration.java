/*
 * Puts an even gap around every item of a RecyclerView grid.
 */
package com.renvivex.util;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The same offset, read from a dimension resource, on every side of every item.
 */
public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

    private final int mItemOffset;

    public ItemOffsetDecoration(Context context, int itemOffsetId) {
        // Converted to whole pixels once, at construction.
        mItemOffset = context.getResources().getDimensionPixelSize(itemOffsetId);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Each item pads all four sides, so two neighbours end up twice the offset apart while the
        // list's outer edges get it once.
        outRect.set(mItemOffset, mItemOffset, mItemOffset, mItemOffset);
    }
}
