/*
 * Connects ClassTeaGetDetailActivity's annotated fields to the views in its layout, and later
 * disconnects them. bind first lets the BaseActivity binder handle the inherited fields. It then
 * finds each required view by id, casts it to the field's type and stores it. The state view also
 * gets a click listener that calls setState. unbind clears the same fields after the parent's
 * unbind has run.
 */
package com.selvabex.app.choiceclass;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvabex.base.activity.BaseActivity$$ViewBinder;
import com.selvabex.newcity.R;

public class ClassTeaGetDetailActivity$$ViewBinder<T extends ClassTeaGetDetailActivity> extends BaseActivity$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails with the given description if the layout has no view with this
        // id, so every id bound here must exist in the layout the activity uses.
        view = finder.findRequiredView(source, R.id.choice_detail_title, "field 'title'");
        target.title = finder.castView(view, R.id.choice_detail_title, "field 'title'");
        view = finder.findRequiredView(source, R.id.choice_detail_header, "field 'header'");
        target.header = finder.castView(view, R.id.choice_detail_header, "field 'header'");
        view = finder.findRequiredView(source, R.id.choice_detail_name, "field 'name'");
        target.name = finder.castView(view, R.id.choice_detail_name, "field 'name'");
        view = finder.findRequiredView(source, R.id.choice_detail_num, "field 'num'");
        target.num = finder.castView(view, R.id.choice_detail_num, "field 'num'");
        view = finder.findRequiredView(source, R.id.choice_detail_class, "field 'class_name'");
        target.class_name = finder.castView(view, R.id.choice_detail_class, "field 'class_name'");
        view = finder.findRequiredView(source, R.id.choice_detail_time, "field 'time'");
        target.time = finder.castView(view, R.id.choice_detail_time, "field 'time'");
        view = finder.findRequiredView(source, R.id.choice_detail_address, "field 'address'");
        target.address = finder.castView(view, R.id.choice_detail_address, "field 'address'");
        view = finder.findRequiredView(source, R.id.choice_detail_state, "field 'state' and method 'setState'");
        target.state = finder.castView(view, R.id.choice_detail_state, "field 'state'");
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
        // posted callback, so a quick double tap on the state button runs setState only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.setState();
            }
        });
        view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
        target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        // Nulling every bound field drops the activity's references to its views; any code that
        // reads these fields after unbind gets null.
        target.title = null;
        target.header = null;
        target.name = null;
        target.num = null;
        target.class_name = null;
        target.time = null;
        target.address = null;
        target.state = null;
        target.webView = null;
    }
}
