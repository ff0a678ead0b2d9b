/*
 * Holder for person rows that forwards each ModuleInfo to its root AbstractView; unlike
 * OffcieHolder it adds no long click handling, and the drag callback never lets it move.
 */
package com.pelmedor.jc6native.View.adapter;

import android.view.View;

import com.pelmedor.commonlib.jc6nativecomponent.R;
import com.pelmedor.jc6native.View.AbstractView;
import com.pelmedor.jc6native.domain.ModuleInfo;

/**
 * 和人员相关的Holder 如部门，组织
 */

public class PersonHolder extends TypeAbstarctViewHolder{

    private AbstractView mAbstractView;

    public PersonHolder(View itemView) {
        super(itemView);
        mAbstractView = (AbstractView) itemView;
        itemView.setTag(R.id.tv_title, 2);
    }

    @Override
    public void bindHolder(ModuleInfo info) {
        mAbstractView.setData(info);
    }

}
