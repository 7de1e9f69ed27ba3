/*
 * Shows a grid of students (ChildBean), each cell with the student's name and head picture, and
 * opens a follow-up screen when a cell is tapped. The host activity supplies the list, the type,
 * show_type and termBean through setters. The tap handler reads these at tap time, so they must be
 * set before the user can tap. For type "dossier" a tap opens StuReportGetDossierActivity, and for
 * type "tea" it opens StuReportShowVoteActivity. Any other type value starts nothing.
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

import com.selvabex.app.bean.ChildBean;
import com.selvabex.app.bean.TermBean;
import com.selvabex.app.stuReport.StuReportGetDossierActivity;
import com.selvabex.app.stuReport.StuReportShowVoteActivity;
import com.selvabex.base.Base;
import com.selvabex.glide.GlideTools;
import com.selvabex.newcity.R;

import java.util.ArrayList;
import java.util.List;

public class StuReportGetStuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private int heigh;

    private String show_type;//显示名称类型

    private String type;//用来判断查档案还是投票

    /**
     * Starts at 2 and changes only through setLoadState, which also redraws the grid.
     */
    private int loadState = 2;

    public void setShow_type(String show_type) {
        this.show_type = show_type;
    }

    public void setType(String type) {
        this.type = type;
    }

    private Activity mContext;

    /**
     * Stores the caller's list by reference and does not notify, so a redraw such as setLoadState
     * must follow.
     */
    public void setDataList(List<ChildBean> dataList) {
        this.dataList = dataList;
    }

    private List<ChildBean> dataList;

    private TermBean termBean;

    public void setTermBean(TermBean termBean) {
        this.termBean = termBean;
    }

    public StuReportGetStuAdapter(Activity mContext) {
        this.mContext = mContext;
        // An empty list keeps getItemCount at 0 until setDataList supplies students.
        dataList = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType always returns 4, so every cell is created here with the
        // stu_gridview_item layout.
        if (viewType == 4) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.stu_gridview_item, parent, false);
            return new StuHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof StuHolder) {
            StuHolder holder = (StuHolder) viewHolder;
            // The bound student is kept on the holder because the click listener is created once
            // per holder and reads bean when tapped.
            holder.bean = dataList.get(position);
            holder.name.setText(holder.bean.getUsername());
            // The head picture is handed to GlideTools.chanCircle together with the target image
            // view and the icon_account_fill drawable.
            GlideTools.chanCircle(mContext, holder.bean.getHeadPic(), holder.head, R.drawable.icon_account_fill);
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
        // The constant must equal the value tested in onCreateViewHolder.
        return 4;
    }

    private class StuHolder extends RecyclerView.ViewHolder {
        ChildBean bean;
        public TextView name;
        public AppCompatImageView head;
        private RelativeLayout layout;

        public StuHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.stu_grid_view_name);
            head = (AppCompatImageView) view.findViewById(R.id.stu_grid_view_image);
            layout = (RelativeLayout) view.findViewById(R.id.stu_grid_view_layout);
            // A single listener is attached per holder. Because it reads the holder's current bean
            // at tap time, a recycled cell opens the student it now shows.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    // Switching on a String requires type to be non-null, since a switch on a null
                    // String throws NullPointerException, so setType must have been called before
                    // any tap.
                    switch (type) {
                        case "dossier":
                            intent = new Intent(mContext, StuReportGetDossierActivity.class);
                            intent.putExtra("title", bean.getUsername());
                            // String.replace removes every occurrence of "stu" from the user id,
                            // so for example "stu1024" is sent as "1024".
                            intent.putExtra("id", bean.getUserid().replace("stu", ""));
                            // The dossier screen always receives the fixed type "tea" here rather
                            // than this adapter's own type.
                            intent.putExtra("type", "tea");
                            intent.putExtra("term", termBean);
                            mContext.startActivity(intent);
                            break;
                        case "tea":
                            intent = new Intent(mContext, StuReportShowVoteActivity.class);
                            intent.putExtra("title", bean.getUsername());
                            intent.putExtra("id", bean.getUserid().replace("stu", ""));
                            // In this branch type is "tea", so the vote screen gets the same
                            // value, together with show_type under the Base.type_name key.
                            intent.putExtra("type", type);
                            intent.putExtra(Base.type_name, show_type);
                            intent.putExtra("term", termBean);
                            mContext.startActivity(intent);
                            break;
                    }
                }
            });
        }
    }
}
