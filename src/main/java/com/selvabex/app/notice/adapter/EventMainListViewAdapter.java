/*
 * Backs a plain ListView. Each user type becomes one row holding only its type name, inflated once
 * per recycled view.
 */
package com.selvabex.app.notice.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvabex.app.notice.bean.UserType;
import com.selvabex.newcity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Left list of the recipient picker: one row per user type, showing its name.
 */
public class EventMainListViewAdapter extends BaseAdapter {
    private Activity mActivity;
    private List<UserType> datas = new ArrayList<>();

    public EventMainListViewAdapter(Activity activity) {
        mActivity = activity;
    }

    /**
     * Keeps the given list itself; a null list shows no rows.
     */
    public void setDatas(List<UserType> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are reused, and the name view is looked up again on each bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.contact_type_item, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.contact_type_name);
        name.setText(datas.get(position).getTypename());
        return convertView;
    }
}
