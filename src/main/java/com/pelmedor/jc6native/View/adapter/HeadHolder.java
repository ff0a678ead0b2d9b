/*
 * Wraps the single header view given to addHeader; bindHolder does nothing since the header
 * position carries no ModuleInfo.
 */
package com.pelmedor.jc6native.View.adapter;

import android.view.View;

import com.pelmedor.jc6native.domain.ModuleInfo;

/**
 * 头部Holder
 */

public class HeadHolder extends TypeAbstarctViewHolder {


    public HeadHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindHolder(ModuleInfo info) {
    }


}
