package com.selvabex.dialog;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * A centred list of CPWBean names; a tap hands the bean and its position (as text) to the
 * listener, which dismisses the popup. An empty list shows an empty popup.
 */
public class CPWListBeanView extends CPWListBase {
    private final List<CPWBean> beans = new ArrayList<>();
    private OnPopClickListenner listenner;

    public CPWListBeanView(Activity activity) {
        super(activity);
    }

    public void setDatas(List<CPWBean> datas) {
        beans.clear();
        beans.addAll(datas);
        List<String> names = new ArrayList<>();
        for (CPWBean bean : datas) {
            names.add(bean.getName());
        }
        setNames(names);
    }

    public void setOnPopClickListenner(OnPopClickListenner listenner) {
        this.listenner = listenner;
    }

    @Override
    void onItemClick(int position) {
        if (listenner != null) {
            listenner.onClick(beans.get(position), String.valueOf(position));
        }
    }

    public interface OnPopClickListenner {
        void onClick(CPWBean bean, String position);
    }
}
