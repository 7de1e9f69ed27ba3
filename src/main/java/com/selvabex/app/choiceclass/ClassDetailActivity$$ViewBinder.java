/*
 * Binds the views of ClassDetailActivity for ButterKnife. bind first lets the base binder attach
 * the base activity's views, then fills nine activity fields. For each one it looks up a required
 * view by resource id and casts it to the field's declared type. unbind calls the base unbind and
 * then sets the same nine fields to null. Adding a bound field means adding a matching line in
 * both methods.
 */
package com.selvabex.app.choiceclass;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvabex.base.activity.BaseActivity$$ViewBinder;
import com.selvabex.newcity.R;

public class ClassDetailActivity$$ViewBinder<T extends ClassDetailActivity> extends BaseActivity$$ViewBinder<T> {
  /**
   * source is the object searched for views; target is the activity whose package-visible fields
   * receive them.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws if the id is not in the inflated layout, and the quoted description
    // names the field in that error, so a missing view fails at bind time rather than later.
    view = finder.findRequiredView(source, R.id.choice_detail_title, "field 'title'");
    // castView is generic and casts to the field's type, here a TextView, so a layout view of
    // another type fails at this step.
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
    view = finder.findRequiredView(source, R.id.choice_detail_state, "field 'state'");
    target.state = finder.castView(view, R.id.choice_detail_state, "field 'state'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    // The WebView is bound like the text views; ClassDetailActivity configures it only once course
    // data arrives.
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
  }

  /**
   * Clearing the references after the base unbind drops the activity's hold on its views.
   */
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
