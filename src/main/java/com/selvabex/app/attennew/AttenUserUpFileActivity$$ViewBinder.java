/*
 * Connects the activity's text field and picture grid to their layout views after the base binder
 * has bound its own fields, and sets both fields back to null on unbind.
 */
package com.selvabex.app.attennew;

import android.view.View;

import butterknife.ButterKnife;

import com.selvabex.base.activity.BaseActivity$$ViewBinder;
import com.selvabex.newcity.R;

public class AttenUserUpFileActivity$$ViewBinder<T extends AttenUserUpFileActivity> extends BaseActivity$$ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails when the id is absent from source, and the quoted field name is
        // used in that failure message.
        view = finder.findRequiredView(source, R.id.leave_reason, "field 'editText'");
        target.editText = finder.castView(view, R.id.leave_reason, "field 'editText'");
        view = finder.findRequiredView(source, R.id.atten_user_upfile_multi, "field 'add_mult'");
        target.add_mult = finder.castView(view, R.id.atten_user_upfile_multi, "field 'add_mult'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        // Runs after the base unbind, so both this class's fields and the base fields are cleared.
        target.editText = null;
        target.add_mult = null;
    }
}
