/*
 * Binds the bottom button of the remark list screen to the activity's button field after the base
 * binding. Clicks go to setButton through ButterKnife's DebouncingOnClickListener, which ignores a
 * repeat click posted before the first one is handled. unbind clears the field after the base
 * unbind.
 */
package com.selvabex.app.stuReport;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvabex.base.activity.BaseActivity$$ViewBinder;
import com.selvabex.newcity.R;

public class StuReportTeaVoteTallActivity$$ViewBinder<T extends com.selvabex.app.stuReport.StuReportTeaVoteTallActivity> extends BaseActivity$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.public_bottom_button, "field 'button' and method 'setButton'");
        target.button = finder.castView(view, R.id.public_bottom_button, "field 'button'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.setButton();
            }
        });
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        target.button = null;
    }
}
