/*
 * Attaches the student list's RecyclerView to its field by resource id after the base fragment's
 * views are bound, and nulls it on unbind. The lookup is required, so a layout without that id
 * fails during bind.
 */
package com.selvabex.app.stuReport;

import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;

import com.selvabex.base.fragment.BaseFragment$$ViewBinder;
import com.selvabex.newcity.R;

public class StuReportTeaVoteTallDetailFragment$$ViewBinder<T extends StuReportTeaVoteTallDetailFragment> extends BaseFragment$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);
        target.recyclerView=finder.castView(finder.findRequiredView(source, R.id.public_recycler, "field 'recyclerView'"), R.id.public_recycler, "field 'recyclerView'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.recyclerView=null;
    }
}
