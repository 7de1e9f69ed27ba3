/*
 * Wires this screen's bottom button: bind finds the required view, stores it in the activity's
 * button field and sends taps to setButton, while unbind clears the field after the parent binder
 * has run.
 */
package com.selvabex.app.stuReport;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvabex.base.activity.BaseActivity$$ViewBinder;
import com.selvabex.newcity.R;

public class StuReportDossierScoreMainActivity$$ViewBinder<T extends com.selvabex.app.stuReport.StuReportDossierScoreMainActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs first, so the base activity's views are bound before this screen's
    // own.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.public_bottom_button, "field 'button' and method 'setButton'");
    target.button = finder.castView(view, R.id.public_bottom_button, "field 'button'");
    // ButterKnife's debouncing listener drops a tap that comes right after another one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setButton();
      }
    });
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.button = null;
  }
}
