/*
 * ButterKnife binder for BaseActivity: bind looks up sq_toolbar as optional, so a layout without
 * it leaves toolbar null instead of failing, and unbind clears the field.
 */
package com.selvabex.base.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.selvabex.newcity.R;

public class BaseActivity$$ViewBinder<T extends BaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.sq_toolbar, null);
    target.toolbar = finder.castView(view, R.id.sq_toolbar, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
  }
}
