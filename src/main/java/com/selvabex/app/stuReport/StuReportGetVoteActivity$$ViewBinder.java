/*
 * Wires the vote activity's views after the base activity binder: the submit button, tab strip,
 * pager, bottom bar and select-all check view. Each one must exist in the layout, or binding
 * fails. Clicks on the button call setButton and clicks on the check view call setCheck, both
 * through debouncing listeners that drop rapid repeat clicks. unbind clears every bound field
 * after the base unbinding, so the activity keeps no views.
 */
package com.selvabex.app.stuReport;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvabex.base.activity.BaseActivity$$ViewBinder;
import com.selvabex.newcity.R;

public class StuReportGetVoteActivity$$ViewBinder<T extends StuReportGetVoteActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.tab_layout_button, "field 'button' and method 'setButton'");
        target.button = finder.castView(view, R.id.tab_layout_button, "field 'button'");
        // target is final in bind so this anonymous listener can call back into it later.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setButton();
            }
        });
        view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
        target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
        view = finder.findRequiredView(source, R.id.pager_view, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.pager_view, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.stu_report_get_vote_layout, "field 'buttom_layout'");
        target.buttom_layout = finder.castView(view, R.id.stu_report_get_vote_layout, "field 'buttom_layout'");
        view = finder.findRequiredView(source, R.id.stu_report_get_vote_check, "field 'all_select' and method 'setCheck'");
        target.all_select = finder.castView(view, R.id.stu_report_get_vote_check, "field 'all_select'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setCheck();
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.button = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.buttom_layout = null;
        target.all_select = null;
    }
}
