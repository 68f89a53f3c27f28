/*
 * Adds a fixed right-hand gap after every list item except the last, by setting only the right
 * offset.
 */
package com.evberex.pickup.views;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public ItemSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildLayoutPosition(view);
        int itemCount = state.getItemCount();

        // Views with no layout position, such as ones being removed, get no gap.
        if (position == RecyclerView.NO_POSITION) {
            outRect.right = 0;
            return;
        }

        // With 3 items and spacing 8, positions 0 and 1 get 8 px and position 2 gets 0.
        if (position == itemCount - 1) {
            outRect.right = 0; // 最后一个item没有右侧间距
        } else {
            outRect.right = spacing; //其他item设置右侧间距
        }
    }
}
