/*
 * Holder for icon rows whose root view is an AbstractView: binding forwards the ModuleInfo to that
 * view and registers a long click listener that consumes the long click only in edit mode,
 * returning false otherwise.
 */
package com.pelmedor.jc6native.View.adapter;

import android.view.View;

import com.pelmedor.commonlib.jc6nativecomponent.R;
import com.pelmedor.jc6native.View.AbstractView;
import com.pelmedor.jc6native.domain.ModuleInfo;
import com.pelmedor.jc6native.model.ViewDataCache;

/**
 * 和图标相关的Holder，处理长按事件
 */

public class OffcieHolder extends TypeAbstarctViewHolder implements View.OnLongClickListener{

    private AbstractView mAbstractView;

    public OffcieHolder(View itemView) {
        super(itemView);
        // The inflated layout's root must be an AbstractView, or this cast throws
        // ClassCastException.
        mAbstractView = (AbstractView) itemView;
        itemView.setTag(R.id.tv_title, 2);
    }

    @Override
    public void bindHolder(ModuleInfo info) {
        mAbstractView.setData(info);
        mAbstractView.setOnLongClickListener(this);
    }

    @Override
    public boolean onLongClick(View v) {
        if (ViewDataCache.getInstance().isEdit()) {
            return true;
        }
        return false;
    }

}
