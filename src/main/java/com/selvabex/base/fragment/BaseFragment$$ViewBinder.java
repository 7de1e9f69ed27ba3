/*
 * Empty binder: BaseFragment declares no bound views, so bind and unbind do nothing.
 */
package com.selvabex.base.fragment;

import butterknife.ButterKnife;

public class BaseFragment$$ViewBinder<T extends BaseFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
  }

  @Override public void unbind(T target) {
  }
}
