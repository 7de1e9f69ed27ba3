/*
 * Drives the notice screens end to end under Robolectric against a stub server that is replaced
 * before every test. Each test logs in as a seeded user and then walks the inbox, the sent tab,
 * the detail screen and the compose screen, with the recipient picker in between. Screens chained
 * through startActivityForResult are walked with two helpers: open checks the requested class and
 * pauses the caller, and back delivers the finished screen's result and resumes the caller.
 * Replies arrive asynchronously, so every check that depends on one polls through
 * TestServer.waitUntil. The row helpers force a fixed layout so rows can be addressed by position,
 * and the picker tests import them statically.
 */
package com.selvabex.app.notice;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selvabex.TestServer;
import com.selvabex.app.bean.ChildBean;
import com.selvabex.app.notice.cyc.ContactNewSActivity;
import com.selvabex.newcity.R;
import com.selvabex.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The notice jobs from the 通知 screen against the server replacement: t1 (王老师) sends, t2 (李老师)
 * receives; the seed holds one notice from t1 to t2, still unread.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeActivityTest {
    /**
     * Replaced in setUp before every test; the tests also read its store directly to confirm what
     * the screens sent.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        // JUnit runs @After even when the test fails, so the server is stopped either way.
        server.stop();
    }

    /** Starts the screen an earlier screen asked for, pausing the earlier one as Android does. */
    public static <T extends Activity> ActivityController<T> open(ActivityController<?> from, Class<T> type,
                                                                   ShadowActivity.IntentForResult started) {
        // Fails at once if the click asked for a different screen than the one about to be built
        // from its intent.
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        // Pausing the caller first follows Android's order, so the resume in back is a real
        // pause-to-resume transition for it.
        from.pause();
        // setup runs create, start, post-create, resume and makes the activity visible, so the new
        // screen can be used on return.
        return Robolectric.buildActivity(type, started.intent).setup();
    }

    /** Hands a finished screen's result back to its opener and brings the opener to the front. */
    public static void back(ActivityController<?> to, ShadowActivity.IntentForResult started, Activity done) {
        // The request comes from the recorded started intent, and the code and data are whatever
        // the finished screen passed to setResult, so the opener's onActivityResult sees the
        // request it made.
        shadowOf(to.get()).receiveResult(started.intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        // Resuming after the result arrives matches the device order, where onActivityResult runs
        // before onResume.
        to.resume();
    }

    /**
     * Walks the view tree depth first and clicks every TextView whose text equals the string
     * exactly, not just the first one. A Button counts because it extends TextView. When nothing
     * matches, no click happens and no error is raised, so a wrong label only shows up in later
     * assertions.
     */
    public static void clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            // Children are visited in index order, so when several views match, the earlier ones
            // are clicked first.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** The list laid out tall enough for every row, so rows can be read by position. */
    public static RecyclerView rows(Activity activity, int id) {
        RecyclerView list = (RecyclerView) activity.findViewById(id);
        // An exact 480 by 4000 measure and layout makes the RecyclerView bind and attach a child
        // for every row that fits. For a list that has not been scrolled, getChildAt(n) is then
        // the row at adapter position n.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    public static String rowText(Activity activity, int list, int position, int id) {
        // Lays the list out again on each call, so text read after an adapter change reflects the
        // current data. Throws NullPointerException when that position has no attached row.
        return ((TextView) rows(activity, list).getChildAt(position).findViewById(id)).getText().toString();
    }

    private static int count(Activity activity) {
        // Counts the adapter's items rather than attached rows; rows() is called here for its cast
        // and its layout.
        return rows(activity, R.id.notice_recycler).getAdapter().getItemCount();
    }

    private static View dot(Activity activity) {
        // The unread marker of row 0; the tests rely on the newest notice being first, as
        // sendNotice asserts.
        return rows(activity, R.id.notice_recycler).getChildAt(0).findViewById(R.id.notice_item_dot);
    }

    @Test
    public void readReceivedNotice() throws Exception {
        // The login decides which list the screen loads, so it has to come before the activity is
        // built.
        TestServer.login(server, "t2");
        ActivityController<NoticeActivity> main = Robolectric.buildActivity(NoticeActivity.class).setup();
        // The list fills from a server reply only after setup returns, hence the poll rather than
        // a direct check.
        TestServer.waitUntil(() -> count(main.get()) == 1);
        assertEquals("王老师  2024-10-20 08:30", rowText(main.get(), R.id.notice_recycler, 0, R.id.notice_item_info));
        assertEquals(View.VISIBLE, dot(main.get()).getVisibility());

        rows(main.get(), R.id.notice_recycler).getChildAt(0).performClick();
        // Reading the next started-for-result entry consumes it, so each started screen is taken
        // exactly once.
        ShadowActivity.IntentForResult toDetail = shadowOf(main.get()).getNextStartedActivityForResult();
        ActivityController<NoticeDetailActivity> detail = open(main, NoticeDetailActivity.class, toDetail);
        // The test treats RESULT_OK as the sign that the detail reply arrived; only then are the
        // content and the server's read flag checked.
        TestServer.waitUntil(() -> shadowOf(detail.get()).getResultCode() == Activity.RESULT_OK);
        assertEquals("下周三起期中考试，请做好监考准备。",
                ((TextView) detail.get().findViewById(R.id.notice_detail_content)).getText().toString());
        // Reads the first recipient of notice id 1 straight from the stub store. This confirms the
        // read mark reached the server and not just the UI.
        JsonObject mark = server.getStore().find("notices", "id", "1").getAsJsonArray("recipients").get(0).getAsJsonObject();
        assertEquals("1", mark.get("isread").getAsString());

        // The dot only disappears after the result is delivered and the list reloads; the poll
        // covers that reload.
        back(main, toDetail, detail.get());
        TestServer.waitUntil(() -> dot(main.get()).getVisibility() == View.GONE);
    }

    @Test
    public void sentNoticeAndWhoReadIt() throws Exception {
        TestServer.login(server, "t1");
        ActivityController<NoticeActivity> main = Robolectric.buildActivity(NoticeActivity.class).setup();
        // On the sent tab the row text shows the read count out of the total, in place of the
        // sender's name.
        main.get().findViewById(R.id.notice_tab_send).performClick();
        // Zero of one recipient has read it, which matches the unread notice in the seed.
        TestServer.waitUntil(() -> rowText(main.get(), R.id.notice_recycler, 0, R.id.notice_item_info).equals("2024-10-20 08:30  已读 0/1"));

        rows(main.get(), R.id.notice_recycler).getChildAt(0).performClick();
        ShadowActivity.IntentForResult toDetail = shadowOf(main.get()).getNextStartedActivityForResult();
        // The sent tab has to tag the detail request with type "send"; the inbox click is not
        // checked for this extra.
        assertEquals("send", toDetail.intent.getStringExtra("type"));
        ActivityController<NoticeDetailActivity> detail = open(main, NoticeDetailActivity.class, toDetail);
        TextView read = (TextView) detail.get().findViewById(R.id.notice_detail_read);
        // Read and unread recipients appear on separate lines, each with its own count: here none
        // read and one unread.
        TestServer.waitUntil(() -> read.getText().toString().equals("已读(0)：\n未读(1)：李老师"));
        assertEquals("期中考试安排", ((TextView) detail.get().findViewById(R.id.notice_detail_title)).getText().toString());
    }

    @Test
    public void sendNotice() throws Exception {
        TestServer.login(server, "t1");
        ActivityController<NoticeActivity> main = Robolectric.buildActivity(NoticeActivity.class).setup();
        // The compose entry is found by its label because clickText searches the whole window,
        // toolbar included.
        clickText(main.get().getWindow().getDecorView(), "发通知");
        ShadowActivity.IntentForResult toAdd = shadowOf(main.get()).getNextStartedActivityForResult();
        ActivityController<NoticeAddActivity> add = open(main, NoticeAddActivity.class, toAdd);
        ((EditText) add.get().findViewById(R.id.notice_add_title)).setText("教研会议");
        ((EditText) add.get().findViewById(R.id.notice_add_content)).setText("周五下午三点开教研会。");

        add.get().findViewById(R.id.notice_add_users).performClick();
        ShadowActivity.IntentForResult toPick = shadowOf(add.get()).getNextStartedActivityForResult();
        ActivityController<ContactNewSActivity> pick = open(add, ContactNewSActivity.class, toPick);
        // The picker is ready once both seeded groups are listed on its right-hand side.
        TestServer.waitUntil(() -> rows(pick.get(), R.id.contact_new_right).getAdapter().getItemCount() == 2);
        // Open 德育处 (second group) and check its one member.
        rows(pick.get(), R.id.contact_new_right).getChildAt(1).performClick();
        // Expanding the second group inserts its member rows directly after it, so the single
        // member lands at position 2.
        assertEquals("李老师", rowText(pick.get(), R.id.contact_new_right, 2, R.id.contacts_name));
        rows(pick.get(), R.id.contact_new_right).getChildAt(2).performClick();
        // Confirming hands the checked users back through the picker's result, which back then
        // delivers to the compose screen.
        clickText(pick.get().getWindow().getDecorView(), "确定");
        back(add, toPick, pick.get());
        // After the result arrives, the recipient field shows the picked user's name.
        assertEquals("李老师", ((TextView) add.get().findViewById(R.id.notice_add_users)).getText().toString());

        clickText(add.get().getWindow().getDecorView(), "发送");
        // The compose screen finishes only after a successful send reply, so the toast is read
        // after that.
        TestServer.waitUntil(() -> add.get().isFinishing());
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        back(main, toAdd, add.get());
        // Two notices now: the seeded one and the one just sent, with the new one in row 0.
        TestServer.waitUntil(() -> count(main.get()) == 2);
        assertEquals("教研会议", rowText(main.get(), R.id.notice_recycler, 0, R.id.notice_item_title));

        // Logging in again as the recipient on the same server checks that the new notice reached
        // the inbox as unread. A fresh activity is built because the login decides what loads.
        TestServer.login(server, "t2");
        ActivityController<NoticeActivity> inbox = Robolectric.buildActivity(NoticeActivity.class).setup();
        TestServer.waitUntil(() -> count(inbox.get()) == 2);
        assertEquals("教研会议", rowText(inbox.get(), R.id.notice_recycler, 0, R.id.notice_item_title));
        assertEquals(View.VISIBLE, dot(inbox.get()).getVisibility());
    }

    @Test
    public void nothingPickedOrNoTextIsRefused() throws Exception {
        TestServer.login(server, "t1");
        // Built directly, without the list screen, because only the compose screen's own checks
        // are under test.
        ActivityController<NoticeAddActivity> add = Robolectric.buildActivity(NoticeAddActivity.class).setup();
        add.get().findViewById(R.id.notice_add_users).performClick();
        ShadowActivity.IntentForResult toPick = shadowOf(add.get()).getNextStartedActivityForResult();
        ActivityController<ContactNewSActivity> pick = open(add, ContactNewSActivity.class, toPick);
        ListView types = (ListView) pick.get().findViewById(R.id.contact_new_left);
        // The user types on the left are loaded before confirming, so the empty pick is a real
        // choice rather than a list still loading.
        TestServer.waitUntil(() -> types.getCount() == 2);
        clickText(pick.get().getWindow().getDecorView(), "确定");
        // Confirming with nothing checked shows a warning but still sets a result, holding an
        // empty list under object_tag.
        assertEquals("未选择联系人", ShadowToast.getTextOfLatestToast());
        ArrayList<ChildBean> picked = shadowOf(pick.get()).getResultIntent().getParcelableArrayListExtra("object_tag");
        assertTrue(picked.isEmpty());
        back(add, toPick, pick.get());

        // The title stays empty throughout and no refusal names it; empty content is refused
        // first, and a missing recipient is refused next.
        clickText(add.get().getWindow().getDecorView(), "发送");
        assertEquals("请填写通知内容", ShadowToast.getTextOfLatestToast());
        ((EditText) add.get().findViewById(R.id.notice_add_content)).setText("周五下午三点开教研会。");
        clickText(add.get().getWindow().getDecorView(), "发送");
        assertEquals("请选择接收人", ShadowToast.getTextOfLatestToast());
        // The store still holds only the seeded notice, so neither refused send reached the
        // server.
        assertEquals(1, server.getStore().list("notices").size());
    }
}
