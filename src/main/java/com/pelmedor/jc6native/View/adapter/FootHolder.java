/*
 * Wraps the footer view given to addFooter; bindHolder is empty because footer positions carry no
 * ModuleInfo.
 */
package com.pelmedor.jc6native.View.adapter;

import android.view.View;

import com.pelmedor.jc6native.domain.ModuleInfo;

/**
 * 底部Holder
 */

public class FootHolder extends TypeAbstarctViewHolder{


    public FootHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindHolder(ModuleInfo info) {
    }


}
