/*
 * Butter Knife binder that connects CarReqActivity's fields and click handlers to views in its
 * layout. bind first lets the base binder do its work, then looks up each required view by id,
 * casts it into the matching field and, for four of the views, attaches a debounced click listener
 * that calls a method on the activity. unbind clears the same seven fields after the base class
 * has cleared its own.
 */
package com.selvabex.app.car;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvabex.base.activity.BaseActivity$$ViewBinder;
import com.selvabex.newcity.R;

public  class CarReqActivity$$ViewBinder<T extends CarReqActivity> extends BaseActivity$$ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first, so fields declared in the parent activity are set before this
    // class's fields.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails if the id is missing from source; the description text names the
    // field and method in that error.
    view = finder.findRequiredView(source, R.id.car_req_choice_car, "field 'choice_car' and method 'setChoice_car'");
    target.choice_car = finder.castView(view, R.id.car_req_choice_car, "field 'choice_car'");
    // DebouncingOnClickListener ignores a second click that comes in quick succession, so one tap
    // runs setChoice_car once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setChoice_car();
      }
    });
    view = finder.findRequiredView(source, R.id.car_req_do_type, "field 'do_type' and method 'setChoice_do_type'");
    target.do_type = finder.castView(view, R.id.car_req_do_type, "field 'do_type'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setChoice_do_type();
      }
    });
    view = finder.findRequiredView(source, R.id.car_req_in_school, "field 'in_school' and method 'setInSchool'");
    target.in_school = finder.castView(view, R.id.car_req_in_school, "field 'in_school'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setInSchool();
      }
    });
    // The method name seOutSchool matches the one declared on the activity.
    view = finder.findRequiredView(source, R.id.car_req_out_school, "field 'out_school' and method 'seOutSchool'");
    target.out_school = finder.castView(view, R.id.car_req_out_school, "field 'out_school'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.seOutSchool();
      }
    });
    // The three text inputs are bound as fields only and get no click listener.
    view = finder.findRequiredView(source, R.id.car_req_do_content, "field 'do_content'");
    target.do_content = finder.castView(view, R.id.car_req_do_content, "field 'do_content'");
    view = finder.findRequiredView(source, R.id.car_req_do_site, "field 'do_site'");
    target.do_site = finder.castView(view, R.id.car_req_do_site, "field 'do_site'");
    view = finder.findRequiredView(source, R.id.car_req_do_dep, "field 'do_dep'");
    target.do_dep = finder.castView(view, R.id.car_req_do_dep, "field 'do_dep'");
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.choice_car = null;
    target.do_type = null;
    target.in_school = null;
    target.out_school = null;
    target.do_content = null;
    target.do_site = null;
    target.do_dep = null;
  }
}
