/*
 * Shows a contact picker as a search header row followed by collapsible groups whose member rows
 * can be checked. allData holds every bean, groups (type 3) and members alike, while showData
 * holds only the visible rows, and an adapter position is always the showData index plus one
 * because of the header. Tapping a group flips its expanded flag, and the listener built in the
 * constructor either inserts the group's members just below it or removes getAllNum() rows after
 * it, then asks the OnScrollToListener to scroll to the group. Checked flags set on member rows
 * are later gathered from allData by getSelcetUser.
 */
package com.selvabex.app.duty.adpater;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvabex.app.bean.ChildBean;
import com.selvabex.app.duty.ContactSresActivity;
import com.selvabex.app.notice.cyc.ItemDataClickListener;
import com.selvabex.app.notice.cyc.OnScrollToListener;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.glide.GlideTools;
import com.selvabex.newcity.R;

import java.util.ArrayList;
import java.util.List;

public class SelectContactsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ChildBean> allData = new ArrayList<>();
    private Activity mContext;
    private static final int TYPE_GROUP = 2;
    private List<ChildBean> showData;
    private ItemDataClickListener imageClickListener;
    private int loadState = TYPE_GROUP;
    private String type;

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Rebuilds the visible rows from scratch: only group beans (type 3) are copied into showData,
     * in allData order, so no member row shows until a group is expanded. Clearing a different
     * previous list empties it for anyone else still holding it.
     */
    public void setAllData(List<ChildBean> allData) {
        // The same list passed again is not cleared.
        if (this.allData != allData) this.allData.clear();
        showData.clear();
        this.allData = allData;
        for (ChildBean childBean : allData) {
            if (childBean.getType() == 3) {
                showData.add(childBean);
            }
        }
        notifyDataSetChanged();
    }

    public List<ChildBean> getAllData() {
        return allData;
    }

    /**
     * Walks allData rather than showData, so checked members of collapsed groups are included; the
     * result is a new list holding the same bean objects.
     */
    public ArrayList<ChildBean> getSelcetUser() {
        ArrayList<ChildBean> showBen = new ArrayList<>();
        for (ChildBean childBean : allData) {
            if (childBean.isChick()) {
                showBen.add(childBean);
            }
        }
        return showBen;
    }

    public SelectContactsAdapter(Activity mContext) {
        // The listener works in showData indexes: for a group at index 2, its members go in at
        // index 3 (adapter position 4), and scrollTo gets 3, the group's own adapter position.
        imageClickListener = new ItemDataClickListener() {
            @Override
            public void onExpandChildren(ChildBean bean) {
                int position = getCurrentPosition(bean.getDepid());
                List<ChildBean> child = getChildrenBy(bean.getDepid(), position + 2);
                // A group with no members inserts nothing and does not scroll, though the click
                // has already marked it expanded.
                if (StringJudge.isEmpty(child)) return;
                addAll(child, position + 1);
                if (onScrollToListener != null)
                    onScrollToListener.scrollTo(position + 1);
            }

            @Override
            public void onHideChildren(ChildBean bean) {
                int p = getCurrentPosition(bean.getDepid());
                // The removed count comes from getAllNum(), so it must equal the number of members
                // that expand inserted, or neighbouring rows are dropped or left behind.
                removeAll(p + 1, bean.getAllNum());
                if (onScrollToListener != null)
                    onScrollToListener.scrollTo(p + 1);
            }
        };
        this.mContext = mContext;
        showData = new ArrayList<>();
    }

    private OnScrollToListener onScrollToListener;

    public void setOnScrollToListener(OnScrollToListener onScrollToListener) {
        this.onScrollToListener = onScrollToListener;
    }

    @Override
    public int getItemCount() {
        // One extra row for the search header at adapter position 0.
        return showData.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header (type 0); any other position takes the type of the bean one
        // index earlier in showData, 3 for a group and 4 for a member.
        if (position == 0) return 0;
        else {
            ChildBean bean = showData.get(position - 1);
            return bean.getType();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        if (viewType == 3) {
            v = LayoutInflater.from(mContext).inflate(R.layout.contacts_parent, parent, false);
            return new ParentViewHolder(v);
        } else if (viewType == 4) {
            v = LayoutInflater.from(mContext).inflate(R.layout.contacts_child, parent, false);
            return new ChildViewHolder(v);
        } else {
            // Any view type other than 3 or 4, including the header's 0, gets the search header
            // layout.
            v = LayoutInflater.from(mContext).inflate(R.layout.notice_include_seach, parent, false);
            return new TopHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ParentViewHolder) {
            final ParentViewHolder viewHolder = (ParentViewHolder) holder;
            viewHolder.bean = showData.get(position - 1);
            viewHolder.name.setText(viewHolder.bean.getDepname());
            // Group rows hide the member count and the group check box; only the name and an arrow
            // chosen from the expanded flag are shown.
            viewHolder.count.setVisibility(View.GONE);
            if (viewHolder.bean.isExpand()) {
                viewHolder.arrow.setImageResource(R.drawable.ic_arrow_drop_down_black_24dp);
            } else {
                viewHolder.arrow.setImageResource(R.drawable.ic_arrow_drop_right_black_24dp);
            }
            viewHolder.checkBox.setVisibility(View.GONE);
        }
        if (holder instanceof ChildViewHolder) {
            ChildViewHolder viewHolder = (ChildViewHolder) holder;
            viewHolder.bean = showData.get(position - 1);
            viewHolder.name.setText(viewHolder.bean.getUsername());
            GlideTools.chanCircle(mContext, viewHolder.bean.getHeadPic(), viewHolder.user_head, R.drawable.cricle_user_head);
            // Set on every bind, since a recycled holder still carries the icon of its previous
            // row.
            if (viewHolder.bean.isChick()) {
                viewHolder.checkBox.setImageDrawable(mContext.getDrawable(R.drawable.ic_stat_name));
            } else {
                viewHolder.checkBox.setImageDrawable(mContext.getDrawable(R.drawable.ic_stat));
            }
        }
        if (holder instanceof TopHolder) {

        }
    }


    /**
     * position is a showData index, and the insert notice adds one for the header. With position 3
     * and two members, showData indexes 3 and 4 become adapter positions 4 and 5.
     */
    public void addAll(List<ChildBean> data, int position) {
        showData.addAll(position, data);
        notifyItemRangeInserted(position + 1, data.size());
    }

    /**
     * A bean is a member when any of its group_tag entries equals the id exactly. One member can
     * therefore appear under several groups and share one checked flag. allData lists such a
     * member once per group (the same object), so it is taken once: expand then inserts exactly
     * the group's member count, the getAllNum() rows collapse removes.
     */
    private List<ChildBean> getChildrenBy(final String id, int pNumber) {
        List<ChildBean> childBeans = new ArrayList<>();
        for (ChildBean child : allData) {
            if (child.getType() == 3) {
                continue;
            }
            List<String> group_tag = child.getGroup_tag();
            if (StringJudge.isEmpty(group_tag)) continue;
            boolean isChange = false;
            for (String group_id : group_tag) {
                if (group_id.equals(id))
                    isChange = true;
            }
            if (isChange && !childBeans.contains(child)) {
                childBeans.add(child);
            }
        }
        return childBeans;
    }

    /**
     * Removing at the same index pSize times drops a run of consecutive rows, since each removal
     * shifts the next row down; fewer than pSize following rows makes List.remove throw
     * IndexOutOfBoundsException.
     */
    protected void removeAll(int position, int pSize) {
        for (int i = 0; i < pSize; i++) {
            showData.remove(position);
        }
        notifyItemRangeRemoved(position + 1, pSize);
    }

    /**
     * Returns the showData index of the first row whose depid matches ignoring case, or -1 when
     * none does; only visible rows are scanned, and depId must not be null.
     */
    protected int getCurrentPosition(String depId) {
        int position = -1;
        for (int i = 0; i < showData.size(); i++) {
            if (depId.equalsIgnoreCase(showData.get(i).getDepid()))
                return i;
        }
        return position;
    }

    /**
     * Stores the state and rebinds every row.
     */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        notifyDataSetChanged();
    }

    class ParentViewHolder extends RecyclerView.ViewHolder {
        public ImageView arrow;
        public TextView name;
        public TextView count;
        public AppCompatImageView checkBox;
        public ChildBean bean;
        public RelativeLayout relativeLayout;

        public ParentViewHolder(View itemView) {
            super(itemView);
            arrow = (ImageView) itemView.findViewById(R.id.contacts_arrow);
            name = (TextView) itemView.findViewById(R.id.contacts_group_name);
            count = (TextView) itemView.findViewById(R.id.contacts_count);
            checkBox = (AppCompatImageView) itemView.findViewById(R.id.contacts_group_check_box);
            relativeLayout = (RelativeLayout) itemView.findViewById(R.id.contacts_group_layout);
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imageClickListener != null) {
                        // The arrow is set directly rather than through a rebind, and the expanded
                        // flag changes before the listener runs.
                        if (bean.isExpand()) {//当前已展开
                            bean.setExpand(false);
                            arrow.setImageResource(R.drawable.ic_arrow_drop_right_black_24dp);
                            imageClickListener.onHideChildren(bean);
                        } else {//当前未展开
                            bean.setExpand(true);
                            imageClickListener.onExpandChildren(bean);
                            arrow.setImageResource(R.drawable.ic_arrow_drop_down_black_24dp);
                        }
                    }
                }

            });
        }
    }

    class ChildViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public AppCompatImageView user_head;
        public AppCompatImageView checkBox;
        private ChildBean bean;
        public RelativeLayout relativeLayout;

        public ChildViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.contacts_name);
            user_head = (AppCompatImageView) itemView.findViewById(R.id.contacts_head);
            checkBox = (AppCompatImageView) itemView.findViewById(R.id.contacts_check_box);
            relativeLayout = (RelativeLayout) itemView.findViewById(R.id.contacts_child_layout);
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bean.setChick(!bean.isChick());
                    // The row's current position: rows inserted or removed above it since it was
                    // bound have moved it.
                    notifyItemChanged(getAdapterPosition(), bean);
                }
            });
        }
    }

    class TopHolder extends RecyclerView.ViewHolder {

        public AppCompatTextView search_tv;

        public TopHolder(View itemView) {
            super(itemView);
            search_tv = (AppCompatTextView) itemView.findViewById(R.id.search_tv);
            search_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends every bean, not only visible rows, under the key object_tag; the cast
                    // needs allData to be an ArrayList at click time, and the result returns to
                    // the hosting Activity with request code 1101.
                    Intent intent = new Intent(mContext, ContactSresActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("object_tag", (ArrayList<? extends Parcelable>) allData);
                    intent.putExtras(bundle);
                    mContext.startActivityForResult(intent, 1101);
                }
            });
        }
    }


}
