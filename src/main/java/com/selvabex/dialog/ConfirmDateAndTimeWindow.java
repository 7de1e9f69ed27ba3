package com.selvabex.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TimePicker;

import com.selvabex.newcity.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A bottom popup with a date and a time picker and the buttons set and cancel, which go to the
 * listener; the owner reads the picked moment and dismisses the popup.
 */
public class ConfirmDateAndTimeWindow extends PopupWindow implements View.OnClickListener {
    private final Activity activity;
    private final DatePicker datePicker;
    private final TimePicker timePicker;
    private OnPopClickListenner listenner;

    public ConfirmDateAndTimeWindow(Activity activity) {
        super(LayoutInflater.from(activity).inflate(R.layout.pop_date_time, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        View view = getContentView();
        datePicker = (DatePicker) view.findViewById(R.id.pop_date);
        timePicker = (TimePicker) view.findViewById(R.id.pop_time);
        timePicker.setIs24HourView(true);
        view.findViewById(R.id.set).setOnClickListener(this);
        view.findViewById(R.id.cancel).setOnClickListener(this);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    public void setOnPopClickListenner(OnPopClickListenner listenner) {
        this.listenner = listenner;
    }

    public void showAtBottom() {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /** The picked moment as shown to the user, e.g. "2024年05月06日\t\t09:30". */
    public String getTimeName() {
        return format("yyyy年MM月dd日\t\tHH:mm");
    }

    /** The picked moment as sent to the server, e.g. "2024/05/06 09:30". */
    public String getTimeValue() {
        return format("yyyy/MM/dd HH:mm");
    }

    /** The picked moment in epoch milliseconds. */
    public long getTimeLong() {
        return picked().getTimeInMillis();
    }

    @Override
    public void onClick(View v) {
        if (listenner != null) {
            listenner.onClick(v);
        }
    }

    @SuppressWarnings("deprecation")
    private Calendar picked() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                timePicker.getCurrentHour(), timePicker.getCurrentMinute());
        return calendar;
    }

    private String format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(picked().getTime());
    }

    public interface OnPopClickListenner {
        void onClick(View view);
    }
}
