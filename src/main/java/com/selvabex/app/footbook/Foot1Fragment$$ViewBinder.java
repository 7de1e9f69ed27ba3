/*
 * ButterKnife binding for Foot1Fragment: after the base fragment's views are bound, xlist is taken
 * from footbook_day_xlist and required to exist. It is cleared again on unbind.
 */
package com.selvabex.app.footbook;

import android.view.View;

import butterknife.ButterKnife;

import com.selvabex.base.fragment.BaseFragment$$ViewBinder;
import com.selvabex.newcity.R;

public class Foot1Fragment$$ViewBinder<T extends Foot1Fragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.footbook_day_xlist, "field 'xlist'");
    target.xlist = finder.castView(view, R.id.footbook_day_xlist, "field 'xlist'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.xlist = null;
  }
}
