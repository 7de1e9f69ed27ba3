/*
 * Binds the views of the teacher remark edit screen. After the base class binding it looks up
 * three required views by id and stores them in the activity's editView, txt_edit and txt_title
 * fields. findRequiredView fails when an id is missing, so the layout must contain all three.
 * unbind runs the base unbind and then clears the same three fields.
 */
package com.selvabex.app.stuReport;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvabex.base.activity.BaseActivity$$ViewBinder;
import com.selvabex.newcity.R;

public class StuReportTeaVoteAddActivity$$ViewBinder<T extends com.selvabex.app.stuReport.StuReportTeaVoteAddActivity> extends BaseActivity$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.public_type_long_txt_edit_value, "field 'editView'");
        target.editView = finder.castView(view, R.id.public_type_long_txt_edit_value, "field 'editView'");
        view = finder.findRequiredView(source, R.id.public_type_txt_edit_value, "field 'txt_edit'");
        target.txt_edit = finder.castView(view, R.id.public_type_txt_edit_value, "field 'txt_edit'");
        view = finder.findRequiredView(source, R.id.public_type_txt_edit_key, "field 'txt_title'");
        target.txt_title = finder.castView(view, R.id.public_type_txt_edit_key, "field 'txt_title'");
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        // Nulling the fields drops the activity's references to the unbound views.
        target.editView = null;
        target.txt_edit = null;
        target.txt_title = null;
    }
}
