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
        // oldType carries over from the previous call, so whether a gap appears depends on the
        // order RecyclerView queries offsets. The first call after construction never adds one.
        if(viewType == 2) {
            if (oldType != -1 && oldType != viewType) {
                outRect.top = (int)dimension;
            }
        }
        oldType = viewType;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int childCount = parent.getChildCount();
        for(int i = 0; i < childCount; i++) {
            // The child index i is passed as the adapter position here.
            int type = parent.getAdapter().getItemViewType(i);
            if(type == 2) {
                View child = parent.getChildAt(i);
                int left = child.getLeft();
                int right = left + child.getWidth();
                c.drawRect(left, child.getTop()-dimension, right, child.getTop(), paint);
                // Only the first type-2 child found gets a band drawn, dimension tall and ending
                // at its top edge.
                break;
            }
        }
    }
}
