/*
 * Shows a list of stores in a RecyclerView where each row can be ticked and, if allowed, swiped
 * open to delete. setData copies the given stores into the adapter's own list, and
 * onBindViewHolder draws each row from it. The ticked state is kept on each SearchStore, so
 * toggling it changes the same objects the caller passed in, and a full rebind redraws the icons.
 * Editing and deleting are fixed by the constructor flags, while the store-type line and the
 * delete listener can be changed later through their setters.
 */
package com.jh.precisecontrolcom.taskengine.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.commonlib.precisecontrolcom.R;
import com.jh.jhstyle.view.JHSwipeMenuLayout;
import com.jh.precisecontrolinterface.model.SearchStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：选择门店列表适配器
 */
public class StoreListChoiceAdapter extends RecyclerView.Adapter<StoreListChoiceAdapter.ViewHolder> {

    /**
     * Holds the adapter's own list of references. Only setData replaces its contents, and it is
     * never null.
     */
    private List<SearchStore> storeList = new ArrayList<>();
    private Context context;
    private boolean isShowOperate = true;//是否展示门店类型
    private SearchStoreDelLisener listener;//删除监听
    /**
     * isCanEdit and isCanDel are only assigned in the constructor, so every bind of this adapter
     * takes the same branch for them.
     */
    private boolean isCanEdit;//是否可以编辑
    private boolean isCanDel;//是否可删除

    public StoreListChoiceAdapter(Context context, boolean isCanEdit, boolean isCanDel) {
        this.context = context;
        this.isCanEdit = isCanEdit;
        this.isCanDel = isCanDel;
    }

    /**
     * 设置门店类型展示状态
     */
    public void setShowOperateStatus(boolean isShow) {
        // Only stores the flag and sends no notify, so rows already on screen keep their old look
        // until they are bound again or setData is called.
        this.isShowOperate = isShow;
    }

    /**
     * 设置数据源
     */
    public void setData(List<SearchStore> stores) {
        // Clearing first means a null argument leaves the list empty rather than keeping the old
        // stores. The list is copied, but the SearchStore objects are shared with the caller.
        storeList.clear();
        if (stores != null) {
            storeList.addAll(stores);
        }
        notifyDataSetChanged();
    }

    /**
     * 设置删除数据监听
     */
    public void setDelListener(SearchStoreDelLisener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_store_choice, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final SearchStore store = storeList.get(position);
        holder.tv_storename.setText(store.getStoreName());
        if (isCanEdit) {
            holder.iv_storechoice.setVisibility(View.VISIBLE);
            holder.iv_storechoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the flag on the shared SearchStore and rebinds every row, and the
                    // isChecked branch below then picks the icon. For example, an unticked store
                    // becomes ticked and shows icon_sendtask_checked.
                    store.setChecked(!store.isChecked());
                    notifyDataSetChanged();
                }
            });
            // The whole row toggles too, so tapping the icon or the row has the same effect.
            holder.atlas_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    store.setChecked(!store.isChecked());
                    notifyDataSetChanged();
                }
            });
        } else {
            holder.iv_storechoice.setVisibility(View.GONE);
        }

        // The image is set on every bind because a recycled holder may still show the previous
        // store's state.
        if (store.isChecked()) {
            holder.iv_storechoice.setImageResource(R.drawable.icon_sendtask_checked);
        } else {
            holder.iv_storechoice.setImageResource(R.drawable.icon_sendtask_check);
        }

        //是否展示门店类型
        if (isShowOperate) {
            holder.tv_storetype.setText(store.getStoreTypeSecond());
            holder.tv_storetype.setVisibility(View.VISIBLE);
        } else {
            holder.tv_storetype.setVisibility(View.GONE);
        }

        holder.tv_storeaddress.setText(store.getStoreAddress());

        holder.atlas_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the tap does nothing and the swipe menu stays open.
                // Otherwise the menu closes before the listener gets the store and the position
                // captured when this row was bound.
                if (listener != null) {
                    holder.atlas_swipe.quickClose();
                    listener.storeDel(store,position);
                }
            }
        });

        // Without delete rights, swiping is turned off, so the delete button can't be reached.
        if (isCanDel) {
            holder.atlas_swipe.setSwipeEnable(true);
        } else {
            holder.atlas_swipe.setSwipeEnable(false);
        }
    }

    @Override
    public int getItemCount() {
        return storeList.size();
    }

    /**
     * Looks up the row's views once per inflated layout, so later binds reuse them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_storename;
        TextView tv_storetype;
        TextView tv_storeaddress;
        ImageView iv_storechoice;
        private Button atlas_del;
        private JHSwipeMenuLayout atlas_swipe;
        private RelativeLayout atlas_item;

        public ViewHolder(View view) {
            super(view);
            tv_storename = view.findViewById(R.id.tv_storename);
            tv_storetype = view.findViewById(R.id.tv_storetype);
            tv_storeaddress = view.findViewById(R.id.tv_storeaddress);
            iv_storechoice = view.findViewById(R.id.iv_storechoice);
            atlas_del = view.findViewById(R.id.atlas_del);
            atlas_swipe = view.findViewById(R.id.atlas_swipe);
            atlas_item = view.findViewById(R.id.atlas_item);
        }
    }

    /**
     * Callback for the delete button. The adapter does not remove the store itself, so the
     * receiver has to update the data, for example through setData.
     */
    public interface SearchStoreDelLisener {
        void storeDel(SearchStore store, int position);
    }
}
