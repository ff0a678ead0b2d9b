/*
 * Shows each ContentBean as a tab labelled with its business name and count, so a name with 3
 * tasks reads "name(3)", and marks the tab at the selected index. A tap moves the selection to
 * that row and rebinds every row so only the new tab looks selected. It then tells the listener
 * the new index and that row's business type.
 */
package com.jh.precisecontrolcom.reformmanger.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jh.commonlib.precisecontrolcom.R;
import com.jh.precisecontrolcom.reformmanger.net.response.ResReformCount;

import java.util.List;

/**
 * The business type tabs, each with its number of tasks; tapping one selects it.
 */
public class ReformTypeAdapter extends RecyclerView.Adapter<ReformTypeAdapter.ViewHolder> {
    private final Context context;
    private final List<ResReformCount.ContentBean> list;
    /**
     * An index into list; the constructor's position picks the first selected tab, and an index
     * outside the list selects none.
     */
    private int selected;
    private IOnItemClickListener listener;

    public interface IOnItemClickListener {
        void onClick(int position, String businessType);
    }

    public ReformTypeAdapter(Context context, List<ResReformCount.ContentBean> list, int position) {
        this.context = context;
        this.list = list;
        this.selected = position;
    }

    public void setOnItemClickListener(IOnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_reform_type, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ResReformCount.ContentBean bean = list.get(position);
        holder.tvType.setText(bean.getBusinessName() + "(" + bean.getCount() + ")");
        // Set to true or false on every bind, so a recycled holder loses an old selected look.
        holder.tvType.setSelected(position == selected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taken from the holder when the tap happens, not from the bound position, because
                // rows may have moved since binding.
                selected = holder.getAdapterPosition();
                // Rebinding every row is what clears the previous tab's selected state.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onClick(selected, bean.getBusinessType());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvType;

        ViewHolder(View view) {
            super(view);
            tvType = view.findViewById(R.id.tv_reform_type);
        }
    }
}
