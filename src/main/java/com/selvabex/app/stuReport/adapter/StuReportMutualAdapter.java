/*
 * Lists students for mutual evaluation, each row showing the student's head picture, name and vote
 * count. Tapping a row opens StuReportMutualDoActivity for that student through
 * startActivityForResult with request code 1202, passing the student's evaluation items so the
 * host can refresh the counts on return. The list comes from the host through setDataList. Every
 * position uses view type 2, the one type onCreateViewHolder builds.
 */
package com.selvabex.app.stuReport.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvabex.app.stuReport.StuReportMutualDoActivity;
import com.selvabex.app.stuReport.bean.StuBeanReport;
import com.selvabex.glide.GlideTools;
import com.selvabex.newcity.R;

import java.util.ArrayList;
import java.util.List;

public class StuReportMutualAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private int loadState = 2;
    private Activity mContext;
    public void setDataList(List<StuBeanReport> dataList) {
        // The reference is stored without notifying, so the host must trigger a redraw, for
        // example through setLoadState.
        this.dataList = dataList;
    }
    private List<StuBeanReport> dataList;

    public StuReportMutualAdapter(Activity mContext) {
        this.mContext = mContext;
        // Starting empty keeps getItemCount at 0 until the host supplies students.
        dataList = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.stu_report_stu_item, parent, false);
            return new ChildViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ChildViewHolder) {
            ChildViewHolder holder = (ChildViewHolder) viewHolder;
            // The bound student is kept on the holder because the row's click listener, created
            // once, reads it when tapped.
            holder.bean = dataList.get(position);
            holder.name.setText(holder.bean.getStuname());
            // The head picture goes to GlideTools.chanCircle together with the image view and
            // icon_account_fill.
            GlideTools.chanCircle(mContext, holder.bean.getHeadpic(), holder.head, R.drawable.icon_account_fill);
            holder.value.setText(holder.bean.getVotecount());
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
        // Redraws every row after storing the state, which also shows a newly set list.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // This must stay equal to the value onCreateViewHolder tests for.
        return 2;
    }

    public class ChildViewHolder extends RecyclerView.ViewHolder {
        TextView name,value;
        AppCompatImageView head;
        RelativeLayout layout;
        StuBeanReport bean;
        ChildViewHolder(final View itemView) {
            super(itemView);
            head = (AppCompatImageView) itemView.findViewById(R.id.stu_report_stu_head);
            name = (TextView) itemView.findViewById(R.id.stu_report_stu_name);
            value = (TextView) itemView.findViewById(R.id.stu_report_stu_vote);
            layout = (RelativeLayout) itemView.findViewById(R.id.stu_report_stu_layout);
            // The listener is attached once per holder and uses whichever student was last bound,
            // so recycled rows open the right student.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, StuReportMutualDoActivity.class);
                    intent.putExtra("title",bean.getStuname());
                    intent.putExtra("id",bean.getStuid());
                    // The raw cast requires getTablelist to return an actual ArrayList at run
                    // time, or a ClassCastException is thrown. Its elements must be Parcelable for
                    // the intent to carry them.
                    intent.putParcelableArrayListExtra("data", (ArrayList) bean.getTablelist());
                    mContext.startActivityForResult(intent,1202);
                }
            });

        }
    }
}
