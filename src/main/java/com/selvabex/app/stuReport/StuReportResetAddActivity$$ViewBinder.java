/*
 * Binds the activity's required bottom button into its button field after the base class binds its
 * own views, and sends clicks, through a debouncing listener, to setButton; unbind clears that
 * field after the base class unbinds.
 */
package com.selvabex.app.stuReport;

import android.view.View;

import com.selvabex.newcity.R;

public class StuReportResetAddActivity$$ViewBinder<T extends com.selvabex.app.stuReport.StuReportResetAddActivity> extends com.selvabex.base.activity.BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // ButterKnife throws if the layout lacks this id, and the message names both the field and
        // the click method that depend on it.
        view = finder.findRequiredView(source, R.id.public_recycler_button, "field 'button' and method 'setButton'");
        target.button = finder.castView(view, R.id.public_recycler_button, "field 'button'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.setButton();
                    }
                });
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        target.button = null;
    }
}
