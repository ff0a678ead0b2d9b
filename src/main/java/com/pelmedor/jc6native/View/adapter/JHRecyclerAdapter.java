/*
 * Adapter that lays out a ModuleInfo list between an optional header view and an optional footer
 * view, and reorders it on drag. Adapter positions are offset by headCount (0 or 1), with the
 * footer after the last item. getItemViewType turns each position into a view type,
 * onCreateViewHolder maps that type to a layout and holder, and onBindViewHolder passes the
 * matching ModuleInfo to the holder. onItemMove, called from the drag callback, swaps entries both
 * here and in ViewDataCache's office result, so both lists must stay aligned index for index.
 */
package com.pelmedor.jc6native.View.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmedor.commonlib.jc6nativecomponent.R;
import com.pelmedor.jc6native.Interface.ItemTouchHelperAdapter;
import com.pelmedor.jc6native.domain.ModuleInfo;
import com.pelmedor.jc6native.model.ViewDataCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 用于APP应用的Adapter，处理ModuleInfo,及拖动时instanceof Adapter
 *
 */
public class JHRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchHelperAdapter {
    /**
     * 数据集
     */
    private List<ModuleInfo> itemList = new ArrayList<>();
    private LayoutInflater mLayoutInflater;

    /**
     * header个数
     */
    private int headCount = 0;
    private View footView, headerView;

    public JHRecyclerAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // Example: a header, three items and a footer give 3 + 1 + 1 = 5 positions.
        int footCount = footView == null ? 0 : 1;
        return itemList.size() + footCount + headCount;
    }


    /**
     * Passing null drops the footer from the count; nothing is notified here, so the caller has to
     * refresh the list.
     */
    public void addFooter(View v) {
        footView = v;
    }

    /**
     * headCount stays 1 however often this is called, since only one header view is kept.
     */
    public void addHeader(View v) {
        headerView = v;
        headCount = 1;
    }
    /**
     * Null leaves the list empty; neither this nor addList notifies the RecyclerView.
     */
    public void setList(List<ModuleInfo> list) {
        itemList.clear();
        if(list==null){
            return;
        }
        itemList.addAll(list);
    }

    public void addList(List<ModuleInfo> list) {
        if(list==null){
            return;
        }
        itemList.addAll(list);
    }

    @Override
    public int getItemViewType(int position) {
        int footerPosition = itemList.size();
        // The footer check comes first: with a header and 3 items, position 4 gives 4 - 1 >= 3 and
        // returns 5.
        if (position - headCount >= footerPosition) {
            return 5;
        }
        // Position 0 is the header only when one was added; otherwise it is item 0.
        if (position == 0 && headerView != null) {
            return 6;
        }
        int type = itemList.get(position - headCount).getType();
        // Types 2 and 3 follow the mode: edit mode forces 2 (the list layout), otherwise the
        // cached office type picks the layout.
        if (type == 2 || type == 3) {
            if(ViewDataCache.getInstance().isEdit()){
                return 2;
            }else{
                return ViewDataCache.getInstance().getOfficeType();
            }
        } else {
            return type;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View v;
        switch (viewType) {
            case 1:
                // Inflated with no parent, so layout parameters on the root of the XML are not
                // taken from the RecyclerView.
                v = mLayoutInflater.inflate(R.layout.view_title, null, false);
                holder = new TitleHolder(v);
                break;
            case 2:
                v = mLayoutInflater.inflate(R.layout.view_list, null, false);
                holder = new OffcieHolder(v);
                break;
            case 3:
                v = mLayoutInflater.inflate(R.layout.view_grid, null, false);
                holder = new OffcieHolder(v);
                break;
            case 4:
            case 7:
            case 8:
            case 10:
                v = mLayoutInflater.inflate(R.layout.view_grid2, null, false);
                holder = new OffcieHolder(v);
                break;
            case 5:
                // Header and footer holders wrap the single views given to addFooter and addHeader
                // rather than inflating new ones.
                holder = new FootHolder(footView);
                break;
            case 6:
                holder = new HeadHolder(headerView);
                break;
            case 9:
                v = mLayoutInflater.inflate(R.layout.view_list, null, false);
                holder = new PersonHolder(v);
                break;
            default:
                break;

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TypeAbstarctViewHolder) holder).setTag(position);
        if (position - headCount < itemList.size() && position - headCount >= 0) {
            ModuleInfo info = itemList.get(position - headCount);
            ((TypeAbstarctViewHolder) holder).bindHolder(info);
        }
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Adapter positions are shifted by headCount to list indexes: with a header, moving 2 to 3
        // swaps items 1 and 2.
        Collections.swap(itemList, fromPosition - headCount, toPosition - headCount);
        Collections.swap(ViewDataCache.getInstance().getOfficeResult(), fromPosition - headCount, toPosition - headCount);
        notifyItemMoved(fromPosition, toPosition);
        // Records in the shared cache that the order has changed.
        ViewDataCache.getInstance().setChangeLocation(true);
    }

    @Override
    public void onItemDismiss(int position) {

    }
}
