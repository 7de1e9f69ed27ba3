/*
 * Shown over the centre of the activity at four fifths of the screen width. setTitle_s fills the
 * title, the message and the OK text in one call, and the listener tells OK from cancel by view
 * id. A touch outside closes it without calling the listener.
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
 * A centred confirmation: title, message, cancel and an OK button (pop_dialog_ok). Either button
 * closes it and is then handed to the listener.
 */
public class ConfirmContentWindow extends PopupWindow implements View.OnClickListener {
    private final Activity activity;
    private final TextView title;
    private final TextView content;
    private final TextView ok;
    private OnPopClickListenner listenner;

    public ConfirmContentWindow(Activity activity) {
        // Width is four fifths of the display in whole pixels, e.g. 1080 gives 864; height wraps
        // the text; true makes the popup focusable.
        super(LayoutInflater.from(activity).inflate(R.layout.pop_content, null),
                activity.getResources().getDisplayMetrics().widthPixels * 4 / 5,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        View view = getContentView();
        title = (TextView) view.findViewById(R.id.pop_dialog_title);
        content = (TextView) view.findViewById(R.id.pop_dialog_content);
        ok = (TextView) view.findViewById(R.id.pop_dialog_ok);
        // Only OK is kept as a field, since its text changes; cancel just needs its click.
        ok.setOnClickListener(this);
        view.findViewById(R.id.pop_dialog_cancel).setOnClickListener(this);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    public void setTitle_s(String title, String content, String okText) {
        this.title.setText(title);
        this.content.setText(content);
        ok.setText(okText);
    }

    public void setOnPopClickListenner(OnPopClickListenner listenner) {
        this.listenner = listenner;
    }

    public void showAtCenter() {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Closed before the listener runs, so the listener finds it already dismissed.
        dismiss();
        // With no listener set, either button still closes the popup.
        if (listenner != null) {
            listenner.onClick(v);
        }
    }

    public interface OnPopClickListenner {
        void onClick(View v);
    }
}
