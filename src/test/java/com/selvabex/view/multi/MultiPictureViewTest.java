/*
 * Robolectric tests of MultiPictureView in editable mode, with a cap on pictures and an add tile,
 * and in display-only mode. They check that setList copies the given list. They check that the
 * children are one tile per picture plus an add tile while the count is below the cap. Taps on the
 * delete button, the add tile or a picture only report to the matching callback; the list changes
 * only through removeItem, addItem and setList.
 */
package com.selvabex.view.multi;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.View;

import com.selvabex.newcity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MultiPictureViewTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void editableViewReportsTapsAndOwnerAddsAndRemoves() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.multi_editable, "true").addAttribute(R.attr.multi_max, "2").build();
        MultiPictureView multi = new MultiPictureView(activity, attrs);
        List<String> given = new ArrayList<>(Arrays.asList("a.jpg", "http://127.0.0.1/b.jpg"));
        multi.setList(given);
        // Changing the caller's list after setList must not change the list the view holds.
        given.remove(0);
        assertEquals(Arrays.asList("a.jpg", "http://127.0.0.1/b.jpg"), multi.getList());
        assertEquals("max reached: no add tile", 2, multi.getChildCount());

        int[] deleted = {-1};
        multi.setDeleteClickCallback((v, index) -> deleted[0] = index);
        multi.getChildAt(1).findViewById(R.id.multi_picture_delete).performClick();
        assertEquals(1, deleted[0]);
        assertEquals("the delete button only reports", 2, multi.getList().size());

        // After removing one picture the count is 1, below the cap of 2, so child 1 becomes the
        // add tile that is clicked next.
        multi.removeItem(1, true);
        assertEquals(Arrays.asList("a.jpg"), multi.getList());
        boolean[] added = {false};
        multi.setAddClickCallback(v -> added[0] = true);
        multi.getChildAt(1).performClick();
        assertTrue(added[0]);
        multi.addItem("/sdcard/c.jpg");
        assertEquals(Arrays.asList("a.jpg", "/sdcard/c.jpg"), multi.getList());

        // null is taken as an empty list, which leaves only the add tile.
        multi.setList(null);
        assertEquals(0, multi.getList().size());
        assertEquals(1, multi.getChildCount());
    }

    @Test
    public void displayViewShowsOnlyPicturesAndHandsTheListOnTap() {
        MultiPictureView multi = new MultiPictureView(activity);
        multi.setList(Arrays.asList("a.jpg", "b.jpg"));
        assertEquals(2, multi.getChildCount());
        // In display mode the delete button is GONE, not just invisible.
        assertEquals(View.GONE, multi.getChildAt(0).findViewById(R.id.multi_picture_delete).getVisibility());

        Object[] tapped = new Object[2];
        multi.setItemClickCallback((v, index, data) -> {
            tapped[0] = index;
            tapped[1] = data;
        });
        // The item callback gets the position and the whole list, not one entry.
        multi.getChildAt(1).findViewById(R.id.multi_picture_image).performClick();
        assertEquals(1, tapped[0]);
        assertEquals(Arrays.asList("a.jpg", "b.jpg"), tapped[1]);
    }
}
