/*
 * Binds mailbox letters to rows that show an avatar, a name, a date, the letter's text and whether
 * it has been answered. dataList is replaced through setDataList, and the caller must redraw
 * afterwards. Each row's click starts BoxBossReplyActivity from the host Activity. That way the
 * result goes back to the host's onActivityResult, not to the adapter.
 */
package com.selvabex.app.bossbox.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvabex.app.bossbox.BoxBossReplyActivity;
import com.selvabex.app.bossbox.bean.BoxBean;
import com.selvabex.final_tag.ColorRgbUtil;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.glide.GlideTools;
import com.selvabex.newcity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Mailbox letter rows. In the user's own list (isUser true) a row names the leader written to; in
 * the leader's inbox (false) it names the sender. A tap opens the letter in BoxBossReplyActivity
 * for a result (request 1101), which the host answers by reloading.
 */
public class BoxAdminAdapter extends RecyclerView.Adapter<BoxAdminAdapter.ViewHolder> {

    /**
     * The host Activity. It is needed for Glide loading and because startActivityForResult must be
     * called on an Activity.
     */
    private Activity mContext;
    /**
     * Chooses which side of the letter a row names: the leader when true, the sender when false.
     */
    private boolean isUser;
    /**
     * Starts empty, so getItemCount is 0 until the host passes data.
     */
    private List<BoxBean> dataList = new ArrayList<>();

    public BoxAdminAdapter(Activity mContext, boolean isUser) {
        this.mContext = mContext;
        this.isUser = isUser;
    }

    /**
     * This does not notify the adapter, so the caller must trigger a refresh.
     */
    public void setDataList(List<BoxBean> data) {
        // Keeps the caller's list itself. Rows added to it later by the caller appear after the
        // next notify.
        dataList = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.box_admin_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // position is captured as final for the click listener below, so the click sends the index
        // the row had when it was bound.
        final BoxBean bean = dataList.get(position);
        if (isUser) {
            holder.name.setText(bean.getLeadername());
            // Loads the leader's picture as a circle. R.drawable.cricle_user_head is passed along
            // with the URL to GlideTools.chanCircle.
            GlideTools.chanCircle(mContext, bean.getLeaderheadpic(), holder.head, R.drawable.cricle_user_head);
        } else {
            holder.name.setText(bean.getUsername());
            GlideTools.chanCircle(mContext, bean.getUserheadpic(), holder.head, R.drawable.cricle_user_head);
        }
        holder.time.setText(bean.getAdddate());
        holder.content.setText(bean.getContent());
        // An empty reply means the letter is still waiting for its answer.
        if (StringJudge.isEmpty(bean.getReply())) {
            holder.state.setText("未回复");
            holder.state.setTextColor(ColorRgbUtil.getOrange());
        } else {
            holder.state.setText("已回复");
            holder.state.setTextColor(ColorRgbUtil.getForestGreen());
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BoxBossReplyActivity.class);
                // Passes the letter id, its row index and the whole letter as a Parcelable. This
                // relies on BoxBean being parcelable.
                intent.putExtra("id_tag", bean.getId());
                intent.putExtra("index", position);
                intent.putExtra("object_tag", bean);
                // Started on the host Activity with request code 1101, so the host's
                // onActivityResult receives the result.
                mContext.startActivityForResult(intent, 1101);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Looks up the five views once per inflated row, so binding only sets text and images.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView head;
        TextView name;
        TextView time;
        TextView content;
        TextView state;

        ViewHolder(View view) {
            super(view);
            head = (ImageView) view.findViewById(R.id.box_item_head);
            name = (TextView) view.findViewById(R.id.box_item_name);
            time = (TextView) view.findViewById(R.id.box_item_time);
            content = (TextView) view.findViewById(R.id.box_item_content);
            state = (TextView) view.findViewById(R.id.box_item_state);
        }
    }
}
