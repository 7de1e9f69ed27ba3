package com.selvabex.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.selvabex.newcity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The centred list popup of CPWListView and CPWListBeanView: shows names, hands a tap's position
 * to onItemClick.
 */
abstract class CPWListBase extends PopupWindow {
    private final Activity activity;
    private final List<String> names = new ArrayList<>();
    private final ArrayAdapter<String> adapter;

    CPWListBase(Activity activity) {
        super(LayoutInflater.from(activity).inflate(R.layout.pop_list, null),
                activity.getResources().getDisplayMetrics().widthPixels * 4 / 5,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        ListView listView = (ListView) getContentView();
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CPWListBase.this.onItemClick(position);
            }
        });
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    void setNames(List<String> names) {
        this.names.clear();
        this.names.addAll(names);
        adapter.notifyDataSetChanged();
    }

    abstract void onItemClick(int position);

    public void showAtCenter() {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
}
