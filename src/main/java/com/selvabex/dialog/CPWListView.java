/*
 * Same popup as the bean list, but for plain strings. setDatas copies them into the list the
 * adapter holds and refreshes it, and a tap passes only the row index. The owner therefore looks
 * up its own data by that index, and must keep it in the order it passed in.
 */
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
 * A centred list of texts; a tap hands its position to the listener, which dismisses the popup.
 */
public class CPWListView extends PopupWindow {
    private final Activity activity;
    private final List<String> datas = new ArrayList<>();
    private final ArrayAdapter<String> adapter;
    private OnPopClickListenner listenner;

    public CPWListView(Activity activity) {
        // Width is four fifths of the display in whole pixels, e.g. 720 gives 576; height wraps
        // the rows; true makes the popup focusable.
        super(LayoutInflater.from(activity).inflate(R.layout.pop_list, null),
                activity.getResources().getDisplayMetrics().widthPixels * 4 / 5,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        // The root of pop_list must be a ListView, or this cast throws.
        ListView listView = (ListView) getContentView();
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, datas);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listenner != null) {
                    // With no listener set, a tap does nothing and the popup stays open.
                    listenner.onClick(position);
                }
            }
        });
        // A transparent background keeps the layout's look and lets a touch outside close the
        // popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    public void setDatas(List<String> datas) {
        this.datas.clear();
        // Copied, so the caller's list can change afterwards without affecting the rows shown.
        this.datas.addAll(datas);
        adapter.notifyDataSetChanged();
    }

    public void setOnPopClickListenner(OnPopClickListenner listenner) {
        this.listenner = listenner;
    }

    public void showAtCenter() {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    public interface OnPopClickListenner {
        void onClick(int position);
    }
}
