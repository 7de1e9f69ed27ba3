/*
 * Robolectric tests of small helpers: splitting and joining strings, emptiness and key checks,
 * reading the success flag and error code out of a JSON reply, formatting the current time, and
 * telling which Activity is in front. The last test drives two Activities through their lifecycles
 * and checks AppLess.isTopActivy by simple class name after each step.
 */
package com.selvabex.final_tag;

import android.app.Activity;
import android.os.Bundle;

import com.google.gson.Gson;
import com.selvabex.app.bean.DateBean;
import com.selvabex.json.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FinalTagTest {

    @Test
    public void splitsOnTheLiteralSeparatorIntoAMutableListAndJoinsBack() {
        // The separator is taken literally, and the piece after the last slash is the final list
        // entry.
        List<String> header = StringUtils.getListToString("SOAPAction: http://tempuri.org/studies_menu", "/");
        assertEquals("studies_menu", header.get(header.size() - 1));
        assertEquals(Arrays.asList("images", "3"), StringUtils.getListToString("images_3", "_"));
        // A string without the separator gives a one-item list that holds the whole string.
        assertEquals(1, StringUtils.getListToString("images", "_").size());
        List<String> listTitle = StringUtils.getListToString("list_title", "_");
        // The second piece, "title", is not a number, so getInt is expected to give 0 instead of
        // throwing.
        assertEquals(0, ConvertObjtect.getInstance().getInt(listTitle.get(1)));
        assertEquals(3, ConvertObjtect.getInstance().getInt("3"));

        List<String> images = StringUtils.getListToString("a.jpg,b.jpg", ",");
        // add and remove must both succeed, so the split result has to be a growable list;
        // Arrays.asList would throw here.
        images.add("c.jpg");
        images.remove(0);
        assertEquals("b.jpg,c.jpg", StringUtils.arraysToString(images, ","));
        // An empty list joins to an empty string with no separator.
        assertEquals("", StringUtils.arraysToString(new ArrayList<String>(), ","));
        assertArrayEquals(new String[]{"b.jpg", "c.jpg"}, StringUtils.arraysToList(images));
        // getTextJoint follows String.format rules: %1$s takes "op" and %2$d takes 500.
        assertEquals("op:500", StringUtils.getTextJoint("%1$s:%2$d", "op", 500));
    }

    @Test
    public void judgesEmptinessKeysAndReplies() {
        // The casts select the String and List overloads of isEmpty.
        assertTrue(StringJudge.isEmpty((String) null));
        assertTrue(StringJudge.isEmpty(""));
        assertFalse(StringJudge.isEmpty("0"));
        assertTrue(StringJudge.isEmpty((List<String>) null));
        assertTrue(StringJudge.isEmpty(Collections.<String>emptyList()));
        assertFalse(StringJudge.isContainsKey(null, "id"));
        Bundle bundle = new Bundle();
        bundle.putString("id", "7");
        assertTrue(StringJudge.isContainsKey(bundle, "id"));
        assertFalse(StringJudge.isContainsKey(bundle, "type"));

        Gson gson = new Gson();
        // "TRUE" counts as success, so the result check ignores case; a body that is not JSON, or
        // is null, must give false rather than throw.
        assertTrue(StringJudge.isSuccess(gson, "{\"result\":\"TRUE\",\"term\":{}}"));
        String refused = "{\"result\":\"false\",\"error_code\":\"会话已过期\"}";
        assertFalse(StringJudge.isSuccess(gson, refused));
        assertEquals("会话已过期", JsonParser.getErrorCode(refused));
        assertFalse(StringJudge.isSuccess(gson, "<html>"));
        assertFalse(StringJudge.isSuccess(gson, null));
        // A reply without error_code gives an empty string.
        assertEquals("", JsonParser.getErrorCode("{\"result\":\"false\"}"));
    }

    @Test
    public void formatsTheCurrentTimeForServerAndScreen() {
        assertTrue(DateUtils.getDateTime("yyyy/MM/dd HH:mm").matches("\\d{4}/\\d{2}/\\d{2} \\d{2}:\\d{2}"));
        assertTrue(DateUtils.getDateTime("yyyy年MM月dd日\t\tHH:mm").matches("\\d{4}年\\d{2}月\\d{2}日\t\t\\d{2}:\\d{2}"));
        // A result within one second of System.currentTimeMillis shows that getCurrentLong is in
        // milliseconds.
        assertTrue(Math.abs(DateUtils.getCurrentLong() - System.currentTimeMillis()) < 1000);

        long millis = 1700000000000L;
        DateBean date = new DateBean();
        // With true, setValue_long is expected to fill value with yyyy/MM/dd text in the China
        // locale and keep the millis; the expected text is computed, not typed in.
        date.setValue_long(millis, true);
        assertEquals(new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).format(new Date(millis)), date.getValue());
        assertEquals(millis, date.getValue_long());
    }

    @Test
    public void theResumedScreenIsOnTopUntilAnotherComesInFront() {
        // The controller is kept so that the first Activity can later be paused, stopped and
        // destroyed.
        ActivityController<First> first = Robolectric.buildActivity(First.class).setup();
        assertTrue(AppLess.isTopActivy("First"));
        assertFalse(AppLess.isTopActivy("Second"));

        Second second = Robolectric.buildActivity(Second.class).setup().get();
        // Resuming Second must take the top place from First.
        assertFalse(AppLess.isTopActivy("First"));
        assertTrue(AppLess.isTopActivy("Second"));

        // Leaving the second screen puts the first in front again.
        second.finish();
        assertTrue(AppLess.isTopActivy("First"));
        // Once First is destroyed, no tracked Activity has that name, so the check turns false.
        first.pause().stop().destroy();
        assertFalse(AppLess.isTopActivy("First"));
    }

    /**
     * Empty Activities; only their simple class names matter, because isTopActivy is given "First"
     * and "Second".
     */
    public static class First extends Activity {
    }

    public static class Second extends Activity {
    }
}
