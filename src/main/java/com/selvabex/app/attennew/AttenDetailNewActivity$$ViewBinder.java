/*
 * Connects the views of AttenDetailNewActivity's layout to its fields and wires the bottom
 * button's click to setButton. bind must run after the activity's layout is set so each required
 * view can be found, and unbind clears the same twelve fields so the activity stops holding the
 * views.
 */
package com.selvabex.app.attennew;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvabex.base.activity.BaseActivity$$ViewBinder;
import com.selvabex.newcity.R;

public class AttenDetailNewActivity$$ViewBinder<T extends AttenDetailNewActivity>
        extends BaseActivity$$ViewBinder<T>
{


    /**
     * Looks up each view in source by resource id and casts it to the field's type.
     * findRequiredView fails when a view is absent, and the quoted string names the field (and,
     * for the button, the method) in that failure message.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source)
    {
        // The base binder runs first, so fields declared in BaseActivity are bound before these
        // ones.
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.public_detail_item_flow_layout, "field 'item_flow'");
        target.item_flow = finder.castView(view, R.id.public_detail_item_flow_layout, "field 'item_flow'");
        view = finder.findRequiredView(source, R.id.public_detail_bottom_button, "field 'bottom_button' and method 'setButton'");
        target.bottom_button = finder.castView(view, R.id.public_detail_bottom_button, "field 'bottom_button'");
        // The click goes through DebouncingOnClickListener, which drops a repeat click that
        // arrives before the previous one has been handled. It then calls target.setButton to open
        // the action popup.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.setButton();
            }
        });

        view = finder.findRequiredView(source, R.id.public_detail_head, "field 'user_head'");
        target.user_head = finder.castView(view, R.id.public_detail_head, "field 'user_head'");

        view = finder.findRequiredView(source, R.id.public_detail_name, "field 'user_name'");
        target.user_name = finder.castView(view, R.id.public_detail_name, "field 'user_name'");

        view = finder.findRequiredView(source, R.id.public_detail_state, "field 'user_state'");
        target.user_state = finder.castView(view, R.id.public_detail_state, "field 'user_state'");

        view = finder.findRequiredView(source, R.id.public_detail_tell, "field 'user_tell'");
        target.user_tell = finder.castView(view, R.id.public_detail_tell, "field 'user_tell'");

        view = finder.findRequiredView(source, R.id.public_detail_title, "field 'detail_tile'");
        target.detail_tile = finder.castView(view, R.id.public_detail_title, "field 'detail_tile'");

        view = finder.findRequiredView(source, R.id.public_detail_top_flow_layout, "field 'top_flow'");
        target.top_flow = finder.castView(view, R.id.public_detail_top_flow_layout, "field 'top_flow'");

        view = finder.findRequiredView(source, R.id.public_detail_top_multi, "field 'top_multi'");
        target.top_multi = finder.castView(view, R.id.public_detail_top_multi, "field 'top_multi'");

        view = finder.findRequiredView(source, R.id.public_item_tag, "field 'top_tag'");
        target.top_tag = finder.castView(view, R.id.public_item_tag, "field 'top_tag'");
        view = finder.findRequiredView(source, R.id.public_detail_item_end_layout, "field 'end_layout'");
        target.end_layout = finder.castView(view, R.id.public_detail_item_end_layout, "field 'end_layout'");

        view = finder.findRequiredView(source, R.id.public_detail_item_end_txt, "field 'end_txt'");
        target.end_txt = finder.castView(view, R.id.public_detail_item_end_txt, "field 'end_txt'");

    }

    /**
     * Nulls each field that bind set, after the base class clears its own, so the activity no
     * longer references the views.
     */
    @Override
    public void unbind(T target)
    {
        super.unbind(target);

        target.item_flow = null;
        target.bottom_button = null;

        target.user_head = null;

        target.user_name = null;

        target.user_state = null;

        target.user_tell = null;

        target.detail_tile = null;

        target.top_flow = null;

        target.top_multi = null;

        target.top_tag = null;

        target.end_layout = null;

        target.end_txt = null;

    }
}
