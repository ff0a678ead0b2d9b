/*
 * Shows contact entries in a RecyclerView, one row per user with name, phone and role, and opens
 * the phone dialer when a row's phone text is tapped. The adapter keeps the context and list it
 * was given: rows are inflated from that context, filled by position in onBindViewHolder, and
 * counted from the list size.
 */
package com.jh.amapcomponent.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jh.amapcomponent.supermap.mode.response.AmapBottomGrilResponse;
import com.pelmedor.commonlib.amapcomponent.R;

import java.util.List;

/**
 * 网格员、风险联系人列表
 */
public class RiskContactAdapter extends RecyclerView.Adapter<RiskContactAdapter.ViewHolder> {

    private Context context;
    private List<AmapBottomGrilResponse.UserList> userList;

    public RiskContactAdapter(Context context, List<AmapBottomGrilResponse.UserList> userList) {
        this.context = context;
        this.userList = userList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still lets the row's layout params apply.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_risk_contact_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The user is final so the click listener can capture it; the listener is set again on
        // every bind, so a recycled row dials its current user's number.
        final AmapBottomGrilResponse.UserList user = userList.get(position);
        holder.tvNic.setText(user.getUserName());
        holder.tvPhone.setText(user.getPhone());
        holder.tvRoleName.setText(user.getUserRole());
        holder.tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // ACTION_DIAL only opens the dialer with the number filled in and places no call;
                // for a phone of 123 the data becomes tel:123.
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + user.getPhone()));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must not be null; its size is read on each call, so list changes show once the
        // adapter is notified.
        return userList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvNic, tvPhone, tvRoleName;

        public ViewHolder(View itemView) {
            super(itemView);
            tvNic = itemView.findViewById(R.id.tv_gril_person_nick);
            tvPhone = itemView.findViewById(R.id.iv_gril_person_phone);
            tvRoleName = itemView.findViewById(R.id.tv_rolename);
        }
    }
}
