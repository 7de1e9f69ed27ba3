/*
 * Shows a list of ReportThree options as checkable rows and lets the user toggle each one. A tap
 * flips the entry's isselect string between "true" and "false" directly on the bean in the shared
 * list, then redraws just that row. getDataList returns that same list, so the host activity reads
 * the user's choices from it. Every position uses view type 4, the one type onCreateViewHolder
 * builds.
 */
package com.selvabex.app.stuReport.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;

import com.selvabex.app.stuReport.bean.ReportThree;
import com.selvabex.newcity.R;

import java.util.ArrayList;
import java.util.List;

public class StuReportMutualDoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private int loadState = 2;
    private Activity mContext;
    public void setDataList(List<ReportThree> dataList) {
        this.dataList = dataList;
    }
    private List<ReportThree> dataList;
    /**
     * Returns the live list, including any toggles made by taps, not a copy.
     */
    public List<ReportThree> getDataList() {
        return dataList;
    }
    public StuReportMutualDoAdapter(Activity mContext) {
        this.mContext = mContext;
        dataList = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType always returns 4, so every row is created here.
        if (viewType == 4) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.stu_report_table_child_layout, parent, false);
            return new ChildHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ChildHolder) {
            ChildHolder holder = (ChildHolder) viewHolder;
            holder.bean = dataList.get(position);
            // The position is kept so the click handler can refresh exactly this row.
            holder.index = position;
            holder.checkedTextView.setText(holder.bean.getTablename());
            // Only "true", in any letter case, shows as checked. Any other value shows unchecked.
            if (holder.bean.getIsselect().equalsIgnoreCase("true")){
                holder.checkedTextView.setChecked(true);
            }else{
                holder.checkedTextView.setChecked(false);
            }
        }
    }
    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * 改变加载状态
     *
     * @param loadState 状态
     */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return 4;
    }

    public class ChildHolder extends RecyclerView.ViewHolder{
        CheckedTextView checkedTextView;
        RelativeLayout layout;
        public ReportThree bean;
        int index;
        ChildHolder(View view){
            super(view);
            checkedTextView = (CheckedTextView) view.findViewById(R.id.stu_report_child_check);
            layout = (RelativeLayout) view.findViewById(R.id.stu_report_child_check_layout);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row whose isselect is anything but "true" becomes "true" on tap, so for
                    // example "false" becomes "true" and "TRUE" becomes "false".
                    if (bean.getIsselect().equalsIgnoreCase("true")){
                        bean.setIsselect("false");
                    }else{
                        bean.setIsselect("true");
                    }
                    // The bean passed as payload does not change what is drawn, because the
                    // default three-argument onBindViewHolder forwards to the two-argument bind
                    // above, which re-reads the bean.
                    notifyItemChanged(index,bean);
                }
            });
        }
    }
}
