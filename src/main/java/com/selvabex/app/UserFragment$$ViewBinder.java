/*
 * Connects UserFragment's annotated view fields and click handlers to the inflated layout. bind
 * looks up each required view by id in source, casts it into the matching field of target, and
 * attaches click listeners that call the fragment's handler methods. unbind nulls the same five
 * fields after the base binder runs. bind must run before the fragment reads those fields.
 */
package com.selvabex.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvabex.base.fragment.BaseFragment$$ViewBinder;
import com.selvabex.newcity.R;

public class UserFragment$$ViewBinder<T extends UserFragment> extends BaseFragment$$ViewBinder<T>
{
    /**
     * The description string passed with each lookup names the field or method in the error
     * findRequiredView reports when that id is missing from source.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source)
    {
        super.bind(finder, target, source);
        target.user_head = finder.castView(finder.findRequiredView(source, R.id.user_head, "field 'user_head'"), R.id.user_head, "field 'user_head'");
        target.user_name = finder.castView(finder.findRequiredView(source, R.id.user_name, "field 'user_name'"), R.id.user_name, "field 'user_name'");
        target.user_content = finder.castView(finder.findRequiredView(source, R.id.user_content, "field 'user_content'"), R.id.user_content, "field 'user_content'");
        // user_logout is both a field and a click target, so the one looked-up view is used for
        // the cast and for the listener.
        View view = finder.findRequiredView(source, R.id.user_logout, "field 'user_logout' and method 'setLogOut'");
        target.user_logout = finder.castView(view, R.id.user_logout, "field 'user_logout'");
        // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession, so a
        // double tap calls setLogOut once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.setLogOut();
            }
        });
        target.layout = finder.castView(finder.findRequiredView(source, R.id.user_layout, "field 'layout'"), R.id.user_layout, "field 'layout'");
        // The remaining ids only carry click handlers, so the view variable is reused and no field
        // is assigned; unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.user_set_head, "method 'setUphead'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.setUphead();
            }
        });
        view = finder.findRequiredView(source, R.id.user_change_password, "method 'setChangePassword'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.setChangePassword();
            }
        });
        view = finder.findRequiredView(source, R.id.user_login_layout, "method 'setLogin'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.setLogin();
            }
        });
        view = finder.findRequiredView(source, R.id.user_tell, "method 'setTell'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.setTell();
            }
        });
    }

    /**
     * Only the field references are nulled here; no listener is removed from the views.
     */
    @Override
    public void unbind(T target)
    {
        super.unbind(target);
        target.user_head = null;
        target.user_name = null;
        target.user_content = null;
        target.user_logout = null;
        target.layout = null;
    }
}
