/*
 * Turns a contact tree into a flat list for the RecyclerView. Group rows enter showData in
 * setAllData. A group's members are spliced in right after its row when it opens and cut out again
 * when it closes. Membership is never stored: getChildrenBy rescans allData on each call, so
 * allData must not change membership while a group is open. Check marks live on the ChildBean
 * objects themselves. Every check change calls refreshGroups, which recounts all groups and
 * redraws the whole list. Only unchecks reach the CancelUser listener; checks are never reported.
 */
package com.selvabex.app.notice.adapter;

import android.app.Activity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvabex.app.bean.ChildBean;
import com.selvabex.app.notice.cyc.ItemDataClickListener;
import com.selvabex.app.notice.cyc.OnScrollToListener;
import com.selvabex.glide.GlideTools;
import com.selvabex.newcity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The recipient picker's contact tree. allData holds group rows (type 3) and member rows (type 4)
 * as the picker built them; one member object sits under every group in its group_tag and shares
 * one check. Only groups show at first; a tap on a group opens or closes its members, a tap on its
 * check box checks or unchecks all of them.
 */
public class ContactNewSAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Told when a check is taken off: cancelUser for a single member row, cancelListUser for a
     * group box.
     */
    public interface CancelUser {
        void cancelUser(ChildBean user);

        /**
         * Gets every member of the group, including any that were already unchecked before the
         * tap.
         */
        void cancelListUser(List<ChildBean> user);
    }

    private Activity mContext;
    private List<ChildBean> allData = new ArrayList<>();
    private List<ChildBean> showData = new ArrayList<>();
    /**
     * Built in the constructor and used only by ParentViewHolder; it edits showData to open and
     * close groups.
     */
    private ItemDataClickListener itemDataClickListener;
    private OnScrollToListener onScrollToListener;
    private CancelUser cancelUser;

    public ContactNewSAdapter(Activity mContext) {
        this.mContext = mContext;
        itemDataClickListener = new ItemDataClickListener() {
            @Override
            public void onExpandChildren(ChildBean bean) {
                // The group's row; its members go right after it. For example, a group at row 2
                // with 3 members fills rows 3 to 5.
                int position = showData.indexOf(bean);
                List<ChildBean> children = getChildrenBy(bean.getDepid());
                showData.addAll(position + 1, children);
                notifyItemRangeInserted(position + 1, children.size());
                if (onScrollToListener != null)
                    onScrollToListener.scrollTo(position + 1);
            }

            @Override
            public void onHideChildren(ChildBean bean) {
                // The count must equal the one inserted on open. Otherwise rows of other groups
                // would be removed.
                int position = showData.indexOf(bean);
                int size = getChildrenBy(bean.getDepid()).size();
                for (int i = 0; i < size; i++) {
                    // The index stays at position + 1 because each removal shifts the next member
                    // up into that slot.
                    showData.remove(position + 1);
                }
                notifyItemRangeRemoved(position + 1, size);
                if (onScrollToListener != null)
                    onScrollToListener.scrollTo(position);
            }
        };
    }

    /** Keeps the very list given (the picker casts it back to ArrayList); shows its groups. */
    public void setAllData(List<ChildBean> allData) {
        // Neither allData nor showData change triggers a notify here; setLoadState redraws
        // afterwards.
        this.allData = allData;
        showData.clear();
        for (ChildBean bean : allData) {
            if (bean.getType() == 3)
                showData.add(bean);
        }
    }

    public List<ChildBean> getAllData() {
        return allData;
    }

    /**
     * loadState is not read; the call only redraws the whole list.
     */
    public void setLoadState(int loadState) {
        notifyDataSetChanged();
    }

    public void setOnScrollToListener(OnScrollToListener onScrollToListener) {
        this.onScrollToListener = onScrollToListener;
    }

    public void setCancelUser(CancelUser cancelUser) {
        this.cancelUser = cancelUser;
    }

    /** The members of a group, each object once even where allData lists it twice. */
    private List<ChildBean> getChildrenBy(String depid) {
        List<ChildBean> children = new ArrayList<>();
        for (ChildBean bean : allData) {
            // Skipping type 3 rows keeps groups out of any member list, so the tree is only two
            // levels deep. children.contains uses equals and scans the list each time, so the cost
            // grows with the square of the member count.
            if (bean.getType() == 3 || children.contains(bean))
                continue;
            if (bean.getGroup_tag().contains(depid))
                children.add(bean);
        }
        return children;
    }

    /** Recounts every group's checked members with the picker's rule (all checked = group checked). */
    private void refreshGroups() {
        for (ChildBean group : allData) {
            if (group.getType() != 3)
                continue;
            int num = 0;
            for (ChildBean child : getChildrenBy(group.getDepid())) {
                if (child.isChick())
                    num++;
            }
            // selectNum is capped at allNum. For example, 6 checked members with allNum 5 shows
            // 5/5. When allNum is 0, the group counts as checked even with nothing checked.
            group.setSelectNum(Math.min(num, group.getAllNum()));
            group.setGroupChick(group.getAllNum() <= num);
        }
        // A whole-list redraw is needed because one member can sit under several groups, so any
        // group row or shown member row may have changed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return showData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The raw type picks the layout: 3 gives a group row, and any other value gives a member
        // row.
        return showData.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 3) {
            return new ParentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.contacts_parent, parent, false));
        }
        return new ChildViewHolder(LayoutInflater.from(mContext).inflate(R.layout.contacts_child, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ParentViewHolder) {
            ParentViewHolder viewHolder = (ParentViewHolder) holder;
            // Stored on the holder so the click listeners act on the row's current bean after
            // recycling.
            viewHolder.bean = showData.get(position);
            viewHolder.name.setText(viewHolder.bean.getDepname());
            // Shows checked over total, for example "2/5".
            viewHolder.count.setText(viewHolder.bean.getSelectNum() + "/" + viewHolder.bean.getAllNum());
            viewHolder.arrow.setImageResource(viewHolder.bean.isExpand() ? R.drawable.ic_arrow_drop_down_black_24dp : R.drawable.ic_arrow_drop_right_black_24dp);
            viewHolder.checkBox.setImageResource(viewHolder.bean.isGroupChick() ? R.drawable.ic_stat_name : R.drawable.ic_stat);
        } else {
            ChildViewHolder viewHolder = (ChildViewHolder) holder;
            viewHolder.bean = showData.get(position);
            viewHolder.name.setText(viewHolder.bean.getUsername());
            GlideTools.chanCircle(mContext, viewHolder.bean.getHeadPic(), viewHolder.user_head, R.drawable.notice_user_head);
            viewHolder.checkBox.setImageResource(viewHolder.bean.isChick() ? R.drawable.ic_stat_name : R.drawable.ic_stat);
        }
    }

    class ParentViewHolder extends RecyclerView.ViewHolder {
        ImageView arrow;
        TextView name;
        TextView count;
        AppCompatImageView checkBox;
        ChildBean bean;

        ParentViewHolder(View itemView) {
            super(itemView);
            arrow = (ImageView) itemView.findViewById(R.id.contacts_arrow);
            name = (TextView) itemView.findViewById(R.id.contacts_group_name);
            count = (TextView) itemView.findViewById(R.id.contacts_count);
            checkBox = (AppCompatImageView) itemView.findViewById(R.id.contacts_group_check_box);
            RelativeLayout layout = (RelativeLayout) itemView.findViewById(R.id.contacts_group_layout);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bean.setExpand(!bean.isExpand());
                    // Redraws the arrow. The index is taken before the splice below, so it still
                    // points at the group.
                    notifyItemChanged(showData.indexOf(bean));
                    if (bean.isExpand()) {
                        itemDataClickListener.onExpandChildren(bean);
                    } else {
                        itemDataClickListener.onHideChildren(bean);
                    }
                }
            });
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new state is the opposite of the group flag. A partly checked group,
                    // whose flag is false, therefore becomes fully checked on a tap.
                    boolean check = !bean.isGroupChick();
                    List<ChildBean> children = getChildrenBy(bean.getDepid());
                    for (ChildBean child : children) {
                        child.setChick(check);
                    }
                    if (!check && cancelUser != null)
                        cancelUser.cancelListUser(children);
                    // Recounts every group, because the members just changed may also sit under
                    // other groups.
                    refreshGroups();
                }
            });
        }
    }

    class ChildViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        AppCompatImageView user_head;
        AppCompatImageView checkBox;
        ChildBean bean;

        ChildViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.contacts_name);
            user_head = (AppCompatImageView) itemView.findViewById(R.id.contacts_head);
            checkBox = (AppCompatImageView) itemView.findViewById(R.id.contacts_check_box);
            RelativeLayout layout = (RelativeLayout) itemView.findViewById(R.id.contacts_child_layout);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A member's check is toggled on a tap anywhere on its row layout.
                    bean.setChick(!bean.isChick());
                    if (!bean.isChick() && cancelUser != null)
                        cancelUser.cancelUser(bean);
                    // Redraws this row's box as well as every group count.
                    refreshGroups();
                }
            });
        }
    }
}
