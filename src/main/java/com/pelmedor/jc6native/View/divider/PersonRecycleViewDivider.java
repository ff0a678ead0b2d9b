package com.pelmedor.jc6native.View.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmedor.commonlib.jc6nativecomponent.R;

/**
 * Puts a gap of dimen_20px above a type-2 row that follows a row of another type, and paints that
 * gap c_f4f4f4.
 */
public class PersonRecycleViewDivider extends RecyclerView.ItemDecoration {

    private int oldType = -1;

    private Context context;

    private int color_2;
    private float dimension;
    private Paint paint;

    public PersonRecycleViewDivider(Context context) {
        super();
        this.context = context;
        dimension = context.getResources().getDimension(R.dimen.dimen_20px);
        color_2 = context.getResources().getColor(R.color.c_f4f4f4);
        paint = new Paint();
        paint.setColor(color_2);
        paint.setStyle(Paint.Style.FILL);
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildPosition(view);
        int viewType = parent.getAdapter().getItemViewType(position);
        // oldType is the type of the preceding item, so the first item never gets a gap.
        oldType = position > 0 ? parent.getAdapter().getItemViewType(position - 1) : -1;
        if(viewType == 2) {
            if (oldType != -1 && oldType != viewType) {
                outRect.top = (int)dimension;
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int childCount = parent.getChildCount();
        for(int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            int type = position > 0 ? parent.getAdapter().getItemViewType(position) : -1;
            // Every type-2 child with a gap above it, as getItemOffsets decides, gets a band drawn,
            // dimension tall and ending at its top edge.
            if(type == 2 && parent.getAdapter().getItemViewType(position - 1) != 2) {
                int left = child.getLeft();
                int right = left + child.getWidth();
                c.drawRect(left, child.getTop()-dimension, right, child.getTop(), paint);
            }
        }
    }
}
