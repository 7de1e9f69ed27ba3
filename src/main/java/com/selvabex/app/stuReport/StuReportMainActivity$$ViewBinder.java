/*
 * Binds StuReportMainActivity's bottom button. bind calls the BaseActivity binder first, then
 * stores the view in the target's button field and routes debounced clicks to setButton. unbind
 * releases the inherited bindings and then clears the field.
 */
package com.selvabex.app.stuReport;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvabex.base.activity.BaseActivity$$ViewBinder;
import com.selvabex.newcity.R;

public class StuReportMainActivity$$ViewBinder<T extends StuReportMainActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // findRequiredView throws with this description if the inflated layout has no
        // public_bottom_button, so the field is never left null after bind.
        view = finder.findRequiredView(source, R.id.public_bottom_button, "field 'button' and method 'setButton'");
        target.button = finder.castView(view, R.id.public_bottom_button, "field 'button'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setButton();
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.button = null;
    }
}
