/*
 * Binds the tab strip, the pager and the action button of the student list screen onto
 * StuReportGetStuActivity. Clicks on the button are routed to the activity's setButton. unbind
 * clears these three fields after the base binder has cleared its own.
 */
package com.selvabex.app.stuReport;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvabex.base.activity.BaseActivity$$ViewBinder;
import com.selvabex.newcity.R;

public class StuReportGetStuActivity$$ViewBinder<T extends com.selvabex.app.stuReport.StuReportGetStuActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder is called first so the inherited fields are bound before these.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.pager_view, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.pager_view, "field 'viewPager'");
    // The message names both the field and the click method, so a missing id in the layout reports
    // both.
    view = finder.findRequiredView(source, R.id.tab_layout_button, "field 'button' and method 'setButton'");
    target.button = finder.castView(view, R.id.tab_layout_button, "field 'button'");
    // The debouncing wrapper lets only the first tap of a quick burst reach setButton.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setButton();
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // The three fields are nulled so the activity keeps no view references after unbinding.
    target.tabLayout = null;
    target.viewPager = null;
    target.button = null;
  }
}
