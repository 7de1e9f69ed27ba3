/*
 * Adapter for the term list, where every row is one clickable name. A name is drawn in maroon when
 * the term's isnow flag is "1" and in gray text otherwise. Tapping a name puts that row's TermBean
 * under the "data" extra, sets RESULT_OK on the owning activity and finishes it. The screen that
 * started the activity therefore receives the choice.
 */
package com.selvabex.app;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvabex.app.bean.TermBean;
import com.selvabex.final_tag.ColorRgbUtil;
import com.selvabex.newcity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择学期
 */

public class ChoiceTermAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity mContext;

    /**
     * Starts empty, so getItemCount returns 0 before the first load; setDataList replaces the
     * reference without notifying, and the list is drawn only after setLoadState.
     */
    private List<TermBean> dataList;

    public void setDataList(List<TermBean> dataList) {
        this.dataList = dataList;
    }

    private int loadState = 2;

    public ChoiceTermAdapter(Activity context) {
        mContext = context;
        dataList = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // getItemViewType returns 2 for every position, so each row is inflated from the
        // single-item layout here.
        if (viewType == 2) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.selected_singe_item_layout, viewGroup, false);
            return new ChildViewHolder(v);

        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder mViewHolder, final int position) {
        if (mViewHolder instanceof ChildViewHolder) {
            final ChildViewHolder holder = (ChildViewHolder) mViewHolder;
            // The bean is kept on the holder so that the click listener, made once per holder,
            // sends whichever term the holder is bound to now.
            holder.bean = dataList.get(position);
            holder.name.setText(holder.bean.getName());
            if (holder.bean.getIsnow().equals("1")) {
                holder.name.setTextColor(ColorRgbUtil.getMaroon());
            } else {
                holder.name.setTextColor(ColorRgbUtil.getGrayText());
            }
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
        return 2;
    }

    public class ChildViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TermBean bean;

        ChildViewHolder(View v) {
            super(v);
            name = (TextView) v.findViewById(R.id.selected_item_name);
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("data", bean);
                    mContext.setResult(Activity.RESULT_OK, intent);
                    mContext.finish();
                }
            });
        }
    }

}
