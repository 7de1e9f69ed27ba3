/*
 * Renders course entries in a RecyclerView with two row kinds, chosen per item by CourseBean's
 * view_type: 0 gives an empty header row and 2 gives a full course card. Each card shows the
 * teacher avatar, course name, address, teacher name and an enrolment count, plus a state button
 * whose colour and text show whether the course is already selected, full or open. Tapping the
 * button passes the bean and its position to the itemState callback, and tapping the card opens a
 * teacher or student detail screen through the fragment with request code 1201. setFragment must
 * be called before any card is tapped, and is_tea picks both the detail screen and whether the
 * grade line is shown.
 */
package com.selvabex.app.choiceclass.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvabex.app.choiceclass.ClassStuGetDetailActivity;
import com.selvabex.app.choiceclass.ClassTeaGetDetailActivity;
import com.selvabex.app.choiceclass.bean.CourseBean;
import com.selvabex.glide.GlideTools;
import com.selvabex.newcity.R;

import java.util.ArrayList;
import java.util.List;

public class TypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private List<CourseBean> dataList;
    private int loadState = 2;
    private Activity mContext;
    private Fragment fragment;
    private boolean is_tea = false;

    private String week_name;

    public void setDataList(List<CourseBean> dataList) {
        this.dataList = dataList;
    }

    public TypeAdapter(Activity mContext) {
        this.mContext = mContext;
        dataList = new ArrayList<>();
    }

    public void setIs_tea(boolean is_tea) {
        this.is_tea = is_tea;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getItemViewType(int position) {
        // The row kind comes from the item itself; a value other than 0 or 2 makes
        // onCreateViewHolder return null.
        return dataList.get(position).getView_type();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 2){
            return new ParentViewHolder(LayoutInflater.from(mContext).
                    inflate(R.layout.choice_type_parent,parent,false));
        } else if (viewType == 0){
            return new TopH(LayoutInflater.from(mContext).
                    inflate(R.layout.choice_type_top,parent,false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ParentViewHolder) {
            ParentViewHolder holder1 = (ParentViewHolder) holder;

            holder1.bean = dataList.get(position);
            // Stores the position at bind time so the state callback can report which row was
            // tapped.
            holder1.index = position;

            GlideTools.chanc(mContext,holder1.bean.getTeacher_avatar(),holder1.head);

            holder1.title.setText(holder1.bean.getCoursesname());
            holder1.name.setText(holder1.bean.getAddress());
            holder1.user.setText(holder1.bean.getTeacher_name());
            // Shows enrolled over capacity, e.g. student_count "12" and sum_count "30" give
            // "12/30".
            holder1.num.setText(holder1.bean.getStudent_count() + "/" + holder1.bean.getSum_count());
            // The state view's background must be a GradientDrawable, otherwise this cast throws.
            // mutate() gives this row its own copy, so its colour doesn't recolour other rows.
            GradientDrawable bg= (GradientDrawable) holder1.state.getBackground().mutate();
            // Compares text, so my_select must be non-null or equals throws a
            // NullPointerException; a selected course wins over the full check below.
            if (holder1.bean.getMy_select().equals("true")){
                bg.setColor(mContext.getResources().getColor(R.color.LightGrey));
                holder1.state.setText("已选课");
                holder1.state.setTextColor(mContext.getResources().getColor(R.color.ForestGreen));
            } else {
                // Full means both strings are equal, e.g. "30" and "30" shows the full label,
                // while "29" and "30" falls through to the open state.
                if (holder1.bean.getSum_count().equals(holder1.bean.getStudent_count())){
                    bg.setColor(mContext.getResources().getColor(R.color.LightGrey));
                    holder1.state.setText("人数已满");
                    holder1.state.setTextColor(Color.RED);
                } else {
                    bg.setColor(mContext.getResources().getColor(R.color.ForestGreen));
                    holder1.state.setText("选课");
                    holder1.state.setTextColor(Color.WHITE);
                }
            }
            // "false" hides the button but keeps its space (INVISIBLE); any other value shows it,
            // but a null type throws here.
            if (holder1.bean.getType().equals("false")){
                holder1.state.setVisibility(View.INVISIBLE);
            } else {
                holder1.state.setVisibility(View.VISIBLE);
            }
            // is_tea is set for the whole adapter, so every card either hides the grade line or
            // shows it, e.g. grade "3" gives "(3) 可选".
            if (is_tea){
                holder1.content.setVisibility(View.GONE);
            } else {
                holder1.content.setText("("+holder1.bean.getGrade()+") 可选");
            }
        } else if (holder instanceof TopH) {

        }
    }

    public void setLoadState(int loadState) {
        // Stored before the full redraw triggered on the next line.
        this.loadState = loadState;
        notifyDataSetChanged();
    }

    /**
     * Header row for view type 0; onBindViewHolder binds nothing into it.
     */
    class TopH extends RecyclerView.ViewHolder {
        public TopH(View view) {
            super(view);
        }
    }

    public class ParentViewHolder extends RecyclerView.ViewHolder {
        public TextView title,name,user,content,num,state;
        RelativeLayout layout;
        ImageView head;
        CourseBean bean;
        /**
         * Position of the bound item, passed to itemState on a state tap.
         */
        int index;
        public ParentViewHolder(View view) {
            super(view);
            user = (TextView) view.findViewById(R.id.choice_fragment_user);
            name = (TextView) view.findViewById(R.id.choice_fragment_name);
            title = (TextView) view.findViewById(R.id.choice_fragment_title);
            layout = (RelativeLayout) view.findViewById(R.id.choice_item_layout);
            num = (TextView) view.findViewById(R.id.choice_fragment_num);
            content = (TextView) view.findViewById(R.id.choice_fragment_select);
            state = (TextView) view.findViewById(R.id.choice_fragment_state);
            head = (ImageView) view.findViewById(R.id.choice_fragment_head);

            // Reads bean and index when clicked, so the values are those of the last bind for this
            // holder.
            state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Full courses ignore the tap; a course already selected still reaches the
                    // callback unless its counts are equal.
                    if (bean.getSum_count().equals(bean.getStudent_count())){
                        return;
                    }
                    // The callback is optional; with no setItemState call a state tap does
                    // nothing.
                    if (itemState != null){
                        itemState.setState(bean,index);
                    }
                }
            });

            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent itemIntent;
                    if (is_tea){
                        itemIntent = new Intent(mContext,ClassTeaGetDetailActivity.class);
                    } else {
                        itemIntent = new Intent(mContext,ClassStuGetDetailActivity.class);
                    }
                    // CourseBean's parcel does not carry type, so it travels separately below as
                    // type_tag.
                    itemIntent.putExtra("object_tag",bean);
                    itemIntent.putExtra("name_tag",week_name);
                    itemIntent.putExtra("type_tag",bean.getType());
                    // Needs setFragment to have been called, or this throws; request code 1201
                    // lets the fragment's onActivityResult recognise the reply.
                    fragment.startActivityForResult(itemIntent, 1201);
                }
            });
        }
    }

    /**
     * Set through setItemState and read by the state button listener.
     */
    private itemState itemState;
    public interface itemState {
        void setState(CourseBean bean,int index);
    }

    /**
     * Sent as "name_tag" when a card is tapped; null if never set.
     */
    public void setWeek_name(String week_name) {
        this.week_name = week_name;
    }

    public void setItemState(TypeAdapter.itemState itemState) {
        this.itemState = itemState;
    }
}
