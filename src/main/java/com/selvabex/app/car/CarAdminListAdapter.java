/*
 * Feeds a RecyclerView with car-use applications for an admin list, followed by one footer row
 * that shows the pull-up loading state. getItemCount adds the footer to dataList, getItemViewType
 * marks the last position as type 1, and onCreateViewHolder and onBindViewHolder branch on that
 * type. Tapping a row opens CarDetailActivity in admin mode with request code 1201, and
 * setLoadState changes the footer and rebinds everything.
 */
package com.selvabex.app.car;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvabex.app.car.bean.CarMainBean;
import com.selvabex.final_tag.ColorRgbUtil;
import com.selvabex.glide.GlideTools;
import com.selvabex.newcity.R;

import java.util.ArrayList;
import java.util.List;

public class CarAdminListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity mContext;
    /**
     * Footer mode read in onBindViewHolder. It starts at 2, the hidden state, so an idle list
     * shows no spinner.
     */
    private int loadState = 2;
    private List<CarMainBean> dataList;

    /**
     * Only swaps the reference, with no notify call. The new rows appear once something such as
     * setLoadState calls notifyDataSetChanged.
     */
    public void setDataList(List<CarMainBean> list) {
        this.dataList = list;
    }

    public CarAdminListAdapter(Activity context) {
        mContext = context;
        dataList = new ArrayList<>();
    }

    @Override
    public int getItemViewType(int position) {
        // last position is the footer
        if (position + 1 == getItemCount()) {
            // Footer type. Example: with 3 items the count is 4, so position 3 returns 1 and
            // positions 0 to 2 return 2.
            return 1;
        }
        return 2;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.car_admin_item_laout, parent, false);
            return new RecyclerViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_refresh_footer, parent, false);
            return new FootViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof RecyclerViewHolder) {
            RecyclerViewHolder adminViewHolder = (RecyclerViewHolder) holder;
            // Rows occupy positions 0 to size-1, so get(position) never reaches the footer index.
            // The bean is stored on the holder because its click listener is built once per holder
            // and must send whichever item is bound now after recycling.
            adminViewHolder.bean = dataList.get(position);
            adminViewHolder.title.setText(adminViewHolder.bean.getUsername());
            adminViewHolder.time.setText(adminViewHolder.bean.getApply_time());
            adminViewHolder.state.setText(adminViewHolder.bean.getState());
            adminViewHolder.content.setText(adminViewHolder.bean.getAddress());
            GlideTools.chanc(mContext, adminViewHolder.bean.getUseravatar(), adminViewHolder.head);
            // Status colour is orange for pending, forest green for approved and maroon for any
            // other text. getState must not be null, since a switch on a null String throws
            // NullPointerException.
            switch (adminViewHolder.bean.getState()) {
                case "申请中":
                    adminViewHolder.state.setTextColor(ColorRgbUtil.getOrange());
                    break;
                case "已通过":
                    adminViewHolder.state.setTextColor(ColorRgbUtil.getForestGreen());
                    break;
                default:
                    adminViewHolder.state.setTextColor(ColorRgbUtil.getMaroon());
                    break;
            }
        }
        if (holder instanceof FootViewHolder) {
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            // Values other than 1, 2 or 3 change nothing, so a recycled footer keeps its previous
            // visibility.
            switch (loadState) {
                case 1://加载中
                    footViewHolder.pbLoading.setVisibility(View.VISIBLE);
                    footViewHolder.tvLoading.setVisibility(View.VISIBLE);
                    footViewHolder.llEnd.setVisibility(View.GONE);
                    break;
                case 2:
                    // INVISIBLE keeps the spinner's space in the layout, unlike case 3, which uses
                    // GONE and collapses it.
                    footViewHolder.pbLoading.setVisibility(View.INVISIBLE);
                    footViewHolder.tvLoading.setVisibility(View.INVISIBLE);
                    footViewHolder.llEnd.setVisibility(View.GONE);
                    footViewHolder.allEnd.setVisibility(View.GONE);
                    break;
                case 3:
                    footViewHolder.pbLoading.setVisibility(View.GONE);
                    footViewHolder.tvLoading.setVisibility(View.GONE);
                    footViewHolder.llEnd.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Always at least 1, so the footer row exists even when dataList is empty.
        return dataList.size() + 1;
    }

    private class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView title, state, content, time;
        ImageView head;
        RelativeLayout layout;
        CarMainBean bean;

        RecyclerViewHolder(View view) {
            super(view);
            layout = (RelativeLayout) view.findViewById(R.id.car_admin_layout);
            title = (TextView) view.findViewById(R.id.car_item_name);
            state = (TextView) view.findViewById(R.id.car_item_state);
            content = (TextView) view.findViewById(R.id.car_item_content);
            time = (TextView) view.findViewById(R.id.car_item_time);
            head = (ImageView) view.findViewById(R.id.car_head_icon);
            // The listener is set on the row layout and relies on onBindViewHolder having set bean
            // before any tap.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CarDetailActivity.class);
                    // CarDetailActivity reads "type_tag" as its admin flag. It reads the bean back
                    // with getParcelableExtra to take its id.
                    intent.putExtra("type_tag", true);
                    intent.putExtra("object_tag", bean);
                    // Request code 1201; CarDetailActivity reports RESULT_OK on every finish.
                    mContext.startActivityForResult(intent, 1201);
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
            allEnd = (RelativeLayout) view.findViewById(R.id.recycler_bottom);
        }
    }

    /**
     * 设置上拉加载状态
     *
     * @param loadState 1.正在加载 2、3.隐藏加载提示
     */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        // Rebinds all rows, not only the footer, because the footer position is not tracked
        // separately.
        notifyDataSetChanged();
    }

}
