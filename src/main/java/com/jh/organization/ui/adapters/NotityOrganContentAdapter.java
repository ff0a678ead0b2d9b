/*
 * Binds the notice list to rows showing each message's title, content and date, and reports row
 * taps to a listener. The list is the caller's own instance, so whatever the caller puts in it,
 * followed by a notify call, is what the rows show.
 */
package com.jh.organization.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jh.organization.R;
import com.jh.organization.message.MessageDTO;

import java.util.List;

public class NotityOrganContentAdapter extends RecyclerView.Adapter<NotityOrganContentAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Shared with the caller, not copied; getItemCount and binding read its current contents.
     */
    private List<MessageDTO> mDatas;
    private OnItemClickListener mOnItemClickListener;

    public NotityOrganContentAdapter(Context context, List<MessageDTO> datas, OnItemClickListener onItemClickListener) {
        this.mContext = context;
        this.mDatas = datas;
        this.mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_organ_notity_content, viewGroup, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        MessageDTO messageDTO = mDatas.get(position);
        // A null title, content or date shows as empty text, so a recycled row keeps none of the
        // previous message's.
        viewHolder.tvNotityNick.setText(messageDTO.getTitle());
        viewHolder.tvNotityContent.setText(messageDTO.getContent());
        viewHolder.tvNotityDate.setText(messageDTO.getSubDate());
        // A new listener is set on every bind, so a recycled row reports the message now bound to
        // it. With a null listener, taps do nothing.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The message's task id is passed as the inspectId argument.
                    mOnItemClickListener.onItemClick(messageDTO.getIsSubTask(), messageDTO.getStoreId(), messageDTO.getTaskId(), messageDTO);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Holds the row's three text views, looked up once per inflated row so that binding does not
     * search the view tree again; the nick view shows the title and the time view shows the sub
     * date.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvNotityNick;
        private TextView tvNotityDate;
        private TextView tvNotityContent;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvNotityNick = itemView.findViewById(R.id.tv_notity_nick);
            tvNotityDate = itemView.findViewById(R.id.tv_notity_time);
            tvNotityContent = itemView.findViewById(R.id.tv_notity_content);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int isSubTask, String storeId, String inspectId, MessageDTO messageDTO);
    }
}
