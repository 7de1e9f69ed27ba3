/*
 * Connects eight views in the activity's layout to the matching fields on a MaintainNewAddActivity
 * and routes debounced clicks on the department chooser to setDep(); unbind releases the same
 * eight fields. The parent binder runs first in both directions, so views and fields from the base
 * activity are handled as well.
 */
package com.selvabex.app.maintainnew.th;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvabex.base.activity.BaseActivity$$ViewBinder;
import com.selvabex.newcity.R;

public class MaintainNewAddActivity$$ViewBinder<T extends MaintainNewAddActivity> extends BaseActivity$$ViewBinder<T>  {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        // Each lookup uses ButterKnife's required-view form: if the id is absent from the layout,
        // binding fails with the quoted field description instead of leaving the field null.
        target.add_mult = finder.castView(finder.findRequiredView(source, R.id.maintian_add_item, "field 'add_mult'"), R.id.maintian_add_item, "field 'add_mult'");
        target.trouble_time = finder.castView(finder.findRequiredView(source, R.id.trouble_time, "field 'trouble_time'"), R.id.trouble_time, "field 'trouble_time'");
        View view;
        // This one view serves both as the dep_choice field and as the click source for setDep.
        // DebouncingOnClickListener drops rapid repeat taps, so a double tap starts the department
        // picker only once.
        view = finder.findRequiredView(source, R.id.maintain_dep_choice, "field 'dep_choice' and method 'setDep'");
        target.dep_choice = finder.castView(view, R.id.maintain_dep_choice, "field 'dep_choice'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setDep();
            }
        });
        target.select_dep = finder.castView(finder.findRequiredView(source, R.id.select_dep, "field 'select_dep'"), R.id.select_dep, "field 'select_dep'");
        target.tell = finder.castView(finder.findRequiredView(source, R.id.main_add_tell, "field 'tell'"), R.id.main_add_tell, "field 'tell'");
        target.trouble_content = finder.castView(finder.findRequiredView(source, R.id.trouble_content, "field 'trouble_content'"), R.id.trouble_content, "field 'trouble_content'");
        target.site_edit = finder.castView(finder.findRequiredView(source, R.id.maintain_site_edit, "field 'site_edit'"), R.id.maintain_site_edit, "field 'site_edit'");
        target.good_name_edit = finder.castView(finder.findRequiredView(source, R.id.maintain_good_name_edit, "field 'good_name_edit'"), R.id.maintain_good_name_edit, "field 'good_name_edit'");
    }



    @Override
    public void unbind(T target) {
        // Mirrors bind: every field set above is cleared after the parent binder has done its own
        // clearing.
        super.unbind(target);
        target.add_mult = null;
        target.trouble_time = null;
        target.dep_choice = null;
        target.select_dep = null;
        target.tell = null;
        target.trouble_content = null;
        target.site_edit = null;
        target.good_name_edit = null;
    }
}
