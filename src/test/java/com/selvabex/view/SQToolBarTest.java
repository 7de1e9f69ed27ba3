/*
 * Robolectric tests of SQToolBar set as the content of a BaseActivity. A menu text added with an
 * id reports that id to the menu listener. The bar's first child acts as the back button and by
 * default finishes the Activity. A listener set with setOnNaviClickListener takes over that click,
 * and the Activity stays open.
 */
package com.selvabex.view;

import android.widget.TextView;

import com.selvabex.base.activity.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SQToolBarTest {

    @Test
    public void menuReportsItsIdAndBackLeavesThroughOnPageBack() {
        // The host is a BaseActivity because the default back click is expected to finish it.
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        SQToolBar bar = new SQToolBar(activity);
        activity.setContentView(bar);
        int[] clicked = {-1};
        TextView menu = bar.addMenuText(1, "选择学期");
        // The listener is set after the menu text is created, so the click must look up the
        // listener when it happens, not when the text is added.
        bar.setOnMenuClickListener((v, id) -> clicked[0] = id);

        menu.performClick();
        assertEquals(1, clicked[0]);
        // Child 0 is expected to be the back button.
        bar.getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void ownBackListenerReplacesTheDefault() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        SQToolBar bar = new SQToolBar(activity);
        activity.setContentView(bar);
        boolean[] called = {false};
        bar.setOnNaviClickListener(v -> called[0] = true);

        bar.getChildAt(0).performClick();
        assertTrue(called[0]);
        assertFalse(activity.isFinishing());
    }
}
