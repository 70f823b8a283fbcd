/*
 * Paints R.drawable.divider as a strip under every child currently attached to the RecyclerView,
 * inset by the list's left and right padding. It only draws and reserves no space, so the strip
 * covers whatever lies just below each child's bottom margin.
 */
package com.calbevex.inc.ui.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calbevex.inc.R;

/**
 * RecyclerView ItemDecoration
 * Draws a divider below each item
 */
public final class DividerItemDecoration extends RecyclerView.ItemDecoration     {

    private final int[] ATTRS = new int[]{ android.R.attr.listDivider };
    private Drawable divider;

    public DividerItemDecoration(Context context) {

        divider = android.support.v4.content.ContextCompat.getDrawable(context, R.drawable.divider);
    }


    @Override
    public final void onDraw(Canvas c, RecyclerView parent) {

        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {

            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // Example: a child bottom of 200, a bottom margin of 8 and an intrinsic height of 2
            // give a top of 208 and a bottom of 210.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
