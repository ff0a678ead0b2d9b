/*
 * Separates groups of type-2 rows in a RecyclerView with a filled band. The Paint is built once in
 * the constructor from a dimension resource and a color resource. getItemOffsets reserves space
 * above each row that hasGap selects, and onDraw paints a rectangle into that space. Because both
 * methods use the same hasGap test, the band and the reserved gap always land on the same rows.
 */
package com.pelmedor.jc6native.View.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmedor.commonlib.jc6nativecomponent.R;

public class PersonRecycleViewDivider extends RecyclerView.ItemDecoration {

    private Context context;

    private int color;
    private float dimension;
    private Paint paint;

    public PersonRecycleViewDivider(Context context) {
        super();
        this.context = context;
        // The dimension resource is kept in pixels as a float. getItemOffsets truncates it to
        // whole pixels, while onDraw draws the band with the float value.
        dimension = context.getResources().getDimension(R.dimen.dimen_20px);
        color = context.getResources().getColor(R.color.c_f4f4f4);
        paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only top is set, so every row without a gap keeps a zero offset. For example, item types
        // 1, 2, 2 at positions 0 to 2 give a gap only above position 1.
        if (hasGap(parent, parent.getChildPosition(view))) {
            outRect.top = (int)dimension;
        }
    }

    /** A type-2 item after an item of another type has a gap above it; the first item never has. */
    private static boolean hasGap(RecyclerView parent, int position) {
        return position > 0 && parent.getAdapter().getItemViewType(position) == 2
                && parent.getAdapter().getItemViewType(position - 1) != 2;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int childCount = parent.getChildCount();
        for(int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // Every child with a gap above it gets a band drawn, dimension tall and ending at its top
            // edge.
            if (hasGap(parent, parent.getChildAdapterPosition(child))) {
                int left = child.getLeft();
                int right = left + child.getWidth();
                c.drawRect(left, child.getTop()-dimension, right, child.getTop(), paint);
            }
        }
    }
}
