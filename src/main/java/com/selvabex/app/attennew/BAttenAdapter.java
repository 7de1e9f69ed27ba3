/*
 * Shows leave records in a RecyclerView, with one extra footer row after the last record that
 * shows the load-more state. Record rows show the submit date, the user name and a state label,
 * which is orange for pending requests, and a tap opens the detail screen. The footer's controls
 * follow loadState, which setLoadState changes before redrawing the list.
 */
package com.selvabex.app.attennew;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvabex.app.attennew.bean.AttenBean;
import com.selvabex.newcity.R;

import java.util.List;

public class BAttenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Activity mContext;
    private List<AttenBean> dataList;
    private int heigh;
    private String state_label = "状态：";

    /**
     * dealstate must match this text exactly for the orange colour to apply.
     */
    private String  pending_state = "申请请假";

    public BAttenAdapter(Activity mContext, List<AttenBean> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    /**
     * Swaps the list without notifying the view; the caller must refresh afterwards, for example
     * through setLoadState.
     */
    public void setDataList(List<AttenBean> data) {
        dataList = data;
    }

    private final int TYPE_ITEM = 1;
    private final int TYPE_FOOTER = 2;

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer: with 4 records getItemCount is 5, so position 4 gives
        // lastPosition 5. With no records, position 0 is the footer.
        int lastPosition = position + 1;
        if (lastPosition == getItemCount()) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.maintain_item, parent, false);
            return new RecyclerViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_refresh_footer, parent, false);
            return new FootViewHolder(view);
        }
        // Not reached, because getItemViewType returns only the two types above.
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof RecyclerViewHolder) {
            // 普通item
            final RecyclerViewHolder item = (RecyclerViewHolder) holder;
            // The holder stores the bean so that its click listener opens the record currently
            // bound, even after the holder is recycled.
            item.bean = dataList.get(position);

            // Keeps only the text before the first space, so "date time" shows the date; a value
            // without a space is shown whole.
            item.time.setText(item.bean.getSubmit_time().split(" ")[0]);
            item.name.setText(item.bean.getUser_name());
            item.state.setText(state_label+item.bean.getDealstate());
            if(item.bean.getDealstate().equals(pending_state)){
                item.state.setTextColor(Color.rgb(0xff, 0x66, 0x33));
            }else{
                item.state.setTextColor(Color.rgb(0x9b, 0x9b, 0x9b));
            }
            

        } else if (holder instanceof FootViewHolder) {
            // 脚部
            FootViewHolder item = (FootViewHolder) holder;
            // llEnd is set to GONE in every known state, so the "no more data" row never appears.
            switch (loadState) {
                // 正在加载
                case LOADING:
                    // 状态改变
                    item.pbLoading.setVisibility(View.VISIBLE);
                    // 状态改变
                    item.tvLoading.setVisibility(View.VISIBLE);
                    // 已经没有更多数据了
                    item.llEnd.setVisibility(View.GONE);
                    break;
                // INVISIBLE hides the spinner and text but keeps the footer's height; allEnd is
                // changed only here, so it stays hidden in later states.
                case LOADING_COMPLETE:
                    // 状态改变
                    item.pbLoading.setVisibility(View.INVISIBLE);
                    // 状态改变
                    item.tvLoading.setVisibility(View.INVISIBLE);
                    // 已经没有更多数据了
                    item.llEnd.setVisibility(View.GONE);

                    item.allEnd.setVisibility(View.GONE);
                    break;
                // GONE removes the spinner and text from the layout instead of leaving empty
                // space.
                case LOADING_END:
                    // 状态改变
                    item.pbLoading.setVisibility(View.GONE);
                    // 状态改变
                    item.tvLoading.setVisibility(View.GONE);
                    // 已经没有更多数据了
                    item.llEnd.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // 增加一个脚部用来显示加载更多
        return dataList.size() + 1;
    }

    /**
     * Starts as LOADING_COMPLETE; any value outside 1 to 3 falls to default and leaves the footer
     * views as they were.
     */
    private int loadState = 2;
    public final int LOADING = 1;
    public final int LOADING_COMPLETE = 2;
    public final int LOADING_END = 3;

    /**
     * 设置上拉加载状态
     *
     * @param loadState 1.正在加载 2.加载完成 3.加载到底
     */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        // notifyDataSetChanged rebinds every row, not just the footer.
        notifyDataSetChanged();
    }

    private class RecyclerViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout layout;
        TextView time;
        TextView name;
        TextView state;



        AttenBean bean;

        RecyclerViewHolder(View view) {
            super(view);
            layout = (RelativeLayout) view.findViewById(R.id.maintain_item_layout);
            time = (TextView) view.findViewById(R.id.maintain_item_time);
            name = (TextView) view.findViewById(R.id.maintain_replce);
            state = (TextView) view.findViewById(R.id.maintain_new_state);

            // The listener is set once per holder and reads bean at click time, so it opens the
            // detail screen with the id of whatever record is bound.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent it = new Intent(mContext, AttenDetailNewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id",bean.getId());
                    bundle.putBoolean("type",false);
                    it.putExtras(bundle);
                    mContext.startActivity(it);
                }
            });

        }

    }

    private class FootViewHolder extends RecyclerView.ViewHolder {
        ProgressBar pbLoading;
        TextView tvLoading;
        LinearLayout llEnd;

        RelativeLayout allEnd;

        FootViewHolder(View view) {
            super(view);
            pbLoading = (ProgressBar) view.findViewById(R.id.pb_loading);
            tvLoading = (TextView) view.findViewById(R.id.tv_loading);
            llEnd = (LinearLayout) view.findViewById(R.id.ll_end);
            // allEnd is the footer's bottom layout; only the LOADING_COMPLETE case hides it.
            allEnd = (RelativeLayout) view.findViewById(R.id.recycler_bottom);
        }

    }

}
