/*
 * Draws a divider after each visible item of a RecyclerView, using the theme's list divider
 * drawable. The constructor reads that drawable and the orientation. getItemOffsets reserves space
 * after every item, and onDraw paints beneath the items, passing to drawVertical or drawHorizontal
 * according to the orientation. Both draw passes walk the parent's attached children and place the
 * divider just past each child's margin.
 */
package com.pritarel.air_doctor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL_LIST = LinearLayoutManager.HORIZONTAL;

    public static final int VERTICAL_LIST = LinearLayoutManager.VERTICAL;

    /**
     * The single theme attribute resolved in the constructor; index 0 of the TypedArray
     * corresponds to it.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    private Drawable mDivider;

    private int mOrientation;

    public DividerItemDecoration(Context context, int orientation) {
        /*把xml定义的drawable对象转换为一个Drawable对象*/
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        // Returns the TypedArray for reuse; the drawable has already been read, so it stays valid.
        a.recycle();
        /*设置列表的方向*/
        setOrientation(orientation);
    }

    public void setOrientation(int orientation) {
        // Only the two LinearLayoutManager constants are accepted; anything else throws before
        // mOrientation changes.
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation = orientation;
    }

    /*垂直方向的切分线*/
    public void drawVertical(Canvas c, RecyclerView parent) {
        // The divider spans the parent's width minus its left and right padding.
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        // Only children currently attached are visited, including the last one, so the last item
        // also gets a divider.
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            /*确定切分线的位置*/
            final int top = child.getBottom() + params.bottomMargin;
            // The band is 20 px taller than the drawable; an intrinsic height of 2 gives a 22 px
            // band.
            final int bottom = top + mDivider.getIntrinsicHeight()+20;
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    /*横向的切分线*/
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        // Each horizontal divider spans the parent's height minus its top and bottom padding.
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params =(RecyclerView.LayoutParams)
                    child.getLayoutParams();
            // The divider starts after the child's right margin. Its width is the intrinsic width.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mDivider.getIntrinsicWidth();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    /*设置列表周围的尺寸*/
    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        if (mOrientation == VERTICAL_LIST) {
            // Reserves the drawable's height plus 5 below each item; an intrinsic height of 2
            // gives a 7 px gap.
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight()+5);
        }else{
            // In horizontal mode only the intrinsic width is reserved to the right of each item.
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {

        if (mOrientation == VERTICAL_LIST) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }

    }
}
