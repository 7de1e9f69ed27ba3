/*
 * Shows ScoreInfo courses as read-only cards, each with a labelled course name and a FlowLayout of
 * that course's scores. Binding sets the name text and an asset font, clears the value text, and
 * rebuilds the flow from getScores with one "exam:score" item per entry. Nothing the user does is
 * written back to the data. Callers set the list with setDataList and redraw it with setLoadState.
 */
package com.selvabex.app.stuReport.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.design.internal.FlowLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvabex.app.stuReport.bean.ScoreBean;
import com.selvabex.app.stuReport.bean.ScoreInfo;
import com.selvabex.final_tag.ColorRgbUtil;
import com.selvabex.final_tag.StringUtils;
import com.selvabex.newcity.R;

import java.util.ArrayList;
import java.util.List;

public class StuReportDossierScoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ScoreInfo> dataList;
    private Activity mContext;
    private int loadState = 2;

    public List<ScoreInfo> getDataList() {
        return dataList;
    }

    public void setDataList(List<ScoreInfo> dataList) {
        this.dataList = dataList;
    }

    public StuReportDossierScoreAdapter(Activity context) {
        super();
        mContext = context;
        dataList = new ArrayList<>();
    }

    @Override
    public int getItemViewType(int i) {
        // Every row shares one type, so every row uses stu_report_score_layout.
        return 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == 2) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.stu_report_score_layout, viewGroup, false);
            return new ScoreHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        if (holder instanceof ScoreHolder) {
            ScoreHolder holder1 = (ScoreHolder) holder;
            holder1.bean = dataList.get(i);
            // The course name fills the %1$s slot of the fixed label format.
            holder1.name.setText(StringUtils.getTextJoint("科目:%1$s", holder1.bean.getCousename()));
            // The font is loaded from the app's assets by file name on every bind.
            holder1.name.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "OpenSans-SemiboldItalic.ttf"));
            // The value text is cleared on each bind so a recycled holder does not keep text from
            // an earlier row.
            holder1.value.setText("");
            holder1.setTopFlow(holder1.bean.getScores());
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Stores the state and redraws every row through notifyDataSetChanged.
     */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        notifyDataSetChanged();
    }

    public class ScoreHolder extends RecyclerView.ViewHolder {
        ScoreInfo bean;
        TextView name;
        AppCompatTextView value;
        FlowLayout folw;
        RelativeLayout layout;

        ScoreHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.stu_report_score_name);
            value = itemView.findViewById(R.id.stu_report_score_value);
            folw = itemView.findViewById(R.id.stu_report_dossier_score_flow);
            layout = itemView.findViewById(R.id.stu_report_score_layout);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        // Rebuilds the flow with one "exam:score" item per score entry
        private void setTopFlow(List<ScoreBean> list) {
            final LayoutInflater mInflater = LayoutInflater.from(mContext);
            // Holders are recycled, so items from the previous bind are removed first; otherwise
            // they would accumulate. For example, a holder bound to 3 scores and then rebound to 2
            // ends up with 2 items, not 5.
            if (folw.getChildCount() != 0)
                folw.removeAllViews();
            for (final ScoreBean bean : list) {
                // The item is inflated against folw for its layout params but not attached;
                // addView below attaches it.
                RelativeLayout item = (RelativeLayout) mInflater.inflate(R.layout.stu_report_score_flow_item, folw, false);
                final TextView item_name = item.findViewById(R.id.selected_item_name);
                TextView item_type = item.findViewById(R.id.selected_item_type);
                item_name.setTextColor(ColorRgbUtil.getGrayText());
                item_type.setTextColor(ColorRgbUtil.getBaseText());
                // For example, an exam named "Midterm" with score 90 shows "Midterm:90".
                item_name.setText(StringUtils.getTextJoint("%1$s:%2$s", bean.getExamname(), bean.getScore()));
                folw.addView(item);
            }
        }
    }
}
