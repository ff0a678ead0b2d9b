/*
 * Drag callback that lets OffcieHolder rows be reordered by long press, and only while
 * ViewDataCache is in edit mode. A move is accepted only one position at a time and only between
 * holders of the same class, and the actual swap is handed to the adapter through
 * ItemTouchHelperAdapter. While a row is selected it gets a highlight drawable, which clearView
 * resets to transparent when the gesture ends.
 */
package com.pelmedor.jc6native.View.ItemTouchHelper;

import android.graphics.Color;
import android.util.Log;
import android.view.ViewParent;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelmedor.commonlib.jc6nativecomponent.R;
import com.pelmedor.jc6native.Interface.ItemTouchHelperAdapter;
import com.pelmedor.jc6native.View.adapter.OffcieHolder;
import com.pelmedor.jc6native.model.ViewDataCache;

/**
 * 拖拽回调类
 * 
 */
public class JHItemTouchHelperCallBack extends ItemTouchHelper.Callback {
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Title, header, footer and person rows return 0 here, so they can never be dragged.
        if (!(viewHolder instanceof OffcieHolder)) {
            return 0;
        }
        if (ViewDataCache.getInstance().isEdit()) {
            ViewParent parent = recyclerView.getParent();
            // A SwipeRefreshLayout parent is disabled so the vertical drag is not taken as a pull
            // to refresh.
            if (parent instanceof SwipeRefreshLayout) {
                ((SwipeRefreshLayout) parent).setEnabled(false);
            }
            //允许上下两个方向的拖动
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            //不允许滑动
            final int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        }
        return 0;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        //不同Menu分组不进行操作
        Log.d("zjd", viewHolder.getClass().getSimpleName() + ":" + target.getClass().getSimpleName());
        // Rows are compared by class name, so an OffcieHolder cannot be dropped onto a TitleHolder
        // and leave its group.
        if (!viewHolder.getClass().getSimpleName().equals(target.getClass().getSimpleName())) {
            return false;
        }
        int fromPos = viewHolder.getAdapterPosition();
        int toPos = target.getAdapterPosition();
        // Only neighbours are swapped: moving from 3 to 4 passes, while 3 to 5 returns false, so
        // each accepted move is a single swap.
        if (Math.abs(fromPos - toPos) > 1) {
            return false;
        }

        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof ItemTouchHelperAdapter) {
            ((ItemTouchHelperAdapter) adapter).onItemMove(fromPos, toPos);
            // Returning true tells ItemTouchHelper the move happened, after the adapter has
            // swapped its data and notified the view.
            return true;
        }
        return false;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Any active state gets the highlight (only dragging here, since swipe flags are 0); the
        // idle state is left to clearView.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            viewHolder.itemView.setBackgroundResource(R.drawable.office_item_shape);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
    }
}
