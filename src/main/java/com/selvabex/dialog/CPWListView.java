package com.selvabex.dialog;

import android.app.Activity;

import java.util.List;

/**
 * A centred list of texts; a tap hands its position to the listener, which dismisses the popup.
 */
public class CPWListView extends CPWListBase {
    private OnPopClickListenner listenner;

    public CPWListView(Activity activity) {
        super(activity);
    }

    public void setDatas(List<String> datas) {
        setNames(datas);
    }

    public void setOnPopClickListenner(OnPopClickListenner listenner) {
        this.listenner = listenner;
    }

    @Override
    void onItemClick(int position) {
        if (listenner != null) {
            listenner.onClick(position);
        }
    }

    public interface OnPopClickListenner {
        void onClick(int position);
    }
}
