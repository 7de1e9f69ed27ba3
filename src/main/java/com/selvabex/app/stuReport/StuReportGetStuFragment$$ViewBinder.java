/*
 * Binds the fragment's required recycler view after the base binder has bound its own views. On
 * unbind it clears that field after the base unbinding, so the fragment keeps no reference to the
 * view after teardown.
 */
package com.selvabex.app.stuReport;

import android.view.View;

import butterknife.ButterKnife;

import com.selvabex.base.fragment.BaseFragment$$ViewBinder;
import com.selvabex.newcity.R;

public class StuReportGetStuFragment$$ViewBinder<T extends StuReportGetStuFragment> extends BaseFragment$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.public_recycler, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.public_recycler, "field 'recyclerView'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.recyclerView = null;
    }
}
