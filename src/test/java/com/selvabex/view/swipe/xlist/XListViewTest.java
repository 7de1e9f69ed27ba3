/*
 * A Robolectric test of XListView's pull to refresh and load more. The pull helper feeds down,
 * move and up events to onTouchEvent, and a counting XlistListener records onRefresh and
 * onLoadMore calls. Each action runs once and repeats only after stopRefresh or stopLoadMore. A
 * short pull does nothing, and both a footer click and a pull up at the end of the list load more.
 */
package com.selvabex.view.swipe.xlist;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;

import com.selvabex.newcity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class XListViewTest {

    @Test
    public void pullDownRefreshesAndFooterLoadsMoreOnceUntilStopped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XListView list = new XListView(activity);
        list.setPullLoadEnable(true);
        list.setPullRefreshEnable(true);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("一", "二")));
        activity.setContentView(list);
        // Running the queued main-looper tasks lets layout finish, so the header and footer have
        // sizes before any pull.
        shadowOf(Looper.getMainLooper()).idle();
        int[] calls = new int[2];
        list.setXListViewListener(new XlistListener() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                calls[0]++;
            }

            @Override
            public void onLoadMore() {
                super.onLoadMore();
                calls[1]++;
            }
        });

        // A 20 px drag stays below the refresh distance; a 400 px drag passes it.
        pull(list, 20);
        assertEquals("a short pull does not refresh", 0, calls[0]);
        pull(list, 400);
        pull(list, 400);
        assertEquals("no second refresh while one runs", 1, calls[0]);
        list.stopRefresh();
        pull(list, 400);
        assertEquals(2, calls[0]);

        list.findViewById(R.id.xlistview_footer_text).performClick();
        // A second click while loading is still running must not call onLoadMore again.
        list.findViewById(R.id.xlistview_footer_text).performClick();
        assertEquals(1, calls[1]);
        list.stopLoadMore();
        // A negative distance moves the finger up, pulling the footer out at the end of the
        // two-item list.
        pull(list, -400);
        assertEquals("pulling up at the end loads more", 2, calls[1]);
    }

    /**
     * Down at y 200, a move to half the distance, a move to the full distance, then up, with event
     * times 10 ms apart, so the list sees a continuous drag.
     */
    private static void pull(XListView list, float distance) {
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 200, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 200 + distance / 2, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 10, 200 + distance, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 10, 200 + distance, 0));
    }
}
