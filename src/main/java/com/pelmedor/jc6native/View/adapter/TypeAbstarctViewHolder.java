/*
 * Base for every holder the adapter creates: subclasses fill their views in bindHolder, and setTag
 * stores the adapter position on the item view under a layout id key, leaving its plain tag
 * untouched.
 */
package com.pelmedor.jc6native.View.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmedor.commonlib.jc6nativecomponent.R;
import com.pelmedor.jc6native.domain.ModuleInfo;

/**
 * 抽象Holder
 */

public abstract class TypeAbstarctViewHolder extends RecyclerView.ViewHolder{

    private View itemView;

    public TypeAbstarctViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
    }

    public abstract void bindHolder(ModuleInfo info);

    public void setTag(int tag){
        itemView.setTag(R.layout.layout_abstract, tag);
    }

    public View getItemView() {
        return itemView;
    }
}
