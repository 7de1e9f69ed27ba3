/*
 * Binds CityMainActivity's views for ButterKnife. After the base binder runs, the two bottom items
 * are looked up as required views and stored in user and oa. Each gets a debounced click listener
 * that calls setSchool or setOa with the view cast to BottomItem. The settings view gets a
 * listener for set() but no field. unbind clears only the two fields after the base unbind.
 */
package com.selvabex.app;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvabex.base.activity.BaseActivity$$ViewBinder;
import com.selvabex.newcity.R;
import com.selvabex.view.button.BottomItem;

public class CityMainActivity$$ViewBinder<T extends com.selvabex.app.CityMainActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.main_bottom_new, "field 'user' and method 'setSchool'");
    target.user = finder.castView(view, R.id.main_bottom_new, "field 'user'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setSchool(finder.<BottomItem>castParam(p0, "doClick", 0, "setSchool", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.main_bottom_oa, "field 'oa' and method 'setOa'");
    target.oa = finder.castView(view, R.id.main_bottom_oa, "field 'oa'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setOa(finder.<BottomItem>castParam(p0, "doClick", 0, "setOa", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.oa_main_set, "method 'set'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.set();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.user = null;
    target.oa = null;
  }
}
