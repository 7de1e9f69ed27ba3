/*
 * Backs a ListView with a list of CarOperate items, showing each item's operatetitle in a
 * CheckedTextView. Views are recycled the usual BaseAdapter way: a new row is inflated only when
 * convertView is null, and a ViewHolder kept in the view's tag avoids a second findViewById.
 * setDatas swaps the list and notifies the view, while the constructor only stores the list it is
 * given.
 */
package com.selvabex.app.car;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.selvabex.app.car.bean.CarOperate;
import com.selvabex.newcity.R;

import java.util.List;

public class ListViewSingeSelectAdapter extends BaseAdapter
{
    private int           checked  = -1                                                                      ;
    private Context       context                                                                            ;
    private List<CarOperate> datas                                                                            ;

    /**
     * Notifies right away, unlike the constructor, so the list redraws with the new items.
     */
    public void setDatas(List<CarOperate> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public List<CarOperate> getDatas() { return datas; }

    public ListViewSingeSelectAdapter (Context context, List<CarOperate> datas)
    {
        this.datas   = datas   ;
        this.context = context ;
    }

    @Override
    public int getCount()
    {
        // datas must not be null, because size() is called on it here and get() in getItem and
        // getView.
        return this.datas.size();
    }
    @Override
    public Object getItem(int position)
    {
        return this.datas.get(position);
    }
    @Override
    public long getItemId(int position)
    {
        // The id is the position itself, so ids are not stable across changes to the list.
        return position;
    }

    public class ViewHolder
    {
        CheckedTextView      name ;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder                               ;
        if (convertView == null)
        {
            holder          = new ViewHolder()                                                              ;
            // Inflating with a null parent means the layout_* attributes on the layout's root are
            // not applied.
            convertView     =  LayoutInflater.from(context).inflate(R.layout.public_checked_textview, null) ;
            // The layout must contain a CheckedTextView with the platform id android.R.id.text1.
            holder.name     =  (CheckedTextView) convertView.findViewById(android.R.id.text1)               ;
            convertView.setTag(holder)                                                                      ;
        } else
        {
            holder = (ViewHolder) convertView.getTag()                                                      ;
        }
        // getView never sets the check state, so a recycled row keeps the state it already had,
        // and both branches show the same operatetitle.
        if (holder.name.isChecked())
        {
            holder.name.setText( datas.get(position).getOperatetitle());
        } else
        {
            holder.name.setText( datas.get(position).getOperatetitle());
        }
        return convertView;
    }

}
