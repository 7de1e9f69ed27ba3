/*
 * Wires the vote-report activity's views and clicks for ButterKnife. bind first lets the base
 * binder fill its own fields, then looks up each required view by id, casts it into one of the
 * activity's four view fields, and attaches debounced listeners that call setTeaTitle and
 * setStuTitle. unbind clears those fields after the base unbind. bind has to run before the
 * activity reads the fields, which the activity relies on in onResponse.
 */
package com.selvabex.app.stuReport;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvabex.base.activity.BaseActivity$$ViewBinder;
import com.selvabex.newcity.R;

public class StuReportShowVoteActivity$$ViewBinder<T extends StuReportShowVoteActivity> extends BaseActivity$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The base class's views are bound before this class's own.
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails when the id is absent from the layout; the quoted text names the
        // field in that error.
        view = finder.findRequiredView(source, R.id.stu_report_vote_stu_flow, "field 'stu_flow'");
        target.stu_flow = finder.castView(view, R.id.stu_report_vote_stu_flow, "field 'stu_flow'");
        view = finder.findRequiredView(source, R.id.stu_report_vote_tea_flow, "field 'tea_flow'");
        target.tea_flow = finder.castView(view, R.id.stu_report_vote_tea_flow, "field 'tea_flow'");
        view = finder.findRequiredView(source, R.id.stu_report_vote_tea, "field 'tea_title'");
        target.tea_title = finder.castView(view, R.id.stu_report_vote_tea, "field 'tea_title'");
        view = finder.findRequiredView(source, R.id.stu_report_vote_stu, "field 'stu_title'");
        target.stu_title = finder.castView(view, R.id.stu_report_vote_stu, "field 'stu_title'");
        view = finder.findRequiredView(source, R.id.stu_report_vote_tea_layout, "method 'setTeaTitle'");
        // The debouncing listener ignores a click that arrives right after another one, so a
        // double tap starts only one vote screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.setTeaTitle();
            }
        });
        view = finder.findRequiredView(source, R.id.stu_report_vote_stu_layout, "method 'setStuTitle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.setStuTitle();
            }
        });
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        // Only the view fields are released; the click listeners stay attached to the views.
        target.stu_flow = null;
        target.tea_flow = null;
        target.tea_title = null;
        target.stu_title = null;
    }
}
