/*
 * Reads the divider drawable from the theme once. getItemOffsets reserves a gap as thick as the
 * drawable's intrinsic height below or right of each row, and onDraw paints the divider into that
 * gap. Any orientation other than VERTICAL is treated as horizontal. When the theme gives no
 * drawable, nothing is drawn and no gap is reserved.
 */
package com.telteza.commonActivities.other.helper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the theme's list divider between RecyclerView rows (its height is the line thickness):
 * a line under each row for VERTICAL, a line right of each item for HORIZONTAL. margin (dp)
 * insets the line from its start (VERTICAL) or from top and bottom (HORIZONTAL).
 */
public class MyDividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private final Drawable mDivider;
    private final int mOrientation;
    private final int mMargin;

    public MyDividerItemDecoration(Context context, int orientation, int margin) {
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        // This can be null when the theme defines no listDivider; onDraw and getItemOffsets both
        // check for that.
        mDivider = a.getDrawable(0);
        // The TypedArray is recycled as soon as the drawable has been read from it.
        a.recycle();
        mOrientation = orientation;
        // Converts dp to pixels; a margin of 16 on a density-2.0 screen gives 32 px.
        mMargin = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, margin,
                context.getResources().getDisplayMetrics()));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        // The vertical divider spans the parent's width inside its padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // Only attached children are visited, and every one of them gets a divider, including the
        // last row.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // For a child whose bottom is 100, with a bottomMargin of 8 and a divider 2 px high,
            // the line covers y 108 to 110.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDivider.getIntrinsicHeight();
            // The margin insets only the left end of the line; the right end stays at the padding.
            mDivider.setBounds(left + mMargin, top, right, bottom);
            mDivider.draw(c);
        }
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts just past the child's right margin.
            int left = child.getRight() + params.rightMargin;
            // The drawable's intrinsic height is also used as the width of a vertical line.
            int right = left + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top + mMargin, right, bottom - mMargin);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == LinearLayoutManager.VERTICAL) {
            // The reserved space equals the thickness that drawVertical paints.
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            // The reserved space equals the thickness that drawHorizontal paints.
            outRect.set(0, 0, mDivider.getIntrinsicHeight(), 0);
        }
    }
}
