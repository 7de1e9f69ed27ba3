/*
 * Wires StuTabFragment's swipe-refresh layout and recycler view from the inflated view by id,
 * after the base binder has bound its own fields, and clears both references again on unbind.
 */
package com.selvabex.app.choiceclass;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;

import com.selvabex.base.fragment.BaseFragment$$ViewBinder;
import com.selvabex.newcity.R;

public class StuTabFragment$$ViewBinder<T extends StuTabFragment> extends BaseFragment$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        // findRequiredView fails with the quoted field description if the id is absent, and
        // castView then casts the found view to the field's declared type.
        target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.choice_fragment_recycler, "field 'mRecyclerView'"), R.id.choice_fragment_recycler, "field 'mRecyclerView'");
        target.swip = finder.castView(finder.findRequiredView(source, R.id.choice_fragment_swip, "field 'swip'"), R.id.choice_fragment_swip, "field 'swip'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.mRecyclerView = null;
        target.swip = null;
    }
}
