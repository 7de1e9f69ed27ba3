/*
 * Lists StuBeanReport entries for a StuReportTeaVoteTallDetailFragment, one row per student, with
 * a name, a circular head image and a line reporting how many teacher messages exist. Tapping a
 * row chooses between two screens. A student whose contentcount is "0" and whose isadd is "false"
 * opens StuReportTeaVoteAddActivity directly, and every other row opens
 * StuReportTeaVoteTallActivity. Both screens are started for result through the fragment with
 * request code 1202, so the results come back to the fragment. The fragment must set termBean and
 * menu_id through the setters before rows are tapped.
 */
package com.selvabex.app.stuReport.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvabex.app.bean.TermBean;
import com.selvabex.app.stuReport.StuReportTeaVoteAddActivity;
import com.selvabex.app.stuReport.StuReportTeaVoteTallActivity;
import com.selvabex.app.stuReport.StuReportTeaVoteTallDetailFragment;
import com.selvabex.app.stuReport.bean.StuBeanReport;
import com.selvabex.final_tag.ColorRgbUtil;
import com.selvabex.final_tag.StringUtils;
import com.selvabex.glide.GlideTools;
import com.selvabex.newcity.R;

import java.util.ArrayList;
import java.util.List;

public class StuReportTeaVoteTallDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<StuBeanReport> dataList;
    /**
     * Holding the fragment lets startActivityForResult deliver results to it; getActivity supplies
     * the Context for Glide and for the Intents.
     */
    private StuReportTeaVoteTallDetailFragment mContext;
    private int loadState = 2;
    //数据
    private String menu_id, menu_name;
    private TermBean termBean;

    public StuReportTeaVoteTallDetailAdapter(StuReportTeaVoteTallDetailFragment mContext) {
        this.mContext = mContext;
        dataList = new ArrayList<>();
    }

    /**
     * Only swaps the reference; the caller must notify the adapter afterwards.
     */
    public void setDataList(List<StuBeanReport> dataList) {
        this.dataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns 2 for every position, so each row gets this holder.
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.stu_report_tea_vote_tall_detail, parent, false);
            return new ChildViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ChildViewHolder) {
            final ChildViewHolder childViewHolder = (ChildViewHolder) holder;
            childViewHolder.bean = dataList.get(position);
            childViewHolder.position = position;
            childViewHolder.name.setText(childViewHolder.bean.getStuname());
            GlideTools.chanCircle(mContext.getActivity(),childViewHolder.bean.getStuheadpic(),childViewHolder.head,R.drawable.icon_account_fill);
            childViewHolder.content.setTextColor(ColorRgbUtil.getGray());
            childViewHolder.date.setTextColor(ColorRgbUtil.getBaseColor());
            // contentcount must be non-null and is compared as a string. For "0" the date view
            // shows "未评" and the content shows the no-message text. For "3" the date is hidden and
            // the content reads "已有 3 位老师寄语".
            if (childViewHolder.bean.getContentcount().equalsIgnoreCase("0")) {
                childViewHolder.date.setText("未评");
                // Set back to VISIBLE here because a recycled holder may have had the view hidden
                // by the else branch.
                childViewHolder.date.setVisibility(View.VISIBLE);
                childViewHolder.content.setText("暂无老师寄语");
            }
            else {
                childViewHolder.date.setVisibility(View.GONE);
                childViewHolder.content.setText(StringUtils.getTextJoint("已有 %1$s 位老师寄语", childViewHolder.bean.getContentcount()));
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Stores the value and redraws all rows.
     */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return 2;
    }

    public void setMenu_name(String menu_name) {
        this.menu_name = menu_name;
    }

    public void setMenu_id(String menu_id) {
        this.menu_id = menu_id;
    }

    /**
     * Sent as the "date" extra by both click paths, so it must be set before a tap.
     */
    public void setTermBean(TermBean termBean) {
        this.termBean = termBean;
    }

    public class ChildViewHolder extends RecyclerView.ViewHolder {
        StuBeanReport bean;
        TextView date, name, content;
        RelativeLayout layout;
        ImageView head;
        int position;

        ChildViewHolder(View view) {
            super(view);
            date = (TextView) view.findViewById(R.id.stu_report_tea_vote_detail_date);
            name = (TextView) view.findViewById(R.id.stu_report_tea_vote_detail_name);
            content = (TextView) view.findViewById(R.id.stu_report_tea_vote_detail_content);
            head = (ImageView) view.findViewById(R.id.stu_report_tea_vote_detail_head);
            layout = (RelativeLayout) view.findViewById(R.id.stu_report_tea_vote_detail_layout);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //暂无寄语且isadd为false时直接转入到评语填写页
                    if (bean.getContentcount().equalsIgnoreCase("0")&&bean.getIsadd().equalsIgnoreCase("false")) {
                        Intent intent = new Intent(mContext.getActivity(), StuReportTeaVoteAddActivity.class);
                        intent.putExtra("date", termBean);
                        intent.putExtra("id", menu_id);
                        // Here the student's id travels under "class_id" and the student's name
                        // becomes the title.
                        intent.putExtra("class_id", bean.getStuid());
                        intent.putExtra("title", bean.getStuname());
                        // A boolean false under "type", whereas the tally screen below receives
                        // the string "tea" under the same key; each receiving screen reads its own
                        // kind.
                        intent.putExtra("type", false);
                        mContext.startActivityForResult(intent, 1202);
                        // Returning here keeps the tally screen from also being started.
                        return;
                    }
                    Intent intent = new Intent(mContext.getActivity(), StuReportTeaVoteTallActivity.class);
                    // Only this path sends the whole bean, under "data".
                    intent.putExtra("data", bean);
                    intent.putExtra("date", termBean);
                    intent.putExtra("id", menu_id);
                    intent.putExtra("title", bean.getStuname());
                    intent.putExtra("type", "tea");
                    mContext.startActivityForResult(intent, 1202);
                }
            });
        }
    }
}
