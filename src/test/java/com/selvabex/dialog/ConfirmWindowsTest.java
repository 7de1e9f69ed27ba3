/*
 * Robolectric tests that drive four popup windows attached to one shared Activity. Each check
 * builds a window, wires a listener that writes what it reports into a one-slot array, shows the
 * window, clicks a view found in its content view, and then checks the recorded id, position or
 * item and whether the window is still showing. The two choice windows are expected to close
 * themselves after a tap. The date-and-time picker stays open for its owner to dismiss.
 */
package com.selvabex.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.selvabex.newcity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConfirmWindowsTest {
    /**
     * Built through setup(), so the Activity is created, started and resumed and gives the popups
     * a live window to attach to; JUnit makes a new instance, and so a new Activity, for each
     * test.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void choiceWindowsHandOnTheTappedButtonAndCloseThemselves() {
        // A one-element array lets the lambdas store the clicked view's id, because a local
        // variable captured by a lambda must be effectively final.
        int[] picked = {0};
        ConfirmAlbumWindow album = new ConfirmAlbumWindow(activity);
        album.setName("图片获取方式");
        album.setOne_select("拍照");
        album.setTwo_select("相册");
        album.setOnPopClickListenner(v -> picked[0] = v.getId());
        album.showAtBottom();
        assertTrue(album.isShowing());
        // Clicking the second option must both hand that view to the listener and dismiss the
        // window.
        album.getContentView().findViewById(R.id.popu_select_two).performClick();
        assertEquals(R.id.popu_select_two, picked[0]);
        assertFalse(album.isShowing());

        ConfirmContentWindow content = new ConfirmContentWindow(activity);
        content.setOnPopClickListenner(v -> picked[0] = v.getId());
        content.setTitle_s("提示", "是否复制链接：http://x", "确定");
        content.showAtCenter();
        // The third argument of setTitle_s is expected to become the text of the OK button.
        TextView ok = (TextView) content.getContentView().findViewById(R.id.pop_dialog_ok);
        assertEquals("确定", ok.getText().toString());
        ok.performClick();
        assertEquals(R.id.pop_dialog_ok, picked[0]);
        assertFalse(content.isShowing());
    }

    @Test
    public void pickersReturnThePickedMomentAndItem() {
        ConfirmDateAndTimeWindow date = new ConfirmDateAndTimeWindow(activity);
        int[] picked = {0};
        date.setOnPopClickListenner(v -> picked[0] = v.getId());
        date.showAtBottom();
        View popup = date.getContentView();
        ((DatePicker) popup.findViewById(R.id.pop_date)).updateDate(2024, Calendar.MAY, 6);
        TimePicker time = (TimePicker) popup.findViewById(R.id.pop_time);
        time.setCurrentHour(9);
        time.setCurrentMinute(30);
        popup.findViewById(R.id.set).performClick();
        assertEquals(R.id.set, picked[0]);
        assertTrue("the owner dismisses it", date.isShowing());
        assertEquals("2024年05月06日\t\t09:30", date.getTimeName());
        assertEquals("2024/05/06 09:30", date.getTimeValue());
        // The expected millis come from a calendar in the default time zone with zero seconds, so
        // getTimeLong must use that zone and drop seconds and millis.
        assertEquals(new GregorianCalendar(2024, Calendar.MAY, 6, 9, 30).getTimeInMillis(), date.getTimeLong());

        CPWListBeanView beans = new CPWListBeanView(activity);
        CPWBean[] bean = new CPWBean[1];
        beans.setOnPopClickListenner((b, position) -> bean[0] = b);
        beans.setDatas(Arrays.asList(new CPWBean("撤销", "-1"), new CPWBean("上传文件", "1")));
        beans.showAtCenter();
        ((ListView) beans.getContentView()).performItemClick(null, 1, 1);
        assertEquals("1", bean[0].getId());

        CPWListView names = new CPWListView(activity);
        names.setOnPopClickListenner(position -> picked[0] = position);
        names.setDatas(Arrays.asList("张三", "李四"));
        names.showAtCenter();
        ((ListView) names.getContentView()).performItemClick(null, 1, 1);
        // CPWListView's listener gets only the position, here 1, not the string at that position.
        assertEquals(1, picked[0]);
    }
}
