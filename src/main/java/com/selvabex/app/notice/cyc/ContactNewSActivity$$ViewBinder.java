/*
 * Connects ContactNewSActivity to its layout. After the base binder runs, it stores the required
 * left ListView in the target and makes taps on the search view call setOnSr through a debouncing
 * listener. unbind runs the base unbind, then clears listview so the activity no longer holds the
 * view.
 */
package com.selvabex.app.notice.cyc;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvabex.base.activity.BaseActivity$$ViewBinder;
import com.selvabex.newcity.R;

public class ContactNewSActivity$$ViewBinder<T extends ContactNewSActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        target.listview = finder.castView(finder.findRequiredView(source, R.id.contact_new_left, "field 'listview'"), R.id.contact_new_left, "field 'listview'");

        ((View) finder.findRequiredView(source, R.id.contact_new_st, "method 'setOnSr'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setOnSr();
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.listview = null;
    }
}
