/*
 * Shows a list of ReportThree entries in a RecyclerView, one row per entry, with the entry's table
 * name and two formatted counts. The caller either replaces the list through setDataList or fills
 * the list returned by getDataList. getItemCount and onBindViewHolder both read that same list, so
 * rows match it position by position. Every position reports view type 4, and that is the type
 * onCreateViewHolder inflates the vote item layout for.
 */
package com.selvabex.app.stuReport.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.selvabex.app.stuReport.bean.ReportThree;
import com.selvabex.final_tag.StringUtils;
import com.selvabex.newcity.R;

import java.util.ArrayList;
import java.util.List;

public class StuReportMutualGetMyVoteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ReportThree> dataList;
    private Activity mContext;
    /**
     * Starts at 2; setLoadState stores a new value and redraws all rows.
     */
    private int loadState = 2;
    /**
     * Only swaps the reference and does not notify, so the caller must refresh the adapter after
     * calling it.
     */
    public void setDataList(List<ReportThree> dataList) {
        this.dataList = dataList;
    }
    public List<ReportThree> getDataList() {
        return dataList;
    }
    public StuReportMutualGetMyVoteAdapter(Activity mContext){
        this.mContext = mContext;
        dataList = new ArrayList<>();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns 4 for every position, so this branch is taken for each row.
        if (viewType == 4) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.stu_report_my_vote_item, parent, false);
            return new ChildHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ChildHolder) {
            final ChildHolder childHolder = (ChildHolder) holder;
            // The holder keeps the bound bean and its position, so code working through the holder
            // can reach the row's data.
            childHolder.bean = dataList.get(position);
            childHolder.index = position;
            childHolder.checkedTextView.setText(childHolder.bean.getTablename());
            // Each count is passed to StringUtils.getTextJoint with a pattern holding a %1$s
            // placeholder, giving the labelled total and selected counts.
            childHolder.all_count.setText(StringUtils.getTextJoint("总数人数:%1$s",childHolder.bean.getStucount()));
            childHolder.select_count.setText(StringUtils.getTextJoint("选中人数:%1$s",childHolder.bean.getStuselectcount()));
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
        notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position) {
        return 4;
    }

    public class ChildHolder extends RecyclerView.ViewHolder{
        TextView select_count,all_count;
        CheckedTextView checkedTextView;
        public ReportThree bean;
        int index;
        ChildHolder(View view) {
            super(view);
            select_count = (TextView) view.findViewById(R.id.stu_report_my_vote_select_count);
            all_count = (TextView) view.findViewById(R.id.stu_report_my_vote_all_count);
            checkedTextView = (CheckedTextView) view.findViewById(R.id.stu_report_child_check);
        }
    }
}
