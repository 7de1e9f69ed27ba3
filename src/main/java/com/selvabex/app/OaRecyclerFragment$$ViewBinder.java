/*
 * Fills the fragment's two bound fields from the view tree and sets a debounced click on the
 * notice-row layout that calls target.setAffice(). unbind clears the same fields. The parent
 * binder runs first in both bind and unbind, so inherited fields are handled before these.
 */
package com.selvabex.app;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvabex.base.fragment.BaseFragment$$ViewBinder;
import com.selvabex.newcity.R;

public class OaRecyclerFragment$$ViewBinder<T extends OaRecyclerFragment> extends BaseFragment$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The superclass binding runs before this class's lookups, so inherited fields are already
        // set when these are assigned.
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails with the given description if the id is missing, so the
        // fragment's layout must contain both ids and the click layout.
        view = finder.findRequiredView(source, R.id.oa_base_set_name, "field 'affiche_oa'");
        target.affiche_oa = finder.castView(view, R.id.oa_base_set_name, "field 'affiche_oa'");
        view = finder.findRequiredView(source, R.id.oa_base_layout, "field 'recyc_base'");
        target.recyc_base = finder.castView(view, R.id.oa_base_layout, "field 'recyc_base'");

        ((View) finder.findRequiredView(source, R.id.oa_base_set_name_layout, "method 'setAffice'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setAffice();
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        // After unbind, any code that touches affiche_oa or recyc_base sees null.
        target.affiche_oa = null;
        target.recyc_base = null;
    }

}
