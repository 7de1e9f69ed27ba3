/*
 * Lists ContentBean entries as rows showing a title in a bundled italic font, a date and optional
 * content text, and lets a non-student user open an editable entry. The host activity sets the
 * data list, and before any row is tapped it also sets the user type, term, menu id, menu title
 * and student id through the setters. The click handler in ChildViewHolder reads these adapter
 * fields and packs them, with the row's bean and position, into an Intent for
 * StuReportTeaVoteAddActivity. That activity is started for result with request code 1202 on the
 * host activity, so the host receives the outcome.
 */
package com.selvabex.app.stuReport.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvabex.app.bean.TermBean;
import com.selvabex.app.stuReport.StuReportTeaVoteAddActivity;
import com.selvabex.app.stuReport.bean.ContentBean;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.newcity.R;

import java.util.ArrayList;
import java.util.List;

public class StuReportTeaVoteTallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ContentBean> dataList;
    private Activity mContext;
    /**
     * Starts at 2; setLoadState stores a new value and redraws all rows.
     */
    private int loadState = 2;
    //数据
    private String menu_id, menu_title, stu_id;
    private TermBean select_termbean;
    private String user_type;


    public List<ContentBean> getDataList() {
        return dataList;
    }

    /**
     * Only swaps the reference; the caller must notify the adapter afterwards.
     */
    public void setDataList(List<ContentBean> dataList) {
        this.dataList = dataList;
    }

    public StuReportTeaVoteTallAdapter(Activity mContext) {
        this.mContext = mContext;
        dataList = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns 2 for every position, so each row gets this holder.
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.stu_report_tea_vote, parent, false);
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
            childViewHolder.title.setText(childViewHolder.bean.getListtitle());
            childViewHolder.date.setText(childViewHolder.bean.getListadddate());
            // Holders are recycled, so the else branch must set the view VISIBLE again; otherwise
            // a row reused from an entry with empty content would stay hidden.
            if (StringJudge.isEmpty(childViewHolder.bean.getListcontent()))
                childViewHolder.content.setVisibility(View.GONE);
            else {
                childViewHolder.content.setVisibility(View.VISIBLE);
                childViewHolder.content.setText(childViewHolder.bean.getListcontent());
            }
            // The font is loaded from the app assets by this file name on every bind, so a file
            // with exactly this name must exist in assets.
            childViewHolder.title.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "OpenSans-SemiboldItalic.ttf"));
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


    /**
     * Must be called before any row is tapped, because the click handler calls equalsIgnoreCase on
     * this value.
     */
    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public void setStu_id(String stu_id) {
        this.stu_id = stu_id;
    }

    public void setSelect_termbean(TermBean select_termbean) {
        this.select_termbean = select_termbean;
    }

    public void setMenu_title(String menu_title) {
        this.menu_title = menu_title;
    }

    public void setMenu_id(String menu_id) {
        this.menu_id = menu_id;
    }


    public class ChildViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout layout;
        TextView date;
        AppCompatTextView title;
        TextView content;
        ContentBean bean;
        /**
         * Saved at bind time and sent as the "index" extra when the row is tapped.
         */
        int position;

        ChildViewHolder(View view) {
            super(view);
            date = (TextView) view.findViewById(R.id.stu_report_content_bean_date);
            title = (AppCompatTextView) view.findViewById(R.id.stu_report_content_bean_title);
            content = (TextView) view.findViewById(R.id.stu_report_content_bean_content);
            layout = (RelativeLayout) view.findViewById(R.id.stu_report_content_bean_layout);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //如果为学生不可点击
                    if(user_type.equalsIgnoreCase("stu"))
                        return;
                    // Only a canedit value equal to "true", ignoring case, opens the editor. For
                    // example, "TRUE" opens it, while "false" or "yes" does nothing. getCanedit
                    // must not return null.
                    if (bean.getCanedit().equalsIgnoreCase("true")) {
                        Intent intent = new Intent(mContext, StuReportTeaVoteAddActivity.class);
                        intent.putExtra("data", bean);
                        intent.putExtra("date", select_termbean);
                        intent.putExtra("id", menu_id);
                        intent.putExtra("class_id", stu_id);
                        intent.putExtra("title", menu_title);
                        // A boolean true under "type"; StuReportTeaVoteTallDetailAdapter sends
                        // false under the same key when it opens this activity.
                        intent.putExtra("type", true);
                        intent.putExtra("index", position);
                        // Started through the activity so that the host activity receives the
                        // result for request code 1202.
                        mContext.startActivityForResult(intent, 1202);
                    }
                }
            });
        }
    }
}
