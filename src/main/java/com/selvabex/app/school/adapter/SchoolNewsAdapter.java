/*
 * Binds each SchoolNews item's headline and date into a row. A tap opens an AlertDialog built from
 * the same item. The list is shared with the hosting activity, which changes it and then notifies
 * this adapter.
 */
package com.selvabex.app.school.adapter;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvabex.app.school.bean.SchoolNews;
import com.selvabex.newcity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * News rows (headline and date) of SchoolNewsActivity and AfficheActivity. A tap shows the item:
 * headline as title, date and text as message.
 */
public class SchoolNewsAdapter extends RecyclerView.Adapter<SchoolNewsAdapter.ViewHolder> {

    private Activity mContext;
    private List<SchoolNews> dataList = new ArrayList<>();

    public SchoolNewsAdapter(Activity mContext) {
        this.mContext = mContext;
    }

    /**
     * Stores the list reference without notifying; the caller refreshes.
     */
    public void setDataList(List<SchoolNews> data) {
        // Keeps the caller's list itself, so later additions or clears by the caller show up once
        // it notifies.
        dataList = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.school_news_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // final so the click listener below captures this row's item.
        final SchoolNews bean = dataList.get(position);
        holder.head.setText(bean.getNewslist_head());
        holder.date.setText(bean.getNewslist_date());
        // The listener is set again on every bind, so a recycled row opens its current item and
        // not an old one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog needs the Activity as its context, not the parent view's context.
                new AlertDialog.Builder(mContext)
                        .setTitle(bean.getNewslist_head())
                        .setMessage(bean.getNewslist_date() + "\n\n" + bean.getNewslist_content())
                        .setPositiveButton(R.string.ok, null)
                        .show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // No null check here, unlike NoticeAdapter.
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView head;
        TextView date;

        ViewHolder(View v) {
            super(v);
            head = (TextView) v.findViewById(R.id.school_news_item_head);
            date = (TextView) v.findViewById(R.id.school_news_item_date);
        }
    }
}
