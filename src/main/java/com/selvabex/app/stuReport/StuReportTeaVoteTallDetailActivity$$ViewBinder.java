/*
 * Wires the detail screen's tab strip, pager and extra tab button to their fields by resource id,
 * after the base class binds its own views, and clears them again on unbind. Each lookup is
 * required, so a layout lacking any of the three ids fails in bind rather than leaving a null
 * field.
 */
package com.selvabex.app.stuReport;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.Button;

import butterknife.ButterKnife;

import com.selvabex.base.activity.BaseActivity$$ViewBinder;
import com.selvabex.newcity.R;

public class StuReportTeaVoteTallDetailActivity$$ViewBinder<T extends StuReportTeaVoteTallDetailActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);

        target.tabLayout=finder.castView(finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'"), R.id.tab_layout, "field 'tabLayout'");
        target.viewPager=finder.castView(finder.findRequiredView(source, R.id.pager_view, "field 'viewPager'"), R.id.pager_view, "field 'viewPager'");
        target.button=finder.castView(finder.findRequiredView(source, R.id.tab_layout_button, "field 'button'"), R.id.tab_layout_button, "field 'button'");
    }


    @Override
    public void unbind(T target) {
        super.unbind(target);
        // Dropping the references after the base unbind lets the views be released with the
        // layout.
        target.tabLayout=null;
        target.viewPager=null;
        target.button=null;
    }
}
