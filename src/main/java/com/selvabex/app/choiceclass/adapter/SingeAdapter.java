/*
 * Shows a list of CourseDetail items as clickable course names in a RecyclerView, and tapping a
 * name opens ClassDetailActivity for that item. Every position reports view type 2, so each row is
 * built from the same layout and its type label is always hidden. setDataList stores the list
 * without refreshing the view, while setLoadState calls notifyDataSetChanged. The value given to
 * setType is sent along with every detail screen it opens.
 */
package com.selvabex.app.choiceclass.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvabex.app.choiceclass.ClassDetailActivity;
import com.selvabex.app.choiceclass.bean.CourseDetail;
import com.selvabex.newcity.R;

import java.util.ArrayList;
import java.util.List;

public class SingeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private List<CourseDetail> dataList;
    private int loadState = 2;
    private Activity mContext;
    private String user_type;

    /**
     * Keeps the caller's list object rather than a copy, so later changes to that list show after
     * the next notify call.
     */
    public void setDataList(List<CourseDetail> dataList) {
        this.dataList = dataList;
    }

    public SingeAdapter(Activity mContext) {
        this.mContext = mContext;
        dataList = new ArrayList<>();
    }

    /**
     * Sent as the "type_tag" extra on each click; if it was never set, the extra is null.
     */
    public void setType(String user_type){
        this.user_type = user_type;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType always returns 2, so this branch is taken for every row and the null
        // return below is not reached.
        if (viewType == 2){
            View inflate = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.selected_singe_item_layout, parent, false);
            return new RecyclerViewHolder(inflate);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RecyclerViewHolder){
            RecyclerViewHolder holder1 = (RecyclerViewHolder) holder;
            holder1.bean = dataList.get(position);
            holder1.name.setText(holder1.bean.getCoursename());
            // Hidden on every bind, so recycled rows never show the type label.
            holder1.type.setVisibility(View.GONE);
        }
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
        // Redraws every row, which also picks up a list passed earlier to setDataList.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return 2;
    }

    private class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView name,type;
        CourseDetail bean;
        RecyclerViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.selected_item_name);
            type = (TextView) view.findViewById(R.id.selected_item_type);
            // The listener is attached once per holder and reads bean when clicked, so it opens
            // whichever item was bound last.
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext,ClassDetailActivity.class);
                    intent.putExtra("type_tag",user_type);
                    intent.putExtra("name_tag","");
                    intent.putExtra("id_tag",bean.getId());
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
