package com.selvabex.final_tag;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppLessTest {

    @Test
    public void theResumedScreenIsOnTopUntilAnotherComesInFront() {
        ActivityController<First> first = Robolectric.buildActivity(First.class).setup();
        assertTrue(AppLess.isTopActivy("First"));
        assertFalse(AppLess.isTopActivy("Second"));

        Second second = Robolectric.buildActivity(Second.class).setup().get();
        assertFalse(AppLess.isTopActivy("First"));
        assertTrue(AppLess.isTopActivy("Second"));

        // Leaving the second screen puts the first in front again.
        second.finish();
        assertTrue(AppLess.isTopActivy("First"));
        first.pause().stop().destroy();
        assertFalse(AppLess.isTopActivy("First"));
    }

    public static class First extends Activity {
    }

    public static class Second extends Activity {
    }
}
