/*
 * Attaches the compose screen's recipient label and message box to the activity's fields, after
 * the base activity's own bindings. Taps on the label go to setChoice. unbind clears the same two
 * fields after the base unbind.
 */
package com.selvabex.app.bossbox;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvabex.base.activity.BaseActivity$$ViewBinder;
import com.selvabex.newcity.R;

public class BoxAddActivity$$ViewBinder<T extends BoxAddActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        // findRequiredView throws if the layout lacks this id, and the message names the field and
        // the method it is wired to.
        view = finder.findRequiredView(source, R.id.box_leader_choice, "field 'leaqder_choice' and method 'setChoice'");
        target.leaqder_choice = finder.castView(view, R.id.box_leader_choice, "field 'leaqder_choice'");
        // A debounced listener, so a burst of quick taps reaches setChoice once instead of opening
        // several pickers.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setChoice();
            }
        });
        view = finder.findRequiredView(source, R.id.box_leader_content, "field 'editText'");
        target.editText = finder.castView(view, R.id.box_leader_content, "field 'editText'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.leaqder_choice = null;
        target.editText = null;
    }
}
