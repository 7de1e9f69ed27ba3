/*
 * Spans the full screen width at the bottom of the activity. setName, setOne_select and
 * setTwo_select only change texts, so the listener tells which button was tapped by the view's id,
 * cancel included. A touch outside also closes it, without calling the listener.
 */
package com.selvabex.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvabex.newcity.R;

/**
 * A bottom popup with a title and two choices (popu_select_one, popu_select_two) plus cancel.
 * Any button closes it and is then handed to the listener.
 */
public class ConfirmAlbumWindow extends PopupWindow implements View.OnClickListener {
    private final Activity activity;
    private final TextView name;
    private final TextView one;
    private final TextView two;
    private OnPopClickListenner listenner;

    public ConfirmAlbumWindow(Activity activity) {
        // pop_album must contain popu_name, popu_select_one, popu_select_two and popu_cancel;
        // without one, the lookups below throw when the listener is set.
        super(LayoutInflater.from(activity).inflate(R.layout.pop_album, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        View view = getContentView();
        name = (TextView) view.findViewById(R.id.popu_name);
        one = (TextView) view.findViewById(R.id.popu_select_one);
        two = (TextView) view.findViewById(R.id.popu_select_two);
        one.setOnClickListener(this);
        two.setOnClickListener(this);
        // Cancel is not kept as a field, since only its click matters.
        view.findViewById(R.id.popu_cancel).setOnClickListener(this);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    public void setName(String text) {
        name.setText(text);
    }

    public void setOne_select(String text) {
        one.setText(text);
    }

    public void setTwo_select(String text) {
        two.setText(text);
    }

    public void setOnPopClickListenner(OnPopClickListenner listenner) {
        this.listenner = listenner;
    }

    public void showAtBottom() {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Closed before the listener runs, so the listener finds it already dismissed and needn't
        // close it.
        dismiss();
        // With no listener set, any button still closes the popup.
        if (listenner != null) {
            listenner.onClick(v);
        }
    }

    public interface OnPopClickListenner {
        void onClick(View view);
    }
}
