/*
 * Renders a report's menu entries in one of two layouts, chosen per entry by getView_type. Type 2
 * shows a heading with its child ContentBean items built into a FlowLayout, and type 4 shows a
 * single item with a title, optional text and optional pictures. Tapping a row opens
 * StuReportAddActivity with request code 1202 to add content, or StuReportResetAddActivity with
 * request code 1201 to edit existing content. Both are started through startActivityForResult on
 * the host activity, so it can tell the results apart on return. Tapping a picture opens
 * SingePicShowActivity for that picture. menu_id and termBean are read at tap time, so they must
 * be set before rows can be tapped.
 */
package com.selvabex.app.stuReport.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.internal.FlowLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvabex.app.album.SingePicShowActivity;
import com.selvabex.app.bean.TermBean;
import com.selvabex.app.stuReport.StuReportAddActivity;
import com.selvabex.app.stuReport.StuReportResetAddActivity;
import com.selvabex.app.stuReport.bean.ContentBean;
import com.selvabex.app.stuReport.bean.MenuBean;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.final_tag.StringUtils;
import com.selvabex.newcity.R;
import com.selvabex.view.multi.MultiPictureView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class StuReportMainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private int loadState = 2;
    private Activity mContext;
    private String menu_id;//菜单id
    private TermBean termBean;
    /**
     * Stores the list by reference without notifying, so setLoadState or another notify call must
     * follow to redraw.
     */
    public void setDataList(List<MenuBean> dataList) {
        this.dataList = dataList;
    }
    private List<MenuBean> dataList;

    public StuReportMainAdapter(Activity mContext) {
        this.mContext = mContext;
        // An empty list means getItemCount is 0 and getItemViewType is never asked for a position
        // before data arrives.
        dataList = new ArrayList<>();
    }

    @Override
    public int getItemViewType(int position) {
        // Unlike the other adapters, the layout comes from each entry. onCreateViewHolder only
        // builds holders for the values 2 and 4.
        return dataList.get(position).getView_type();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.stu_report_list_item_layout, parent, false);
            return new ListHolder(view);
        }else if (viewType == 4){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.stu_report_content_bean_layout, parent, false);
            return new SingleHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The two checks are independent ifs, but a holder is always of one class, so only one
        // block runs per bind.
        if (viewHolder instanceof ListHolder) {
            ListHolder holder = (ListHolder) viewHolder;
            holder.bean = dataList.get(position);
            holder.name.setText(holder.bean.getContentname());
            // The heading's children are rebuilt on every bind because a recycled ListHolder still
            // holds the views of the entry it showed before.
            holder.setTwoFlow(holder.bean.getContentlist());
        }
        if (viewHolder instanceof SingleHolder) {
            SingleHolder holder = (SingleHolder) viewHolder;
            holder.bean = dataList.get(position);
            // The bound position is saved so the edit screen can be told which row it came from,
            // under "index".
            holder.position=position;
            holder.title.setText(holder.bean.getListtitle());
            // The text view is hidden when the content is empty so the row collapses. VISIBLE is
            // set explicitly in the other branch because a recycled holder may have been hidden by
            // an earlier bind.
            if (StringJudge.isEmpty(holder.bean.getListcontent())){
                holder.content.setVisibility(View.GONE);
            }else{
                holder.content.setVisibility(View.VISIBLE);
                holder.content.setText(holder.bean.getListcontent());
            }
            // The picture view follows the same rule: it is hidden when the image field is empty,
            // and otherwise given the image field as processed by StringUtils.getListToString with
            // a comma separator.
            if (StringJudge.isEmpty(holder.bean.getListimage())){
                holder.multi.setVisibility(View.GONE);
            }else{
                holder.multi.setVisibility(View.VISIBLE);
                holder.multi.setList(StringUtils.getListToString(holder.bean.getListimage(),","));
            }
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
        this.loadState = loadState;
        // Besides storing the state, this redraws every row, which is also how a list passed
        // through setDataList becomes visible.
        this.notifyDataSetChanged();
    }

    /**
     * A single-item row whose listeners, set once per holder, read bean and position at tap time,
     * so they act on the entry most recently bound.
     */
    public class SingleHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView content;
        MultiPictureView multi;
        MenuBean bean;
        RelativeLayout layout;
        int position;
        SingleHolder(final View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.stu_report_content_bean_title);
            content = (TextView) itemView.findViewById(R.id.stu_report_content_bean_content);
            multi = (MultiPictureView) itemView.findViewById(R.id.stu_report_content_bean_multi);
            layout = (RelativeLayout) itemView.findViewById(R.id.stu_report_content_bean_layout);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A canedit value of "false", in any letter case, makes the row read-only, and
                    // the tap is ignored.
                    if (bean.getCanedit().equalsIgnoreCase("false")){
                        return;
                    }
                    // With no child content list, the tap adds new content: the whole bean, the
                    // term under "date" and menu_id under "id" go to the add screen. Otherwise the
                    // row's existing fields go to the edit screen.
                    if (StringJudge.isEmpty(bean.getContentlist())){
                        Intent intent = new Intent(mContext, StuReportAddActivity.class);
                        intent.putExtra("data",bean);
                        intent.putExtra("date",termBean);
                        intent.putExtra("id",menu_id);
                        mContext.startActivityForResult(intent,1202);
                    }else {
                        Intent intent = new Intent(mContext, StuReportResetAddActivity.class);
                        intent.putExtra("class_id", bean.getListid());
                        intent.putExtra("title", bean.getListtitle());
                        intent.putExtra("content", bean.getListcontent());
                        intent.putExtra("imagefile", bean.getListimage());
                        intent.putExtra("index",position);
                        intent.putExtra("type",bean.getContenttype());
                        // On this edit path "id" carries the term's id, while the add path puts
                        // menu_id under the same key.
                        intent.putExtra("id",termBean.getId());
                        intent.putExtra("type_id",bean.getContentid());
                        mContext.startActivityForResult(intent, 1201);
                    }
                }
            });
            multi.setItemClickCallback(new MultiPictureView.ItemClickCallback() {
                @Override
                public void onItemClicked(@NotNull View view, int position, @NotNull ArrayList<String> arrayList) {
                    Intent intent = new Intent(mContext, SingePicShowActivity.class);
                    Bundle bundle = new Bundle();
                    // Here position is the index of the tapped picture within arrayList, not the
                    // adapter position saved on the holder.
                    bundle.putString("album_singe_uri", arrayList.get(position));
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    /**
     * A heading row whose flow area holds one inflated view per child ContentBean, rebuilt by
     * setTwoFlow on each bind.
     */
    public class ListHolder extends RecyclerView.ViewHolder {
        TextView name;
        FlowLayout two_flow;
        MenuBean bean;
        ListHolder(final View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.stu_report_list_item_parent);
            two_flow = (FlowLayout) itemView.findViewById(R.id.stu_report_list_item_parent_flow);
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the heading opens the add screen unless the entry's content type is
                    // "menu", compared ignoring case, in which case nothing happens.
                    if (!bean.getContenttype().equalsIgnoreCase("menu")){
                        Intent intent = new Intent(mContext, StuReportAddActivity.class);
                        intent.putExtra("data",bean);
                        intent.putExtra("date",termBean);
                        intent.putExtra("id",menu_id);
                        mContext.startActivityForResult(intent,1202);                    }
                }
            });
        }
        /**
         * Builds one stu_report_content_bean_layout view per child, in list order, and gives each
         * its own edit and picture-tap listeners.
         */
        private void setTwoFlow(List<ContentBean> twoList){
            LayoutInflater inflater = LayoutInflater.from(mContext);

            // Clearing first keeps views from a previously bound entry from piling up in a
            // recycled holder.
            if (two_flow.getChildCount() != 0) {
                two_flow.removeAllViews();
            }
            for (final ContentBean contentBean : twoList) {
                // The view is inflated against two_flow to get matching layout params but is not
                // attached, and it is added explicitly once filled in.
                RelativeLayout layout_two = (RelativeLayout) inflater.inflate(R.layout.stu_report_content_bean_layout, two_flow, false);
                TextView title = (TextView) layout_two.findViewById(R.id.stu_report_content_bean_title);
                TextView content = (TextView) layout_two.findViewById(R.id.stu_report_content_bean_content);
                MultiPictureView multi = (MultiPictureView) layout_two.findViewById(R.id.stu_report_content_bean_multi);
                layout_two.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Edit permission comes from the parent heading's canedit, not from the
                        // child item.
                        if (bean.getCanedit().equalsIgnoreCase("false")){
                            return;
                        }
                        Intent intent = new Intent(mContext, StuReportResetAddActivity.class);
                        // The child's own id, title, content and images are sent, while type and
                        // type_id come from the parent bean. Unlike the single-row path, no
                        // "index" is sent.
                        intent.putExtra("class_id", contentBean.getListid());
                        intent.putExtra("title", contentBean.getListtitle());
                        intent.putExtra("content", contentBean.getListcontent());
                        intent.putExtra("imagefile", contentBean.getListimage());
                        intent.putExtra("type",bean.getContenttype());
                        intent.putExtra("id",termBean.getId());
                        intent.putExtra("type_id",bean.getContentid());
                        mContext.startActivityForResult(intent, 1201);
                    }
                });
                multi.setItemClickCallback(new MultiPictureView.ItemClickCallback() {
                    @Override
                    public void onItemClicked(@NotNull View view, int position, @NotNull ArrayList<String> arrayList) {
                        Intent intent = new Intent(mContext, SingePicShowActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("album_singe_uri", arrayList.get(position));
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                });
                title.setText(contentBean.getListtitle());
                if (StringJudge.isEmpty(contentBean.getListcontent())){
                    content.setVisibility(View.GONE);
                }else{
                    content.setVisibility(View.VISIBLE);
                    content.setText(contentBean.getListcontent());
                }
                if (StringJudge.isEmpty(contentBean.getListimage())){
                    multi.setVisibility(View.GONE);
                }else{
                    multi.setVisibility(View.VISIBLE);
                    multi.setList(StringUtils.getListToString(contentBean.getListimage(),","));
                }
                // Children are appended in list order, so the flow shows them in the same order as
                // getContentlist.
                two_flow.addView(layout_two);
            }
        }
    }
}
