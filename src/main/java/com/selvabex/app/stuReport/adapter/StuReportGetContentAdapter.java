/*
 * Shows the report menu as a mixed list: type 2 rows are sections that preview their first entry's
 * text, and type 4 rows are single filled-in entries with text and pictures. A click starts
 * another activity for result, passing the bean along with menu_id and termBean, which callers set
 * before clicks arrive. Rows whose content type is "menu" or whose canedit is "false" ignore
 * clicks. A type 4 row with no content opens the add page with request code 1202; one with content
 * opens the edit page with 1201 and its fields as separate extras. Tapping a picture opens the
 * single-picture viewer.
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
import com.selvabex.app.bean.TermBean;
import com.selvabex.app.stuReport.StuReportAddActivity;
import com.selvabex.app.stuReport.StuReportResetAddActivity;
import com.selvabex.app.stuReport.StuReportTwoMainActivity;
import com.selvabex.app.stuReport.bean.MenuBean;
import com.selvabex.final_tag.ColorRgbUtil;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.final_tag.StringUtils;
import com.selvabex.newcity.R;
import com.selvabex.view.multi.MultiPictureView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class StuReportGetContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<MenuBean> dataList;
    private Activity mContext;
    private int loadState = 2;
    /**
     * Sent as the "id" extra on the section and add paths. It stays null until setMenu_id is
     * called.
     */
    private String menu_id;
    /**
     * Read only at click time. Its getId value becomes the "id" extra on the edit path.
     */
    private TermBean termBean;

    public void setDataList(List<MenuBean> dataList) {
        this.dataList = dataList;
    }


    public StuReportGetContentAdapter(Activity context) {
        super();
        mContext = context;
        dataList = new ArrayList<>();
    }

    @Override
    public int getItemViewType(int position) {
        // The row type comes from each MenuBean and must be 2 or 4 to match onCreateViewHolder.
        return dataList.get(position).getView_type();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 2: menu entry, 4: filled-in content entry
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.public_type_long_txt, parent, false);
            return new TxtLongHolder(view);
        }
        else if (viewType == 4) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.stu_report_content_bean_layout, parent, false);
            return new ChildViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TxtLongHolder) {
            TxtLongHolder holder1 = (TxtLongHolder) holder;
            holder1.bean = dataList.get(position);
            holder1.name.setText(holder1.bean.getContentname());
            // The value text is made non-focusable so it only displays; taps go to the layout's
            // click listener.
            holder1.edit.setFocusable(false);
            // An empty content list shows a fixed gray placeholder. Otherwise only the first
            // entry's listcontent is shown, so a section with three entries previews just the
            // first.
            if (StringJudge.isEmpty(holder1.bean.getContentlist())) {
                holder1.edit.setText("未填写");
                holder1.edit.setTextColor(ColorRgbUtil.getGray());
            }
            else {
                holder1.edit.setText(holder1.bean.getContentlist().get(0).getListcontent());
                holder1.edit.setTextColor(ColorRgbUtil.getBaseText());
            }
        }
        if (holder instanceof ChildViewHolder) {
            ChildViewHolder holder1 = (ChildViewHolder) holder;
            holder1.bean = dataList.get(position);
            // The position is kept for the "index" extra sent on the edit path.
            holder1.position = position;
            holder1.title.setText(holder1.bean.getListtitle());
            // Text and pictures are hidden independently, so an entry with pictures but no text
            // shows only its title and pictures.
            if (StringJudge.isEmpty(holder1.bean.getListcontent()))
                holder1.content.setVisibility(View.GONE);
            else {
                holder1.content.setVisibility(View.VISIBLE);
                holder1.content.setText(holder1.bean.getListcontent());
            }
            if (StringJudge.isEmpty(holder1.bean.getListimage()))
                holder1.multi.setVisibility(View.GONE);
            else {
                holder1.multi.setVisibility(View.VISIBLE);
                // listimage is one comma-separated string split into a list; for example,
                // "a.jpg,b.jpg" becomes [a.jpg, b.jpg].
                holder1.multi.setList(StringUtils.getListToString(holder1.bean.getListimage(), ","));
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
     * Stores the state and redraws every row through notifyDataSetChanged.
     */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        notifyDataSetChanged();
    }

    public class TxtLongHolder extends RecyclerView.ViewHolder {
        MenuBean bean;
        TextView name, edit;
        RelativeLayout layout;

        TxtLongHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.public_type_long_txt_key);
            edit = itemView.findViewById(R.id.public_type_long_txt_value);
            layout = itemView.findViewById(R.id.public_type_long_txt_edit_layout);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The match ignores case, so "menu" and "MENU" both stop the click.
                    if (bean.getContenttype().equalsIgnoreCase("menu"))
                        return;
                    Intent intent = new Intent(mContext, StuReportTwoMainActivity.class);
                    intent.putExtra("data", bean);
                    intent.putExtra("date", termBean);
                    intent.putExtra("id", menu_id);
                    // This shares request code 1202 with the add path in ChildViewHolder.
                    mContext.startActivityForResult(intent, 1202);
                }
            });
        }
    }

    public class ChildViewHolder extends RecyclerView.ViewHolder {
        MenuBean bean;
        TextView title;
        MultiPictureView multi;
        TextView content;
        int position;
        RelativeLayout layout;

        ChildViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.stu_report_content_bean_title);
            content = itemView.findViewById(R.id.stu_report_content_bean_content);
            multi = itemView.findViewById(R.id.stu_report_content_bean_multi);
            layout = itemView.findViewById(R.id.stu_report_content_bean_layout);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // canedit is compared as text ignoring case; only "false" blocks the click,
                    // and any other value allows it.
                    if (bean.getCanedit().equalsIgnoreCase("false"))
                        return;
                    // No content yet: open the add page, otherwise edit the existing entry
                    if (StringJudge.isEmpty(bean.getContentlist())) {
                        Intent intent = new Intent(mContext, StuReportAddActivity.class);
                        intent.putExtra("data", bean);
                        intent.putExtra("date", termBean);
                        intent.putExtra("id", menu_id);
                        mContext.startActivityForResult(intent, 1202);
                    }
                    else {
                        // The edit path sends the entry's fields one by one instead of the bean.
                        // Its "id" extra carries termBean.getId(), while the other two paths put
                        // menu_id under the same key.
                        Intent intent = new Intent(mContext, StuReportResetAddActivity.class);
                        intent.putExtra("class_id", bean.getListid());
                        intent.putExtra("title", bean.getListtitle());
                        intent.putExtra("content", bean.getListcontent());
                        intent.putExtra("imagefile", bean.getListimage());
                        intent.putExtra("index", position);
                        intent.putExtra("type", bean.getContenttype());
                        intent.putExtra("id", termBean.getId());
                        intent.putExtra("type_id", bean.getContentid());
                        // Request code 1201 differs from the 1202 used by the add and section
                        // paths, so the caller's result handler can tell an edit from an add.
                        mContext.startActivityForResult(intent, 1201);
                    }
                }
            });
            // The picture viewer is opened the same way as in the report add form, with the tapped
            // string under "album_singe_uri".
            multi.setItemClickCallback(new MultiPictureView.ItemClickCallback() {
                @Override
                public void onItemClicked(@NotNull View v, int index, @NotNull ArrayList<String> list) {
                    Intent intent = new Intent(mContext, SingePicShowActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("album_singe_uri", list.get(index));
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
