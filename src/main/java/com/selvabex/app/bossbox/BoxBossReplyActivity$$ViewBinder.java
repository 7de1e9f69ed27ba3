/*
 * Attaches eight views of the reply screen to the activity's fields, after the base activity's own
 * bindings: the reply box, both avatars, both names, both times and the message body. No click
 * handlers are bound here. unbind clears the same eight fields after the base unbind.
 */
package com.selvabex.app.bossbox;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvabex.base.activity.BaseActivity$$ViewBinder;
import com.selvabex.newcity.R;

public class BoxBossReplyActivity$$ViewBinder<T extends BoxBossReplyActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);
        View view;
        // Each lookup throws if the layout lacks the id, and the message names the field. A
        // renamed or removed view therefore fails when the screen is bound, not later in initView.
        view = finder.findRequiredView(source, R.id.box_reply_content, "field 'reply_content'");
        // castView casts the found view to the field's declared type, here the EditText that
        // initView makes editable or read-only.
        target.reply_content = finder.castView(view, R.id.box_reply_content, "field 'reply_content'");
        view = finder.findRequiredView(source, R.id.box_one_head, "field 'one_head'");
        target.one_head = finder.castView(view, R.id.box_one_head, "field 'one_head'");
        view = finder.findRequiredView(source, R.id.box_two_head, "field 'two_head'");
        target.two_head = finder.castView(view, R.id.box_two_head, "field 'two_head'");
        view = finder.findRequiredView(source, R.id.box_one_name, "field 'one_name'");
        target.one_name = finder.castView(view, R.id.box_one_name, "field 'one_name'");
        view = finder.findRequiredView(source, R.id.box_two_name, "field 'two_name'");
        target.two_name = finder.castView(view, R.id.box_two_name, "field 'two_name'");
        view = finder.findRequiredView(source, R.id.box_one_time, "field 'one_time'");
        target.one_time = finder.castView(view, R.id.box_one_time, "field 'one_time'");
        view = finder.findRequiredView(source, R.id.box_two_time, "field 'two_time'");
        target.two_time = finder.castView(view, R.id.box_two_time, "field 'two_time'");
        view = finder.findRequiredView(source, R.id.box_add_content, "field 'add_content'");
        target.add_content = finder.castView(view, R.id.box_add_content, "field 'add_content'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        // Every field bound above is set back to null, so the activity holds no views once it is
        // unbound.
        target.reply_content = null;
        target.one_head = null;
        target.two_head = null;
        target.one_name = null;
        target.two_name = null;
        target.one_time = null;
        target.two_time = null;
        target.add_content = null;
    }
}
