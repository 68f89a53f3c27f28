/*
 * Draws a one-pixel gray line under each attached list child except the last. The line is inset
 * from the list's padding by the given left and right amounts. Only onDraw is replaced, so the
 * parent class still computes item offsets, while its own divider drawable is not painted here.
 */
package com.evberex.pickup.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.evberex.pickup.R;

public class ItemDividerDecoration extends DividerItemDecoration {
    private final Paint dividerPaint;
    private final int dividerHeight;
    private final int leftInset;
    private final int rightInset;

    public ItemDividerDecoration(Context context, int orientation, int leftInset,
                                 int rightInset) {
        // The orientation is passed only to the parent class; onDraw always draws horizontal
        // lines.
        super(context, orientation);
        this.dividerPaint = new Paint();
        this.dividerPaint.setColor(ContextCompat.getColor(context, R.color.gray_EAEAEA));
        this.dividerHeight = 1;
        this.leftInset = leftInset;
        this.rightInset = rightInset;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Example: with padding 16 on each side, insets 20 and 0, and width 1080, left is 36 and
        // right is 1064.
        int left = parent.getPaddingLeft() + leftInset;
        int right = parent.getWidth() - parent.getPaddingRight() - rightInset;
        int childCount = parent.getChildCount();
        // The loop stops one short of childCount, so the last attached child gets no line below
        // it.
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts just below the child's bottom margin and is dividerHeight pixels
            // tall.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + dividerHeight;
            c.drawRect(left, top, right, bottom, dividerPaint);
        }
    }
}
