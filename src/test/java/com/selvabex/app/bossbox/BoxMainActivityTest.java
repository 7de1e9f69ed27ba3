/*
 * Robolectric tests of the leader mailbox screens, run against a stub server and its JSON store:
 * writing a letter, reading one's own letters and replies, paging the headmaster's inbox,
 * replying, and the refusals. Each test logs in a seed user and caches that user's rights. It then
 * drives activities by hand: open() builds the screen that an earlier screen started for a result,
 * and back() hands that screen's result back to its opener. Assertions read both the UI and the
 * store, so each test checks that a screen action reached the server's data. The store starts with
 * three letters, and the tests count their rows from that.
 */
package com.selvabex.app.bossbox;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selvabex.TestServer;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.db.UserAdmin;
import com.selvabex.db.UserPreferences;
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
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mailbox jobs from the 校长信箱 screen against the server replacement: a teacher writes and
 * reads letters, the headmaster (seed t1, isheadmasters "1") reads the inbox and replies.
 */
@RunWith(RobolectricTestRunner.class)
public class BoxMainActivityTest {
    /**
     * A new server is started for each test and stopped after it, so letters a test adds or
     * changes never reach the next test.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Logs the seed user in and caches its rights the way the app does after get_user_right. */
    private void login(String username) {
        TestServer.login(server, username);
        JsonObject seed = server.getStore().find("users", "username", username);
        // Parses the seed's "rights" member into UserAdmin and saves it, because the screens read
        // the cached rights rather than asking the server.
        UserPreferences.getInstance().saveUserAdmin(new Gson().fromJson(seed.get("rights"), UserAdmin.class));
    }

    /** Starts the screen an earlier screen asked for, pausing the earlier one as Android does. */
    private static <T extends Activity> ActivityController<T> open(ActivityController<?> from, Class<T> type,
                                                                    ShadowActivity.IntentForResult started) {
        // Checks that the started intent names the expected class before building it, so a click
        // that opens the wrong screen fails here and not later.
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        // The opener is paused before the new screen is set up, matching the lifecycle order
        // Android uses.
        from.pause();
        return Robolectric.buildActivity(type, started.intent).setup();
    }

    /** Hands a finished screen's result back to its opener and brings the opener to the front. */
    private static void back(ActivityController<?> to, ShadowActivity.IntentForResult started, Activity done) {
        // Passes the original started intent, so Robolectric can match it to the request code the
        // opener used, along with the finished screen's result code and data.
        shadowOf(to.get()).receiveResult(started.intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        // Resuming after the result arrives matches Android's order: onActivityResult runs first,
        // then onResume.
        to.resume();
    }

    /**
     * Searches the view tree depth-first and returns the first TextView whose text matches
     * exactly, checking the view itself before its children. It returns null when nothing matches,
     * so clickText then throws a NullPointerException.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void clickText(Activity activity, String text) {
        findText(activity.getWindow().getDecorView(), text).performClick();
    }

    private static RecyclerView rows(Activity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.coor_recycler);
        // Laid out tall enough for every row, so rows can be read by position.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    private static String rowText(Activity activity, int position, int id) {
        // Indexes laid-out children, not adapter items; a child index equals the adapter position
        // only while every row fits in the 4000-pixel height.
        return ((TextView) rows(activity).getChildAt(position).findViewById(id)).getText().toString();
    }

    /**
     * Reads a letter straight from the store's "leadermails" collection by its id, to check what
     * the server saved.
     */
    private JsonObject letter(String id) {
        return server.getStore().find("leadermails", "id", id);
    }

    @Test
    public void sendLetter() throws Exception {
        login("t2");
        ActivityController<BoxMainActivity> main = Robolectric.buildActivity(BoxMainActivity.class).setup();
        // Teacher t2 starts with two letters of their own, so this wait also confirms the first
        // load finished before writing.
        TestServer.waitUntil(() -> rows(main.get()).getAdapter().getItemCount() == 2);
        clickText(main.get(), "写邮件");
        // getNextStartedActivityForResult takes the started intent off the queue, so each call
        // returns the next screen started.
        ShadowActivity.IntentForResult toAdd = shadowOf(main.get()).getNextStartedActivityForResult();
        ActivityController<BoxAddActivity> add = open(main, BoxAddActivity.class, toAdd);

        add.get().findViewById(R.id.box_leader_choice).performClick();
        ShadowActivity.IntentForResult toLeader = shadowOf(add.get()).getNextStartedActivityForResult();
        ActivityController<BoxLeaderActivity> pick = open(add, BoxLeaderActivity.class, toLeader);
        ListView leaders = (ListView) pick.get().findViewById(R.id.box_leader_list);
        TestServer.waitUntil(() -> leaders.getCount() == 1);
        shadowOf(leaders).performItemClick(0);
        // Choosing a leader must finish the picker by itself; back() then returns the choice to
        // the form.
        assertTrue(pick.get().isFinishing());
        back(add, toLeader, pick.get());
        assertEquals("王老师", ((TextView) add.get().findViewById(R.id.box_leader_choice)).getText().toString());

        ((EditText) add.get().findViewById(R.id.box_leader_content)).setText("希望增加\"课间\"活动时间");
        clickText(add.get(), "发送");
        TestServer.waitUntil(() -> add.get().isFinishing());
        assertEquals("留言成功！", ShadowToast.getTextOfLatestToast());
        // The store starts with three letters (see the count of 3 in the refusal test), so the new
        // one is appended at index 3.
        JsonObject stored = (JsonObject) server.getStore().list("leadermails").get(3);
        assertEquals("102", stored.get("user_id").getAsString());
        assertEquals("101", stored.get("leaderid").getAsString());
        assertEquals("希望增加\"课间\"活动时间", stored.get("content").getAsString());

        // Returning the form's result makes the list reload; the new letter, still unanswered,
        // becomes the first of three rows.
        back(main, toAdd, add.get());
        TestServer.waitUntil(() -> rows(main.get()).getAdapter().getItemCount() == 3);
        assertEquals("王老师", rowText(main.get(), 0, R.id.box_item_name));
        assertEquals("未回复", rowText(main.get(), 0, R.id.box_item_state));
    }

    @Test
    public void myLettersAndTheirReplies() throws Exception {
        login("t2");
        ActivityController<BoxMainActivity> main = Robolectric.buildActivity(BoxMainActivity.class).setup();
        TestServer.waitUntil(() -> rows(main.get()).getAdapter().getItemCount() == 2);
        TextView count = (TextView) main.get().findViewById(R.id.coor_count);
        // The count line is filled from the server separately from the rows, so it needs its own
        // wait.
        TestServer.waitUntil(() -> count.getText().toString().equals("已回复 1"));
        // Not a headmaster: no inbox row. Newest first: letter 3 (unanswered), then 1 (answered).
        assertEquals(View.GONE, main.get().findViewById(R.id.coor_two_layout).getVisibility());
        assertEquals("建议图书馆周末开放。", rowText(main.get(), 0, R.id.box_item_content));
        assertEquals("已回复", rowText(main.get(), 1, R.id.box_item_state));

        // Row 1 is letter 1, the answered one, so its detail screen opens in read-only mode.
        rows(main.get()).getChildAt(1).performClick();
        ShadowActivity.IntentForResult toDetail = shadowOf(main.get()).getNextStartedActivityForResult();
        // 1101 is the request code the list screen uses to open a letter's detail.
        assertEquals(1101, toDetail.requestCode);
        ActivityController<BoxBossReplyActivity> detail = open(main, BoxBossReplyActivity.class, toDetail);
        EditText reply = (EditText) detail.get().findViewById(R.id.box_reply_content);
        TestServer.waitUntil(() -> reply.getText().toString().equals("已转告食堂，下周起每餐增加一道蔬菜。"));
        // An answered letter shows its reply in a box that cannot take focus, and the submit
        // button is hidden.
        assertFalse(reply.isFocusable());
        assertEquals(View.GONE, findText(detail.get().getWindow().getDecorView(), "提交").getVisibility());
        assertEquals("发件人:  李老师", ((TextView) detail.get().findViewById(R.id.box_one_name)).getText().toString());
    }

    @Test
    public void headmasterReadsTheInboxByPages() throws Exception {
        // Adds nine copies of letter 2 with ids "90" to "98". With the three seeded letters that
        // makes twelve in the inbox: ten on the first page and two on page 1.
        for (int i = 0; i < 9; i++) {
            JsonObject more = letter("2").deepCopy();
            more.addProperty("id", "9" + i);
            server.getStore().list("leadermails").add(more);
        }
        login("t1");
        ActivityController<BoxMainActivity> main = Robolectric.buildActivity(BoxMainActivity.class).setup();
        View inboxRow = main.get().findViewById(R.id.coor_two_layout);
        // Only a headmaster sees the inbox row; t1 is one.
        assertEquals(View.VISIBLE, inboxRow.getVisibility());
        inboxRow.performClick();
        ShadowActivity.IntentForResult toInbox = shadowOf(main.get()).getNextStartedActivityForResult();
        ActivityController<BoxAdminActivity> inbox = open(main, BoxAdminActivity.class, toInbox);
        RecyclerView list = rows(inbox.get());
        TestServer.waitUntil(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("收到的留言", ((TextView) inbox.get().findViewById(R.id.coor_hint_title)).getText().toString());

        // Scrolling to the end asks for page 1, which holds the two oldest letters; when that
        // call fails, the next scroll to the end asks for page 1 again.
        RetrofitGenerator.setBaseUrl("http://127.0.0.1:1/");
        TestServer.scrollToEnd(list);
        // Waits for the failure entry under the "Logger" tag, which shows the failed request has
        // finished.
        TestServer.waitUntil(() -> ShadowLog.getLogsForTag("Logger").stream().anyMatch(l -> l.msg.startsWith("onFailure")));
        // Points the client back at the stub server's real port, so the retry can succeed.
        RetrofitGenerator.setBaseUrl("http://127.0.0.1:" + server.getPort() + "/");
        // Scrolling back up first makes the next scroll reach the end again, which asks for page 1
        // again.
        list.scrollBy(0, -10000);
        TestServer.scrollToEnd(list);
        TestServer.waitUntil(() -> list.getAdapter().getItemCount() == 12);
        // Row 11 is the last of the twelve, so it holds the oldest letter, which page 1 brought
        // in.
        assertEquals("食堂的饭菜能否多一些蔬菜？", rowText(inbox.get(), 11, R.id.box_item_content));
    }

    @Test
    public void headmasterReplies() throws Exception {
        login("t1");
        // Opens the inbox screen directly; it loads the three seeded letters for headmaster t1.
        ActivityController<BoxAdminActivity> inbox = Robolectric.buildActivity(BoxAdminActivity.class).setup();
        TestServer.waitUntil(() -> rows(inbox.get()).getAdapter().getItemCount() == 3);
        assertEquals("李老师", rowText(inbox.get(), 0, R.id.box_item_name));
        rows(inbox.get()).getChildAt(0).performClick();
        ShadowActivity.IntentForResult toDetail = shadowOf(inbox.get()).getNextStartedActivityForResult();
        // The detail screen gets the letter's id as the "id_tag" string extra; row 0 is the newest
        // letter, "3".
        assertEquals("3", toDetail.intent.getStringExtra("id_tag"));
        ActivityController<BoxBossReplyActivity> detail = open(inbox, BoxBossReplyActivity.class, toDetail);
        TextView submit = findText(detail.get().getWindow().getDecorView(), "提交");
        // The submit button appears only once the detail has loaded and shown an unanswered
        // letter.
        TestServer.waitUntil(() -> submit.getVisibility() == View.VISIBLE);
        // When the headmaster opens the letter, the store marks it read with isread "1" before any
        // reply is sent.
        assertEquals("1", letter("3").get("isread").getAsString());

        ((EditText) detail.get().findViewById(R.id.box_reply_content)).setText("下学期起周六开放。");
        submit.performClick();
        TestServer.waitUntil(() -> detail.get().isFinishing());
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        assertEquals("下学期起周六开放。", letter("3").get("reply").getAsString());

        back(inbox, toDetail, detail.get());
        // After the result comes back the inbox reloads, and the row's state changes to answered.
        TestServer.waitUntil(() -> rowText(inbox.get(), 0, R.id.box_item_state).equals("已回复"));
    }

    @Test
    public void emptyLetterAndNoRecipientAreRefused() throws Exception {
        login("t2");
        // Builds the compose screen on its own; these checks run before any request is made.
        ActivityController<BoxAddActivity> add = Robolectric.buildActivity(BoxAddActivity.class).setup();
        clickText(add.get(), "发送");
        // Empty content is refused first, so the missing recipient is reported only once text has
        // been entered.
        assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
        ((EditText) add.get().findViewById(R.id.box_leader_content)).setText("你好");
        clickText(add.get(), "发送");
        assertEquals("请选择校长", ShadowToast.getTextOfLatestToast());
        assertFalse(add.get().isFinishing());
        // Still only the three seeded letters, so neither refusal sent anything.
        assertEquals(3, server.getStore().list("leadermails").size());
    }

    @Test
    public void refusedReplyKeepsTheScreen() throws Exception {
        // The writer of an unanswered letter sees the reply box, but only its headmaster may answer.
        login("t2");
        // Opens letter 3's detail directly as its writer, bypassing the list.
        Intent intent = new Intent().putExtra("id_tag", "3");
        ActivityController<BoxBossReplyActivity> detail = Robolectric.buildActivity(BoxBossReplyActivity.class, intent).setup();
        TextView submit = findText(detail.get().getWindow().getDecorView(), "提交");
        TestServer.waitUntil(() -> submit.getVisibility() == View.VISIBLE);
        ((EditText) detail.get().findViewById(R.id.box_reply_content)).setText("我自己回复");
        submit.performClick();
        // Here the server refuses the reply, not the screen, so the test waits for the toast.
        TestServer.waitUntil(() -> "只有收信的校长可以回复".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(detail.get().isFinishing());
        // The reply field in the store stays an empty string, so the refused reply was not saved.
        assertEquals("", letter("3").get("reply").getAsString());
    }
}
