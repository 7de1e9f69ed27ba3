/*
 * Binds the dossier screen's five views onto the matching fields of StuReportGetDossierActivity.
 * It also routes clicks on the health title to the activity's setHealth. unbind clears the same
 * fields once the base binder has cleared its own.
 */
package com.selvabex.app.stuReport;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvabex.base.activity.BaseActivity$$ViewBinder;
import com.selvabex.newcity.R;

public class StuReportGetDossierActivity$$ViewBinder<T extends com.selvabex.app.stuReport.StuReportGetDossierActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first so the inherited fields are set before this screen's own.
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws if the id is missing from the layout, and its message names the
    // field it was meant for.
    view = finder.findRequiredView(source, R.id.public_detail_item_flow_layout, "field 'one_flow'");
    target.one_flow = finder.castView(view, R.id.public_detail_item_flow_layout, "field 'one_flow'");
    view = finder.findRequiredView(source, R.id.public_detail_head, "field 'head'");
    target.head = finder.castView(view, R.id.public_detail_head, "field 'head'");
    view = finder.findRequiredView(source, R.id.public_detail_name, "field 'user_name'");
    target.user_name = finder.castView(view, R.id.public_detail_name, "field 'user_name'");
    view = finder.findRequiredView(source, R.id.stu_report_dossier_health_title, "field 'health_title' and method 'setHealth'");
    target.health_title = finder.castView(view, R.id.stu_report_dossier_health_title, "field 'health_title'");
    // The debouncing listener drops rapid repeat taps, so one burst of clicks calls setHealth only
    // once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setHealth();
        }
      });
    view = finder.findRequiredView(source, R.id.stu_report_dossier_two_flow, "field 'two_flow'");
    target.two_flow = finder.castView(view, R.id.stu_report_dossier_two_flow, "field 'two_flow'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // The fields are nulled so the activity holds no views after unbinding.
    target.one_flow = null;
    target.head = null;
    target.user_name = null;
    target.health_title = null;
    target.two_flow = null;
  }
}
