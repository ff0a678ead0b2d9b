/*
 * Binds each ContentsBean to a row showing store, business and check time. One state text applies
 * to the whole list: taskType 1 gives the to-be-reformed state and any other value the reformed
 * one. The store name is hidden after setFromAIForB(true). A row tap passes the bean's values to
 * the listener set through setOnItemClickListener, in the same order
 * ReformDetailActivity.startActivity takes them.
 */
package com.jh.precisecontrolcom.reformmanger.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jh.commonlib.precisecontrolcom.R;
import com.jh.precisecontrolcom.reformmanger.net.response.ResReformList;

import java.util.List;

/**
 * The reform tasks: store, business, check time and state. Tapping one hands its values on.
 */
public class ReformTaskDetailAdapterNew extends RecyclerView.Adapter<ReformTaskDetailAdapterNew.ViewHolder> {
    private final Context context;
    /**
     * Kept by reference, so whoever changes the list must notify the adapter.
     */
    private final List<ResReformList.ContentBean.ContentsBean> list;
    private final int taskType;
    /**
     * Read at bind time, so after changing it the rows must be rebound for the change to show.
     */
    private boolean isFromAIForB;
    private IOnItemClickListener listener;

    public interface IOnItemClickListener {
        void onItemClick(String name, String time, String checkId, String recCheckId, String rectificationId,
                         String detailId, String modleName, String modleCode, int tag);

        void onClick(String id, int tag);
    }

    public ReformTaskDetailAdapterNew(Context context, List<ResReformList.ContentBean.ContentsBean> list, int taskType) {
        this.context = context;
        this.list = list;
        this.taskType = taskType;
    }

    /** The AI-for-B lists belong to one store, so the rows leave its name out. */
    public void setFromAIForB(boolean isFromAIForB) {
        this.isFromAIForB = isFromAIForB;
    }

    public void setOnItemClickListener(IOnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_reform_task, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ResReformList.ContentBean.ContentsBean bean = list.get(position);
        holder.tvName.setText(bean.getStoreName());
        // Set on every bind, because recycled holders keep the visibility of the last row they
        // showed.
        holder.tvName.setVisibility(isFromAIForB ? View.GONE : View.VISIBLE);
        holder.tvBusiness.setText(bean.getBusinessName());
        holder.tvTime.setText(bean.getCheckTime());
        holder.tvState.setText(taskType == 1 ? R.string.reform_state_checking : R.string.reform_state_checked);
        // A new listener per bind captures this row's bean, while the position is read from the
        // holder when the tap happens.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before a listener is set do nothing.
                if (listener != null) {
                    // getBusinessName goes out as modleName and getBusinessType as modleCode. tag
                    // is the holder's current adapter position, which is NO_POSITION (-1) if the
                    // row was removed before the tap is handled.
                    listener.onItemClick(bean.getStoreName(), bean.getCheckTime(), bean.getCheckId(), bean.getRecCheckId(),
                            bean.getRectificationId(), bean.getDetailId(), bean.getBusinessName(), bean.getBusinessType(),
                            holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvBusiness;
        final TextView tvTime;
        final TextView tvState;

        ViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_reform_store);
            tvBusiness = view.findViewById(R.id.tv_reform_business);
            tvTime = view.findViewById(R.id.tv_reform_time);
            tvState = view.findViewById(R.id.tv_reform_state);
        }
    }
}
