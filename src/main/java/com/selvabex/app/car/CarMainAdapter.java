/*
 * Shows car-request records in a RecyclerView with one extra footer row at the end that reports
 * loading state. getItemCount adds one to the list size, and getItemViewType marks the last
 * position as type 1 (footer) and every other position as type 2 (record). onCreateViewHolder and
 * onBindViewHolder both branch on that split. Record rows show the bean's fields and colour the
 * state text by its value, and tapping a row opens CarDetailActivity with that row's bean. The
 * footer's look comes from loadState, which setLoadState changes before redrawing the whole list.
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
import com.selvabex.newcity.R;

import java.util.ArrayList;
import java.util.List;

/*
 ** @describle: 车辆提交的recyclerview 的适配器
 **
 */
public class CarMainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Kept as an Activity because the row click listener both builds the Intent from it and calls
     * startActivity on it.
     */
    private Activity mContext ;
    private List<CarMainBean> dataList ;
    /**
     * Only swaps the reference and does not notify, so rows change only after a later refresh such
     * as setLoadState. The list must not be null, since getItemCount calls size() on it.
     */
    public void setDataList( List<CarMainBean> dataList ) { this.dataList = dataList ; }
    public CarMainAdapter( Activity context )
    {
        mContext = context ;
        // An empty list still gives an item count of 1, so the footer alone is shown.
        dataList = new ArrayList<>() ;
    }
    @Override
    public int getItemViewType( int position )
    {
        // The footer sits at index dataList.size(). For example, with 3 beans the count is 4, so
        // position 3 returns 1 and positions 0 to 2 return 2.
        if (position + 1 == getItemCount())
        {
            return 1;
        } else
        {
            return 2;
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Type 2 holds one record; type 1 is the single footer row.
        if (viewType == 2)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.car_main_item_layout, parent, false);
            return new RecyclerViewHolder(view);
        }
        else if (viewType == 1)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_refresh_footer, parent, false);
            return new FootViewHolder(view);
        }
        // Reached only for a view type other than 1 or 2, which getItemViewType never returns.
        return null;
    }
    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position)
    {
        // 为每条 item 绑定数据
        if (holder instanceof RecyclerViewHolder)
        {
            final RecyclerViewHolder  recyclerHolder    = ((RecyclerViewHolder) holder)                                 ;
            // Safe to index because the footer position, equal to dataList.size(), always gets a
            // FootViewHolder and never enters this branch.
            recyclerHolder.bean         = dataList.get(position)                                                        ;
            recyclerHolder.title        .setText (      recyclerHolder.bean.getUsername()                      )        ;
            // The holder keeps the bean so the click listener can send the record that was last
            // bound to this recycled view.
            recyclerHolder.time         .setText (      recyclerHolder.bean.getApply_time()                    )        ;
            recyclerHolder.state        .setText (      recyclerHolder.bean.getState()                         )        ;
            recyclerHolder.content      .setText (      recyclerHolder.bean.getAddress())                               ;
            // The head icon is hidden for every row.
            recyclerHolder.head         .setVisibility(View.GONE)                                                       ;
            // Switching on a String throws NullPointerException if getState returns null. The
            // first literal is coloured forest green, the second orange, and any other value
            // maroon.
            switch     ( recyclerHolder.bean.getState()     )
            {
                case "已通过"  :
                    recyclerHolder.state.setTextColor( ColorRgbUtil.getForestGreen() )                                  ;
                    break                                                                                               ;
                case "申请中"  :
                    recyclerHolder.state.setTextColor( ColorRgbUtil.getOrange() )                                       ;
                    break                                                                                               ;
                default     :
                    recyclerHolder.state.setTextColor( ColorRgbUtil.getMaroon() )                                       ;
                    break                                                                                               ;
            }
        }

        if (holder instanceof FootViewHolder)
        {
            FootViewHolder footHolder = (FootViewHolder) holder;
            // Only 1, 2 and 3 are handled; any other value leaves the footer views as a recycled
            // holder last had them.
            switch (loadState)
            {
                case 1 : // 加载中
                    footHolder.pbLoading.setVisibility(View.VISIBLE) ;
                    footHolder.tvLoading.setVisibility(View.VISIBLE) ;
                    footHolder.llEnd.setVisibility(View.GONE)        ;
                    break                                            ;
                case 2: // 加载完成
                    // INVISIBLE keeps the space taken by the progress bar and text, unlike GONE in
                    // case 3. Only this case also hides allEnd.
                    footHolder.pbLoading.setVisibility (View.INVISIBLE) ;
                    footHolder.tvLoading.setVisibility (View.INVISIBLE) ;
                    footHolder.llEnd.setVisibility     (View.GONE)      ;
                    footHolder.allEnd.setVisibility    (View.GONE)      ;
                    break                                               ;
                case 3: // 加载到底
                    footHolder.pbLoading.setVisibility (View.GONE) ;
                    footHolder.tvLoading.setVisibility (View.GONE) ;
                    footHolder.llEnd.setVisibility     (View.GONE) ;
                    break                                          ;
            }
        }


    }
    @Override
    public int getItemCount() { return dataList.size() + 1 ; }       //  +1 是为底部的添加会加载状态传值
    //========================================  底部加载状态  ===========================================================================================
    private int loadState = 2               ;
    /**
     * notifyDataSetChanged rebinds every row, not just the footer, and is also the refresh that
     * makes a setDataList change show.
     */
    public void setLoadState( final int loadState )  { this.loadState = loadState ;  notifyDataSetChanged()     ; }
    //========================================  底部加载状态  ===========================================================================================
    private class RecyclerViewHolder extends RecyclerView.ViewHolder
    {
        RelativeLayout layout                                                                                           ;
        TextView        title , time, state, content                                                                    ;
        ImageView               head                                                                                    ;
        CarMainBean    bean                                                                                             ;
        RecyclerViewHolder( View view)
        {
            super(view)                                                                                                 ;
            layout    =   (RelativeLayout)  view.findViewById(R.id.car_admin_layout)                                    ;
            title     =   (TextView)        view.findViewById(R.id.car_item_name )                                      ;
            state     =   (TextView)        view.findViewById(R.id.car_item_state)                                      ;
            content   =   (TextView)        view.findViewById(R.id.car_item_content)                                    ;
            time      =   (TextView)        view.findViewById(R.id.car_item_time)                                       ;
            head      =   (ImageView)       view.findViewById(R.id.car_head_icon)                                       ;
            // The listener is attached once per holder and reads bean when it is tapped, so it
            // always sends the record bound most recently.
            layout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    Intent intent = new Intent(mContext, CarDetailActivity.class) ;
                    // The detail screen gets false under type_tag and the tapped bean under
                    // object_tag.
                    intent.putExtra("type_tag", false)                            ;
                    intent.putExtra("object_tag", bean)                           ;
                    mContext.startActivity(intent)                                ;
                }
            })                                                                                                          ;
        }
    }
    /** 底部的 ViewHodler */
    private class FootViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * Footer views; onBindViewHolder switches them between visible, invisible and gone
         * according to loadState.
         */
        ProgressBar    pbLoading                                                        ; // 加载进度
        TextView       tvLoading                                                        ;
        LinearLayout   llEnd                                                            ;
        /**
         * Changed only in load state 2, where it is hidden; states 1 and 3 leave it as it was.
         */
        RelativeLayout allEnd                                                           ;
        FootViewHolder(View itemView)
        {
            super(itemView)                                                             ;
            pbLoading =         (ProgressBar)    itemView.findViewById(R.id.pb_loading  )      ;
            tvLoading =         (TextView)       itemView.findViewById(R.id.tv_loading  )      ;
            llEnd     =         (LinearLayout)   itemView.findViewById(R.id.ll_end      )      ;
            allEnd    =         (RelativeLayout) itemView.findViewById(R.id.recycler_bottom )  ;
        }
    }
}
