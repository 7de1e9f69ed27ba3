/*
 * Shows one notice list in either sent or received mode, chosen by the flag passed with the data.
 * Each row binds a NoticeBean. A tap hands that bean to the ItemOnc listener, if one is set.
 */
package com.selvabex.app.notice.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvabex.app.notice.bean.NoticeBean;
import com.selvabex.newcity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the notice lists: a received notice shows its sender and a dot while unread, a sent one
 * how many recipients have read it.
 */
public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.Holder> {
    /**
     * Receives the bean of the tapped row.
     */
    public interface ItemOnc {
        void onc(NoticeBean bean);
    }

    private Activity mActivity;
    private List<NoticeBean> dataList = new ArrayList<>();
    private boolean is_send;
    private ItemOnc itemOnc;

    public NoticeAdapter(Activity activity) {
        mActivity = activity;
    }

    /**
     * One flag applies to every row, so a single list cannot mix sent and received notices.
     */
    public void setDataList(List<NoticeBean> dataList, boolean is_send) {
        this.dataList = dataList;
        this.is_send = is_send;
        notifyDataSetChanged();
    }

    public void setItemOnc(ItemOnc itemOnc) {
        this.itemOnc = itemOnc;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mActivity).inflate(R.layout.notice_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        NoticeBean bean = dataList.get(position);
        holder.bean = bean;
        holder.title.setText(bean.getTitle());
        if (is_send) {
            // For example "sendtime  已读 3/10": read count over recipient count.
            holder.info.setText(bean.getSendtime() + "  已读 " + bean.getReadnum() + "/" + bean.getAllnum());
            holder.dot.setVisibility(View.GONE);
        } else {
            holder.info.setText(bean.getSendname() + "  " + bean.getSendtime());
            // The dot shows only when isread is exactly "0"; null or any other value hides it.
            holder.dot.setVisibility("0".equals(bean.getIsread()) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return dataList == null ? 0 : dataList.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView title;
        TextView info;
        ImageView dot;
        NoticeBean bean;

        Holder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.notice_item_title);
            info = (TextView) itemView.findViewById(R.id.notice_item_info);
            dot = (ImageView) itemView.findViewById(R.id.notice_item_dot);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // bean is whichever notice was last bound to this holder, so recycled rows
                    // report their current item.
                    if (itemOnc != null)
                        itemOnc.onc(bean);
                }
            });
        }
    }
}
