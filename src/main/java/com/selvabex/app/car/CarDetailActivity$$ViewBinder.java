/*
 * Connects CarDetailActivity's fields to the views of its layout and routes taps on three of those
 * views to its handler methods. bind first lets the base binder handle inherited fields. It then
 * looks up each id in source and casts the view to the field's type. For the bottom button and the
 * ninth and tenth detail texts, it also attaches a debounced listener that calls setButtom,
 * setOnCopy or setCopyUri. unbind clears the same fields after the base class has done its part.
 */
package com.selvabex.app.car;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvabex.base.activity.BaseActivity$$ViewBinder;
import com.selvabex.newcity.R;

public class CarDetailActivity$$ViewBinder<T extends CarDetailActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted description when the layout lacks this id, so the
    // layout and the field list must stay in step.
    view = finder.findRequiredView(source, R.id.public_bottom_button, "field 'bottom_button' and method 'setButtom'");
    target.bottom_button = finder.castView(view, R.id.public_bottom_button, "field 'bottom_button'");
    // DebouncingOnClickListener drops a second tap that arrives before the first has been handled,
    // so one press starts CarAdminDoActivity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setButtom();
      }
    });
    // Each castView checks the view against the field's declared type, here AppCompatTextView, and
    // names the field if the types do not match.
    target.text_one = finder.castView(finder.findRequiredView(source, R.id.car_detail_one, "field 'text_one'"), R.id.car_detail_one, "field 'text_one'");
    target.text_two = finder.castView(finder.findRequiredView(source, R.id.car_detail_two, "field 'text_two'"), R.id.car_detail_two, "field 'text_two'");
    target.text_three = finder.castView(finder.findRequiredView(source, R.id.car_detail_three, "field 'text_three'"), R.id.car_detail_three, "field 'text_three'");
    target.text_four = finder.castView(finder.findRequiredView(source, R.id.car_detail_four, "field 'text_four'"), R.id.car_detail_four, "field 'text_four'");
    target.text_fiv = finder.castView(finder.findRequiredView(source, R.id.car_detail_fiv, "field 'text_fiv'"), R.id.car_detail_fiv, "field 'text_fiv'");
    target.text_sex = finder.castView(finder.findRequiredView(source, R.id.car_detail_sex, "field 'text_sex'"), R.id.car_detail_sex, "field 'text_sex'");
    target.text_seven = finder.castView(finder.findRequiredView(source, R.id.car_detail_seven, "field 'text_seven'"), R.id.car_detail_seven, "field 'text_seven'");
    target.text_eight = finder.castView(finder.findRequiredView(source, R.id.car_detail_eight, "field 'text_eight'"), R.id.car_detail_eight, "field 'text_eight'");
    // The same view is held in view so that it can receive both the field assignment and the click
    // listener.
    view = finder.findRequiredView(source, R.id.car_detail_nine, "field 'text_nine' and method 'setOnCopy'");
    target.text_nine = finder.castView(view, R.id.car_detail_nine, "field 'text_nine'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setOnCopy();
      }
    });
    target.head = finder.castView(finder.findRequiredView(source, R.id.car_head_icon, "field 'head'"), R.id.car_head_icon, "field 'head'");
    target.user_name = finder.castView(finder.findRequiredView(source, R.id.car_item_name, "field 'user_name'"), R.id.car_item_name, "field 'user_name'");
    target.apply_time = finder.castView(finder.findRequiredView(source, R.id.car_item_time, "field 'apply_time'"), R.id.car_item_time, "field 'apply_time'");
    target.state = finder.castView(finder.findRequiredView(source, R.id.car_item_state, "field 'state'"), R.id.car_item_state, "field 'state'");
    view = finder.findRequiredView(source, R.id.car_detail_ten, "field 'text_ten' and method 'setCopyUri'");
    target.text_ten = finder.castView(view, R.id.car_detail_ten, "field 'text_ten'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setCopyUri();
      }
    });
  }

  /**
   * Nulls every field set in bind so the activity holds no views after unbinding. Each new bound
   * field needs a matching line here.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.bottom_button = null;
    target.text_one = null;
    target.text_two = null;
    target.text_three = null;
    target.text_four = null;
    target.text_fiv = null;
    target.text_sex = null;
    target.text_seven = null;
    target.text_eight = null;
    target.text_nine = null;
    target.head = null;
    target.user_name = null;
    target.apply_time = null;
    target.state = null;
    target.text_ten = null;
  }
}
