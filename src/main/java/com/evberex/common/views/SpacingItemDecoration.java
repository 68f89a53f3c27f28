/*
 * Adds horizontal gaps between RecyclerView items. Each item takes half the spacing on both sides,
 * so neighbors add up to the full spacing, while the first item's left and the last item's right
 * get the edge size or zero. All sizes are given in dp and turned into pixels once in the
 * constructor.
 */
package com.evberex.common.views;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evberex.common.utils.DensityUtils;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;
    //是否需要增加左右边距
    private boolean hasLeftEdge;
    private boolean hasRightEdge;

    private int leftEdgeSize;
    private int rightEdgeSize;

    public SpacingItemDecoration(Context context, float spacing, boolean hasLeftEdge, float leftEdgeSize, boolean hasRightEdge, float rightEdgeSize) {
        this.spacing = DensityUtils.dpToPx(context, spacing);

        this.hasLeftEdge = hasLeftEdge;
        this.leftEdgeSize = DensityUtils.dpToPx(context, leftEdgeSize);
        this.hasRightEdge = hasRightEdge;
        this.rightEdgeSize = DensityUtils.dpToPx(context, rightEdgeSize);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Spacing of 8 dp at density 2 is 16 px, so 8 px per side; an odd pixel total loses one
        // pixel to integer division.
        outRect.left = spacing / 2;
        outRect.right = spacing / 2;
        //设置左边距
        if (parent.getChildAdapterPosition(view) == 0) {
            if (hasLeftEdge) {
                outRect.left = leftEdgeSize;
            } else {
                outRect.left = 0;
            }
        }
        //设置右边距
        if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
            if (hasRightEdge) {
                outRect.right = rightEdgeSize;
            } else {
                outRect.right = 0;
            }
        }
    }

}
