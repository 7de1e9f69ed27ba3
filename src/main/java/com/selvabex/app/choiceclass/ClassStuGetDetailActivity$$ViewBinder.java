/*
 * Binds the detail screen's views into its activity fields after the base binder has run, and
 * wires the status view's clicks to the activity's setState. Every lookup is required: ButterKnife
 * throws, naming the field in the description text, when an ID is missing from the layout or its
 * view cannot be cast to the field's type. unbind clears the same nine fields so the activity
 * holds no view references afterwards.
 */
package com.selvabex.app.choiceclass;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvabex.base.activity.BaseActivity$$ViewBinder;
import com.selvabex.newcity.R;

public class ClassStuGetDetailActivity$$ViewBinder<T extends ClassStuGetDetailActivity>
        extends BaseActivity$$ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Base bindings come first, so subclass lookups run only after the parent's views are already
    // bound.
    super.bind(finder, target, source);
    View view;
    target.title = finder.castView(finder.findRequiredView(source,
            R.id.choice_detail_title, "field 'title'"), R.id.choice_detail_title, "field 'title'");
    target.header = finder.castView(finder.findRequiredView(source,
            R.id.choice_detail_header, "field 'header'"), R.id.choice_detail_header, "field 'header'");
    target.name = finder.castView(finder.findRequiredView(source,
            R.id.choice_detail_name, "field 'name'"), R.id.choice_detail_name, "field 'name'");
    target.num = finder.castView(finder.findRequiredView(source,
            R.id.choice_detail_num, "field 'num'"), R.id.choice_detail_num, "field 'num'");
    target.class_name = finder.castView(finder.findRequiredView(source,
            R.id.choice_detail_class, "field 'class_name'"), R.id.choice_detail_class, "field 'class_name'");
    target.time = finder.castView(finder.findRequiredView(source,
            R.id.choice_detail_time, "field 'time'"), R.id.choice_detail_time, "field 'time'");
    target.address = finder.castView(finder.findRequiredView(source, R.id.choice_detail_address, "field 'address'"), R.id.choice_detail_address, "field 'address'");
    // The status view is looked up once and used for both the field and the click listener, so the
    // description names both in case the lookup fails.
    view = finder.findRequiredView(source, R.id.choice_detail_state, "field 'state' and method 'setState'");
    target.state = finder.castView(view, R.id.choice_detail_state, "field 'state'");
    // The debouncing listener ignores rapid repeat taps, so one burst of taps leads to one
    // setState call and cannot send duplicate enrol requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setState();
      }
    });
    target.webView = finder.castView(finder.findRequiredView(source, R.id.webView, "field 'webView'"), R.id.webView, "field 'webView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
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
