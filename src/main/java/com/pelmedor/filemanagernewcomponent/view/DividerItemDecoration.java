/*
 * Draws a divider after every visible item of a vertical or horizontal RecyclerView and reserves
 * matching space for it. The constructors choose the look: the theme's listDivider drawable at
 * 2px, a given drawable sized by its intrinsic height, or a filled paint of a given colour and
 * size. getItemOffsets adds mDividerHeight below or to the right of each item. onDraw then paints
 * into that gap through drawVertical or drawHorizontal, chosen by mOrientation.
 */
package com.pelmedor.filemanagernewcomponent.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    public static final int HORIZONTAL_LIST = LinearLayoutManager.HORIZONTAL;
    public static final int VERTICAL_LIST = LinearLayoutManager.VERTICAL;
    /**
     * Thickness in pixels, used both as the reserved gap and as the drawn size, so the two always
     * match.
     */
    private int mDividerHeight = 2;//分割线高度，默认为2px
    private Drawable mDivider;
    private int mOrientation;
    private Paint mPaint;

    /**
     * 默认分割线：高度为2px
     *
     * @param orientation 列表方向
     */
    public DividerItemDecoration(Context context, int orientation) {
        // The one-entry ATTRS array means index 0 is the theme's listDivider; the TypedArray must
        // be recycled after the read.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        a.recycle();
        setOrientation(orientation);
    }

    /**
     * 自定义 divider drawable
     */
    public DividerItemDecoration(Context context, int orientation, int drawableId) {
        this(context, orientation);
        mDivider = ContextCompat.getDrawable(context, drawableId);
        // The intrinsic height is used for horizontal lists too, where it becomes the divider's
        // width.
        mDividerHeight = mDivider.getIntrinsicHeight();
    }

    /**
     * 自定义分割线高度和颜色
     *
     * @param dividerHeight 分割线高度
     * @param dividerColor  分割线颜色
     */
    public DividerItemDecoration(Context context, int orientation, int dividerHeight, int dividerColor) {
        // The chained constructor has already loaded the theme drawable and it is kept, so both
        // that drawable and this paint are drawn, the paint on top.
        this(context, orientation);
        mDividerHeight = dividerHeight;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setOrientation(int orientation) {
        // Accepts only the two LinearLayoutManager constants; any other value throws.
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST)
            throw new IllegalArgumentException("invalid orientation");
        mOrientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        // RecyclerView 绘制 itemDecorator
        if (mOrientation == VERTICAL_LIST) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    /**
     * RecyclerView's default for this three-argument callback forwards to the two-argument onDraw
     * above, which is where the drawing happens.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params =
                    (RecyclerView.LayoutParams) child.getLayoutParams();

            // Places the divider just below the child and its bottom margin. For example, a child
            // bottom of 100 with margin 0 and height 2 gives a strip from 100 to 102, inside the
            // gap getItemOffsets reserved.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDividerHeight;
            if (mDivider != null) {
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
            if (mPaint != null) {
                c.drawRect(left, top, right, bottom, mPaint);
            }
        }
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params =
                    (RecyclerView.LayoutParams) child.getLayoutParams();

            // Same as drawVertical with the axes swapped: the strip starts at the child's right
            // edge plus its right margin and spans the parent's padded height.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mDividerHeight;

            if (mDivider != null) {
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
            if (mPaint != null) {
                c.drawRect(left, top, right, bottom, mPaint);
            }
        }
    }

    /**
     * Called for every item, the last included, so the last item also gets a trailing gap.
     * RecyclerView's default per-view callback forwards here with the item's position.
     */
    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        if (mOrientation == VERTICAL_LIST) {
            outRect.set(0, 0, 0, mDividerHeight);
        } else {
            outRect.set(0, 0, mDividerHeight, 0);
        }
    }
}
