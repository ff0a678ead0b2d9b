/*
 * Group title row: shows the module name, and shows the divider line only when the cached office
 * type is 3, the type the adapter renders with the view_grid layout.
 */
package com.pelmedor.jc6native.View.adapter;

import android.view.View;
import android.widget.TextView;

import com.pelmedor.commonlib.jc6nativecomponent.R;
import com.pelmedor.jc6native.domain.ModuleInfo;
import com.pelmedor.jc6native.model.ViewDataCache;

/**
 * 标题holder，宫格模式下显示分隔线
 */

public class TitleHolder extends TypeAbstarctViewHolder {

    private TextView title;

    private View v_title_line;

    public TitleHolder(View itemView) {
        super(itemView);
        title = (TextView) itemView.findViewById(R.id.tv_title);
        v_title_line = itemView.findViewById(R.id.v_title_line);
    }

    @Override
    public void bindHolder(ModuleInfo info) {
        title.setText(info.getModuName());
        v_title_line.setVisibility(ViewDataCache.getInstance().getOfficeType() == 3?View.VISIBLE:View.GONE);
    }

}
