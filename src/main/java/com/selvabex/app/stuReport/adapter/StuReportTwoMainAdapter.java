/*
 * Shows ContentBean entries as rows with a title, optional text and an optional picture grid, for
 * a host activity. Each entry's image field is a string that StringUtils.getListToString splits on
 * "," into the list MultiPictureView displays. Tapping a row opens StuReportResetAddActivity for
 * result with request code 1201. The Intent carries the entry's fields plus the term id, content
 * id and content type set on the adapter. Tapping a picture opens SingePicShowActivity with that
 * picture's address. The host must call the three setters before a row is tapped, or those extras
 * are sent as null.
 */
package com.selvabex.app.stuReport.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvabex.app.album.SingePicShowActivity;
import com.selvabex.app.stuReport.StuReportResetAddActivity;
import com.selvabex.app.stuReport.bean.ContentBean;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.final_tag.StringUtils;
import com.selvabex.newcity.R;
import com.selvabex.view.multi.MultiPictureView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class StuReportTwoMainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ContentBean> dataList;
    private Activity mContext;
    /**
     * Starts at 2; setLoadState stores a new value and redraws all rows.
     */
    private int loadState = 2;
    //数据
    private String term_id, content_id, content_type;

    /**
     * Only swaps the reference; the caller must notify the adapter afterwards.
     */
    public void setDataList(List<ContentBean> dataList) {
        this.dataList = dataList;
    }

    public StuReportTwoMainAdapter(Activity mContext) {
        this.mContext = mContext;
        dataList = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns 2 for every position, so each row gets this holder.
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.stu_report_content_bean_layout, parent, false);
            return new ChildViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ChildViewHolder) {
            final ChildViewHolder childViewHolder = (ChildViewHolder) holder;
            childViewHolder.bean = dataList.get(position);
            childViewHolder.position = position;
            childViewHolder.title.setText(childViewHolder.bean.getListtitle());
            // Visibility is set in both branches because holders are recycled and may carry an
            // earlier row's state.
            if (StringJudge.isEmpty(childViewHolder.bean.getListcontent()))
                childViewHolder.content.setVisibility(View.GONE);
            else {
                childViewHolder.content.setVisibility(View.VISIBLE);
                childViewHolder.content.setText(childViewHolder.bean.getListcontent());
            }
            // An empty image string hides the grid. Otherwise listimage is handed to
            // getListToString with "," as the separator, and the resulting list fills the grid.
            if (StringJudge.isEmpty(childViewHolder.bean.getListimage()))
                childViewHolder.multi.setVisibility(View.GONE);
            else {
                childViewHolder.multi.setVisibility(View.VISIBLE);
                childViewHolder.multi.setList(StringUtils.getListToString(childViewHolder.bean.getListimage(),","));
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

    public void setTerm_id(String term_id) {
        this.term_id = term_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }


    public class ChildViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout layout;
        TextView title, content;
        MultiPictureView multi;
        ContentBean bean;
        int position;

        ChildViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.stu_report_content_bean_title);
            content = (TextView) view.findViewById(R.id.stu_report_content_bean_content);
            multi = (MultiPictureView) view.findViewById(R.id.stu_report_content_bean_multi);
            layout = (RelativeLayout) view.findViewById(R.id.stu_report_content_bean_layout);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An entry whose canedit is "false", in any case, is read-only.
                    if (bean.getCanedit().equalsIgnoreCase("false")) return;
                    // Any canedit value other than "false", such as "true" or an empty string,
                    // opens the editor; getCanedit must not return null.
                    Intent intent = new Intent(mContext, StuReportResetAddActivity.class);
                    intent.putExtra("class_id", bean.getListid());
                    intent.putExtra("title", bean.getListtitle());
                    intent.putExtra("content", bean.getListcontent());
                    intent.putExtra("imagefile", bean.getListimage());
                    // The Intent keys differ from the field names: content_type goes out as
                    // "type", term_id as "id" and content_id as "type_id".
                    intent.putExtra("type", content_type);
                    intent.putExtra("id", term_id);
                    intent.putExtra("type_id", content_id);
                    // Request code 1201 lets the host tell this editor's result apart from the
                    // 1202 results used by the vote screens.
                    mContext.startActivityForResult(intent, 1201);
                }
            });
            multi.setItemClickCallback(new MultiPictureView.ItemClickCallback() {
                @Override
                public void onItemClicked(@NotNull View view, final int position, @NotNull ArrayList<String> picUrls) {
                    Intent intent = new Intent(mContext, SingePicShowActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("album_singe_uri",picUrls.get(position));
                    intent.putExtras(bundle);
                    // Started with plain startActivity, so no result comes back to the host.
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
