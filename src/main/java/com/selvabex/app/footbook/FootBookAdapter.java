/*
 * Adapts a list of Foot dishes to a ListView, one row each with the name and a praise counter
 * whose left icon shows whether the user praised it. Taps on the counter go to the IsPriase
 * listener set by the owner, which decides what praising does; the adapter changes no data itself.
 */
package com.selvabex.app.footbook;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvabex.newcity.R;

import java.util.List;

/**
 * One row per dish: its name and its praise control (count, and whether the user has praised it).
 */
public class FootBookAdapter extends BaseAdapter {
    private Activity activity;
    private List<Foot> datas;
    /**
     * Optional; without it, taps on the praise counter do nothing.
     */
    private IsPriase isPriase;

    /** Told the dish id and its is_praise flag when the praise control is tapped. */
    public interface IsPriase {
        void isPriase(String id, String is);
    }

    public FootBookAdapter(Activity activity, List<Foot> datas) {
        this.activity = activity;
        this.datas = datas;
    }

    public void setIsPriase(IsPriase isPriase) {
        this.isPriase = isPriase;
    }

    /** Replaces the list and refreshes; callers do not notify. */
    public void setDataList(List<Foot> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Foot getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no stable id, so the position is used.
        return position;
    }

    class ViewHolder {
        TextView name;
        TextView praise;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Row views are reused through the ViewHolder kept in the view's tag, so the view lookups
        // happen once per inflated row.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.footbook_item, parent, false);
            holder.name = (TextView) convertView.findViewById(R.id.footbook_item_name);
            holder.praise = (TextView) convertView.findViewById(R.id.footbook_item_praise);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Foot foot = datas.get(position);
        holder.name.setText(foot.getName());
        holder.praise.setText(foot.getPraise_num());
        // Only the exact string "true" shows the praised icon; anything else, including null,
        // shows the unpraised one.
        holder.praise.setCompoundDrawablesWithIntrinsicBounds("true".equals(foot.getIs_praise())
                ? R.drawable.footbook_praise_on : R.drawable.footbook_praise_off, 0, 0, 0);
        // The listener is replaced on every bind, so a recycled row reports the dish it now shows.
        holder.praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPriase != null) {
                    isPriase.isPriase(foot.getId(), foot.getIs_praise());
                }
            }
        });
        return convertView;
    }
}
