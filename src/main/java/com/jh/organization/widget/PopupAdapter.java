/*
 * Turns a list of organization entries into popup rows. Each row shows the name with a leading
 * icon, plus a marker that is visible only for the selected entry. The type given to the
 * constructor sets the name's text alignment for every row.
 */
package com.jh.organization.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.organization.R;
import com.jh.organizationinterface.data.OrganizationData;

import java.util.ArrayList;

/**
 * 广泛组织选择popup框
 */
public class PopupAdapter extends BaseAdapter {

    private int myType;
    private Context myContext;
    private ArrayList<OrganizationData> myItems;
    private LayoutInflater inflater;

    /**
     * The list is held by reference, not copied, so changes the caller makes to it appear in the
     * rows.
     */
    public PopupAdapter(Context context, ArrayList<OrganizationData> items, int type) {
        myContext = context;
        myItems = items;
        myType = type;
        inflater = LayoutInflater.from(myContext);
    }

    public int getCount() {
        return myItems.size();
    }

    public OrganizationData getItem(int position) {
        return myItems.get(position);
    }

    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        PopupHolder holder;
        // Alignment is set only when a row view is first inflated, and recycled views keep it;
        // this works because myType never changes after construction. Values 0, 1 and 2 give
        // center, left and right, and any other value keeps the layout's own gravity.
        if (convertView == null) {
            holder = new PopupHolder();
            convertView = inflater.inflate(R.layout.organization_top_popup_item, null);
            holder.itemNameTv = (TextView) convertView.findViewById(R.id.popup_tv);
            holder.orgIcon = (ImageView) convertView.findViewById(R.id.org_icon);
            if (myType == 0) {// 居中
                holder.itemNameTv.setGravity(Gravity.CENTER);
            } else if (myType == 1) {// 居左
                holder.itemNameTv.setGravity(Gravity.LEFT);
            } else if (myType == 2) {// 居右
                holder.itemNameTv.setGravity(Gravity.RIGHT);
            }
            convertView.setTag(holder);
        } else {
            holder = (PopupHolder) convertView.getTag();
        }

        OrganizationData organizationData = getItem(position);
        // For a null entry the row, which may be a recycled view, keeps whatever it showed before.
        if (organizationData != null) {
            holder.itemNameTv.setText(organizationData.getAppName());
            // Both branches set the icon, the text color and the marker visibility, so a recycled
            // view never carries over another row's selected look.
            if (organizationData.isSelect()) {
                Drawable drawable = myContext.getResources().getDrawable(R.drawable.org_icon_item_hq_select);
                // setCompoundDrawables draws the icon only within explicit bounds, which here come
                // from the drawable's minimum size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.itemNameTv.setCompoundDrawables(drawable, null, null, null);
                holder.itemNameTv.setTextColor(myContext.getResources().getColor(R.color.org_text_color_select));
                holder.orgIcon.setVisibility(View.VISIBLE);
            } else {
                Drawable drawable = myContext.getResources().getDrawable(R.drawable.org_icon_item_hq);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.itemNameTv.setCompoundDrawables(drawable, null, null, null);
                holder.itemNameTv.setTextColor(myContext.getResources().getColor(R.color.org_text_color));
                holder.orgIcon.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * Keeps each row's two child views so that findViewById runs only when a row is inflated.
     */
    private class PopupHolder {
        private TextView itemNameTv;
        private ImageView orgIcon;
    }

}
