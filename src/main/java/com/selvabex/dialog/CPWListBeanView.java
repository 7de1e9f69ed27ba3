/*
 * Shows a list popup over the centre of the activity, four fifths of the screen wide. setDatas
 * copies the beans and keeps a parallel list of their names for the ArrayAdapter, so a tapped
 * row's position indexes both lists. The popup takes focus, and a touch outside closes it.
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
 * A centred list of CPWBean names; a tap hands the bean and its position (as text) to the
 * listener, which dismisses the popup. An empty list shows an empty popup.
 */
public class CPWListBeanView extends PopupWindow {
    private final Activity activity;
    /**
     * Kept in step with names: index i of each is the same choice.
     */
    private final List<CPWBean> beans = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    private final ArrayAdapter<String> adapter;
    private OnPopClickListenner listenner;

    public CPWListBeanView(Activity activity) {
        // Width is four fifths of the display in whole pixels, e.g. 1080 gives 864; height wraps
        // the rows; true makes the popup focusable.
        super(LayoutInflater.from(activity).inflate(R.layout.pop_list, null),
                activity.getResources().getDisplayMetrics().widthPixels * 4 / 5,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        // The root of pop_list must be a ListView, or this cast throws.
        ListView listView = (ListView) getContentView();
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listenner != null) {
                    // With no listener set, a tap does nothing and the popup stays open.
                    listenner.onClick(beans.get(position), String.valueOf(position));
                }
            }
        });
        // A transparent background keeps the layout's own look, and with outside touch on, a touch
        // outside closes the popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    public void setDatas(List<CPWBean> datas) {
        beans.clear();
        names.clear();
        // Copied, so later changes to the caller's list reach the popup only through another
        // setDatas.
        beans.addAll(datas);
        for (CPWBean bean : datas) {
            names.add(bean.getName());
        }
        // The adapter holds names itself, so notifying it redraws the rows.
        adapter.notifyDataSetChanged();
    }

    public void setOnPopClickListenner(OnPopClickListenner listenner) {
        this.listenner = listenner;
    }

    public void showAtCenter() {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    public interface OnPopClickListenner {
        void onClick(CPWBean bean, String position);
    }
}
