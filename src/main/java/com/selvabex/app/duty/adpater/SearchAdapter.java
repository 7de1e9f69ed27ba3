/*
 * Shows a flat, scrollable list of contacts, one row per ChildBean, with the username, a
 * circle-cropped avatar loaded by Glide and a check icon that reflects the bean's checked flag.
 * Every position reports the same item type, so each row is built from the contacts_child layout
 * and bound from dataList by position. Tapping a row flips the bean's checked flag, asks for that
 * row to be rebound and then passes the bean to the RefreshChild callback if one is set.
 */
package com.selvabex.app.duty.adpater;

import android.app.Activity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selvabex.app.bean.ChildBean;
import com.selvabex.newcity.R;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Callback told about a bean right after a row tap has flipped its checked flag.
     */
    public interface RefreshChild {
        void refreshbean(ChildBean childBean);
    }

    public RefreshChild refreshChild;
    private Activity mContext;
    private final int TYPE_ITEM = 1;
    private final int TYPE_FOOTER = 2;
    private int loadState = TYPE_FOOTER;
    public final int LOADING = 1, LOADING_COMPLETE = 2, LOADING_END = 3;
    private List<ChildBean> dataList;

    /**
     * Replaces the list reference only and makes no notify call, so the caller must refresh the
     * adapter for the new rows to appear.
     */
    public void setDataList(List<ChildBean> dataList) {
        this.dataList = dataList;
    }

    public List<ChildBean> getDataList() {
        return dataList;
    }

    public SearchAdapter(Activity activity) {
        mContext = activity;
        dataList = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.contacts_child, parent, false);
            return new ChildViewHolder(v);
        } else {
            return null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ChildViewHolder) {
            ChildViewHolder viewHolder = (ChildViewHolder) holder;
            // The bean and its position are kept on the holder because the click listener is
            // created once per holder and must act on whichever row the holder shows now.
            viewHolder.bean = dataList.get(position);
            viewHolder.index = position;
            viewHolder.name.setText(viewHolder.bean.getUsername());
            Glide.with(mContext).load(viewHolder.bean.getHeadPic()).apply(new RequestOptions().circleCrop()).into(viewHolder.user_head);
            // The icon is set on every bind because a recycled holder still shows the drawable of
            // its previous row.
            if (viewHolder.bean.isChick()) {
                viewHolder.checkBox.setImageDrawable(mContext.getDrawable(R.drawable.ic_stat_name));
            } else {
                viewHolder.checkBox.setImageDrawable(mContext.getDrawable(R.drawable.ic_stat));
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Stores the state and rebinds every row.
     */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        notifyDataSetChanged();
    }

    public void setRefreshChild(RefreshChild refreshChild) {
        this.refreshChild = refreshChild;
    }

    class ChildViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public AppCompatImageView user_head;
        private ChildBean bean;
        public AppCompatImageView checkBox;
        public RelativeLayout relativeLayout;
        private int index;

        public ChildViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.contacts_name);
            user_head = (AppCompatImageView) itemView.findViewById(R.id.contacts_head);
            checkBox = (AppCompatImageView) itemView.findViewById(R.id.contacts_check_box);
            relativeLayout = (RelativeLayout) itemView.findViewById(R.id.contacts_child_layout);
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is flipped first so that both the rebind and the callback see the
                    // new value; index is the position recorded at the last bind.
                    bean.setChick(!bean.isChick());
                    notifyItemChanged(index, bean);
                    if (refreshChild != null) refreshChild.refreshbean(bean);
                }
            });
        }
    }
}
