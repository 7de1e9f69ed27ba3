/*
 * Runs MaintainNewActivity and the screens it launches as t1 against a StubServer, checking the
 * list of requests and the stored record that a new request produces. Robolectric does not start
 * launched activities, so each hop is driven by hand. The test reads the intent with
 * getNextStartedActivity, builds the target activity from it, acts on it, then passes its result
 * back with receiveResult. Popup lists are reached through the application's latest PopupWindow.
 * click() finds views by text and row() reads list rows by position. MaintainNewAddActivityTest
 * reuses click.
 */
package com.selvabex.app.maintainnew;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selvabex.TestServer;
import com.selvabex.app.album.AlbumOneActivity;
import com.selvabex.app.maintainnew.th.ChoiceTagActivity;
import com.selvabex.app.maintainnew.th.MaintainNewAddActivity;
import com.selvabex.final_tag.Photo;
import com.selvabex.newcity.R;
import com.selvabex.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 设备报修 tile's screen: following my requests, and filing one through the add form. */
@RunWith(RobolectricTestRunner.class)
public class MaintainNewActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // Every test here runs as t1, whose seeded id is 101.
        TestServer.login(server, "t1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Clicks the view under root whose text is text (a toolbar menu or a popup choice). */
    public static boolean click(View root, String text) {
        // Searches depth-first from root. The first TextView whose text equals the string, Button
        // subclasses included, is clicked and the search stops. False means nothing matched.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (click(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String row(RecyclerView list, int position, int id) {
        // RecyclerView creates row views only during layout. The list is therefore measured and
        // laid out at a fixed size before the layout manager is asked for the view at a position.
        // Without this, findViewByPosition finds nothing.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return ((TextView) list.getLayoutManager().findViewByPosition(position).findViewById(id)).getText().toString();
    }

    @Test
    public void listsOnlyMyRequestsWithTheirState() throws Exception {
        MaintainNewActivity main = Robolectric.buildActivity(MaintainNewActivity.class).setup().get();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.maintain_new_recycler);
        // The first fetch is asynchronous, so waiting for any row avoids reading an empty adapter.
        TestServer.waitUntil(() -> list.getAdapter().getItemCount() > 0);

        assertEquals("the seed holds one request of t1 and one of t2", 1, list.getAdapter().getItemCount());
        // The row text joins goods name, place in brackets and content, as the new request's row
        // at the end also shows.
        assertEquals("路由器(行政楼201)：办公室无法上网", row(list, 0, R.id.maintain_replce));
        assertEquals("2024/09/02 08:30", row(list, 0, R.id.maintain_item_time));
        assertEquals("状态：已完成", row(list, 0, R.id.maintain_new_state));
    }

    @Test
    public void filesARequestWithSectionHandlerAndPictureAndTheListReloads() throws Exception {
        // Storage permissions are granted before the form opens, so the picture step below runs
        // with them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MaintainNewActivity main = Robolectric.buildActivity(MaintainNewActivity.class).setup().get();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.maintain_new_recycler);
        TestServer.waitUntil(() -> list.getAdapter().getItemCount() == 1);

        click(main.findViewById(R.id.sq_toolbar), "报修");
        // The toolbar's 报修 entry only records an intent. The add form is built from that same
        // intent, so it sees any extras the list passed.
        Intent addIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(MaintainNewAddActivity.class.getName(), addIntent.getComponent().getClassName());
        MaintainNewAddActivity add = Robolectric.buildActivity(MaintainNewAddActivity.class, addIntent).setup().get();

        // Section: the picker lists the server's sections; 水电维修 has two maintenance admins.
        add.findViewById(R.id.maintain_dep_choice).performClick();
        Intent pickIntent = shadowOf(add).getNextStartedActivity();
        ChoiceTagActivity choice = Robolectric.buildActivity(ChoiceTagActivity.class, pickIntent).setup().get();
        ListView sections = (ListView) choice.findViewById(R.id.choice_tag_list);
        // Two rows means the server's section list has arrived.
        TestServer.waitUntil(() -> sections.getAdapter().getCount() == 2);
        assertEquals("水电维修", sections.getAdapter().getItem(0));
        sections.performItemClick(null, 0, 0);
        assertTrue(choice.isFinishing());
        // Returning the picker's result intent makes the form open the handler popup for the
        // chosen section.
        shadowOf(add).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(choice).getResultIntent());
        // The handler popup: pick 赵师傅.
        ListView handlers = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(2, handlers.getAdapter().getCount());
        // Position 1 is 赵师傅, stored below as deal_user 802.
        handlers.performItemClick(null, 1, 1);
        assertEquals("水电维修(赵师傅)", ((TextView) add.findViewById(R.id.maintain_dep_choice)).getText().toString());

        // One picture from the album.
        File picture = File.createTempFile("tap", ".jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3, 4});
        ViewGroup pictures = (ViewGroup) add.findViewById(R.id.maintian_add_item);
        // The last child of the picture row is the add slot. Tapping it opens a popup whose 相册
        // choice starts AlbumOneActivity.
        pictures.getChildAt(pictures.getChildCount() - 1).performClick();
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "相册");
        Intent albumIntent = shadowOf(add).getNextStartedActivity();
        assertEquals(AlbumOneActivity.class.getName(), albumIntent.getComponent().getClassName());
        Photo photo = new Photo();
        photo.setPath(picture.getPath());
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(photo);
        // Stands in for the album's reply: a list under "album_tag" holding one Photo that points
        // at the temp file.
        shadowOf(add).receiveResult(albumIntent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("album_tag", photos));

        ((EditText) add.findViewById(R.id.maintain_site_edit)).setText(" 教学楼101 ");
        ((EditText) add.findViewById(R.id.maintain_good_name_edit)).setText("水龙头");
        ((EditText) add.findViewById(R.id.trouble_content)).setText("关不紧");
        click(add.findViewById(R.id.sq_toolbar), "提交");
        TestServer.waitUntil(add::isFinishing);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        JsonArray stored = server.getStore().list("maintain_requests");
        // New requests are appended, so the last stored entry is the one just filed.
        JsonObject filed = stored.get(stored.size() - 1).getAsJsonObject();
        assertEquals("101", filed.get("user_id").getAsString());
        assertEquals("王老师", filed.get("username").getAsString());
        // 水电维修, the first section in the picker, is stored as dep_id 1.
        assertEquals("1", filed.get("dep_id").getAsString());
        assertEquals("802", filed.get("deal_user").getAsString());
        assertEquals("教学楼101", filed.get("place").getAsString());
        assertEquals("水龙头", filed.get("goodsname").getAsString());
        assertEquals("关不紧", filed.get("content").getAsString());
        assertEquals("待处理", filed.get("state").getAsString());
        // The picture travels inside the request, and its name and contents land in the stored
        // record's pics array.
        JsonArray pics = filed.getAsJsonArray("pics");
        assertEquals(1, pics.size());
        // The stored picture name is not the temp file's name. Only its ending is fixed.
        assertTrue(pics.get(0).getAsJsonObject().get("name").getAsString().endsWith("1.jpg"));
        assertEquals("AQIDBA==", pics.get(0).getAsJsonObject().get("data").getAsString());

        // Handing the form's result back to the list is what triggers the reload.
        shadowOf(main).receiveResult(addIntent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        TestServer.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // The new request sits at position 0, so the list shows newest first.
        assertEquals("水龙头(教学楼101)：关不紧", row(list, 0, R.id.maintain_replce));
        assertEquals("状态：待处理", row(list, 0, R.id.maintain_new_state));
    }
}
