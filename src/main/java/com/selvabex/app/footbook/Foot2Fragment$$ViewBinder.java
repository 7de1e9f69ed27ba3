/*
 * Binds the list view with id answer_tab1_xlist into the fragment's xlist field after the base
 * binder's own fields, and sets that field back to null on unbind.
 */
package com.selvabex.app.footbook;

import android.view.View;

import butterknife.ButterKnife;

import com.selvabex.base.fragment.BaseFragment$$ViewBinder;
import com.selvabex.newcity.R;

public class Foot2Fragment$$ViewBinder<T extends Foot2Fragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails when the layout lacks this id, so the fragment's layout must contain
    // it.
    view = finder.findRequiredView(source, R.id.answer_tab1_xlist, "field 'xlist'");
    target.xlist = finder.castView(view, R.id.answer_tab1_xlist, "field 'xlist'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.xlist = null;
  }
}
