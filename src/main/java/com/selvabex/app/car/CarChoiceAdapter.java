/*
 * Lists departments as single-line rows with the status label hidden. Tapping one hands the chosen
 * DepBean back to the hosting activity as its RESULT_OK data and closes that activity. There is no
 * footer, so every position maps straight to dataList.
 */
package com.selvabex.app.car;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvabex.app.car.bean.DepBean;
import com.selvabex.newcity.R;

import java.util.ArrayList;
import java.util.List;

public class CarChoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity mContext;
    private int loadState = 2;
    private List<DepBean> dataList;

    /**
     * Replaces the list reference without notifying the view. Call notifyDataSetChanged, for
     * example through setLoadState, to show the new rows.
     */
    public void setDataList(List<DepBean> list) {
        this.dataList = list;
    }

    public CarChoiceAdapter(Activity context) {
        mContext = context;
        dataList = new ArrayList<>();
    }

    @Override
    public int getItemViewType(int position) {
        // Single row type, so onCreateViewHolder always takes the type-2 branch.
        return 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.car_item_layout, parent, false);
            return new RecyclerViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof RecyclerViewHolder) {
            RecyclerViewHolder adminViewHolder = (RecyclerViewHolder) holder;
            // Kept on the holder because the listener is built once in the constructor and must
            // return the item currently bound after recycling.
            adminViewHolder.bean = dataList.get(position);
            adminViewHolder.name.setText(adminViewHolder.bean.getDepartmentname());
            // The shared car_item_layout has a status label that department rows do not use.
            adminViewHolder.state.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    private class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView name, state;
        RelativeLayout layout;
        DepBean bean;

        RecyclerViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.car_item_name);
            state = (TextView) view.findViewById(R.id.car_item_state);
            layout = (RelativeLayout) view.findViewById(R.id.car_item_layout);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // return the chosen department to the caller
                    Intent i = new Intent();
                    // The chosen DepBean travels under "object_tag".
                    i.putExtra("object_tag", bean);
                    // The result is set before finish so the caller receives it in
                    // onActivityResult.
                    mContext.setResult(Activity.RESULT_OK, i);
                    mContext.finish();
                }
            });
        }
    }

    /**
     * 设置上拉加载状态
     */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        // Forces a full rebind of every row.
        notifyDataSetChanged();
    }

}
