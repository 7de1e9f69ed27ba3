/*
 * Shows a list of MenuBean entries in a RecyclerView as one text row per entry, each row showing
 * the entry's content name. The host activity passes its list through setDataList, and the
 * RecyclerView then calls getItemCount, getItemViewType, onCreateViewHolder and onBindViewHolder
 * in turn. Every position reports view type 2, which is the one type onCreateViewHolder inflates a
 * row for. The list reference is stored rather than copied, so the caller edits rows through its
 * own list and then asks for a redraw, for example through setLoadState.
 */
package com.selvabex.app.stuReport.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvabex.app.bean.TermBean;
import com.selvabex.app.stuReport.bean.MenuBean;
import com.selvabex.newcity.R;

import java.util.ArrayList;
import java.util.List;

public class StuReportGetDossierAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private int loadState = 2;
    private Activity mContext;
    private String menu_id;//菜单id
    private TermBean termBean;
    /**
     * Only swaps the list reference and does not notify the RecyclerView, so rows stay stale until
     * a redraw such as setLoadState is triggered.
     */
    public void setDataList(List<MenuBean> dataList) {
        this.dataList = dataList;
    }
    private List<MenuBean> dataList;

    public StuReportGetDossierAdapter(Activity mContext) {
        this.mContext = mContext;
        // Starting with an empty list makes getItemCount return 0, so no binding happens before
        // setDataList is called.
        dataList = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns 2 for every position, so every row is created by this branch.
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.selected_singe_item_layout, parent, false);
            return new ChildViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ChildViewHolder) {
            ChildViewHolder holder = (ChildViewHolder) viewHolder;
            // The bound entry is kept on the holder so code attached to the row can reach the
            // entry it currently shows, even after recycling.
            holder.bean = dataList.get(position);
            holder.name.setText(holder.bean.getContentname());
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setMenu_id(String menu_id) {
        this.menu_id = menu_id;
    }

    public void setTermBean(TermBean termBean) {
        this.termBean = termBean;
    }

    /**
     * 改变加载状态
     *
     * @param loadState 状态
     */
    public void setLoadState(int loadState) {
        // Storing the state and calling notifyDataSetChanged redraws every row, which also picks
        // up a list swapped in through setDataList.
        this.loadState = loadState;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // This constant must match the branch in onCreateViewHolder, or no row view would be
        // inflated.
        return 2;
    }

    public class ChildViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        MenuBean bean;
        ChildViewHolder(final View itemView) {
            super(itemView);
            // The text view is looked up once per holder, so binding only has to set its text.
            name = (TextView) itemView.findViewById(R.id.selected_item_name);
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }
}
