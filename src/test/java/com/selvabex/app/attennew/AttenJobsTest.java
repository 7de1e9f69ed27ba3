/*
 * Robolectric tests walk through the leave screens against the stub server and check both the
 * views and the "attendances" records. The screens are AttenNewActivity (the list),
 * AttenDetailNewActivity (the owner's detail), AttenDetailNewAdminActivity (the reviewer's detail)
 * and AttenUserUpFileActivity (adding proof). Robolectric does not run started activities, so
 * open() builds the next screen from the intent the current one started, and back() finishes a
 * screen and hands its result to its caller, pausing and resuming in between. start() caches the
 * user's rights first, because they decide whether the review tab appears. Some tests edit stored
 * records directly to act as another party's change.
 */
package com.selvabex.app.attennew;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selvabex.TestServer;
import com.selvabex.db.UserAdmin;
import com.selvabex.db.UserPreferences;
import com.selvabex.final_tag.ZoomImage;
import com.selvabex.final_tag.Photo;
import com.selvabex.newcity.R;
import com.selvabex.stub.StubServer;
import com.selvabex.view.multi.MultiPictureView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The leave jobs from the 请假 tile's screen against the server replacement (seed: t2 owns
 * requests 2 同意请假 and 1 申请请假; t1, a leave admin, owns 4 and 3), then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class AttenJobsTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Logs the seed user in and caches their rights as the home screen does after get_user_right. */
    private ActivityController<AttenNewActivity> start(String username) {
        TestServer.login(server, username);
        // The rights are cached before the activity is built, so the list sees them when it is
        // created; t1's rights make the review tab show and t2's do not.
        JsonObject rights = server.getStore().find("users", "username", username).getAsJsonObject("rights");
        UserPreferences.getInstance().saveUserAdmin(new Gson().fromJson(rights, UserAdmin.class));
        return Robolectric.buildActivity(AttenNewActivity.class).setup();
    }

    private static RecyclerView list(Activity a) {
        return (RecyclerView) a.findViewById(R.id.atten_new_recycler);
    }

    private static void clickRow(Activity a, int position) {
        RecyclerView list = list(a);
        // Gives the RecyclerView a fixed 480x1600 size and lays it out, because until then it has
        // no row views and findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the bottom button and then the popup's choice with this text. */
    private static void choose(Activity detail, String choice) {
        detail.findViewById(R.id.public_detail_bottom_button).performClick();
        // The popup's content is a ListView whose items are the choice strings, which is why
        // equals() on each item finds the choice.
        ListView popup = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < popup.getCount(); i++) {
            if (choice.equals(popup.getItemAtPosition(i))) {
                popup.performItemClick(null, i, i);
                return;
            }
        }
        // Fails the test if the popup offers no such choice.
        throw new AssertionError("no choice " + choice);
    }

    private static <T extends Activity> ActivityController<T> open(ActivityController<?> from, Class<T> cls) {
        // peek leaves the started intent in the queue, so back() can still find it later through
        // getNextStartedActivityForResult.
        Intent intent = shadowOf(from.get()).peekNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // The caller is paused as a device would pause it while the new screen is in front.
        from.pause();
        return Robolectric.buildActivity(cls, intent).setup();
    }

    private static void back(ActivityController<?> done, ActivityController<?> caller) {
        ShadowActivity shadow = shadowOf(done.get());
        assertTrue(done.get().isFinishing());
        done.pause();
        caller.resume();
        ShadowActivity callerShadow = shadowOf(caller.get());
        // Delivers the finished screen's code and intent against the request the caller started
        // for a result; this takes that request off the caller's queue.
        callerShadow.receiveResult(callerShadow.getNextStartedActivityForResult().intent,
                shadow.getResultCode(), shadow.getResultIntent());
        // Stopped and destroyed only after the result is delivered.
        done.stop().destroy();
    }

    private JsonObject stored(String id) {
        // Returns the record held in the store itself, so tests that call addProperty on it change
        // what the server answers.
        return server.getStore().find("attendances", "id", id);
    }

    private ActivityController<AttenDetailNewActivity> openOwn(ActivityController<AttenNewActivity> main, int row) throws Exception {
        // t2 owns two seeded requests; the rows must be loaded before one can be clicked.
        TestServer.waitUntil(() -> list(main.get()).getAdapter().getItemCount() == 2);
        clickRow(main.get(), row);
        ActivityController<AttenDetailNewActivity> detail = open(main, AttenDetailNewActivity.class);
        // The state text is filled from a server reply, so a non-empty state shows that the detail
        // has loaded.
        TestServer.waitUntil(() -> text(detail.get(), R.id.public_detail_state).length() > 0);
        return detail;
    }

    @Test
    public void seeMyLeaveRequests() throws Exception {
        ActivityController<AttenNewActivity> main = start("t2");
        // Not a leave admin: no review tab.
        assertEquals(View.GONE, main.get().findViewById(R.id.atten_new_tabs).getVisibility());
        ActivityController<AttenDetailNewActivity> detail = openOwn(main, 0);
        // The owner's detail is opened with the "type" extra true.
        assertTrue(detail.get().getIntent().getBooleanExtra("type", false));

        Activity a = detail.get();
        assertEquals("同意请假", text(a, R.id.public_detail_state));
        assertEquals("请假详情", text(a, R.id.public_detail_title));
        assertEquals("李老师", text(a, R.id.public_detail_name));
        ViewGroup rows = a.findViewById(R.id.public_detail_top_flow_layout);
        // Four summary rows, the first showing the length "2天", and two workflow steps, the second
        // carrying the reviewer's reason. The request is approved but not closed, so the end
        // banner stays hidden and the action button is shown.
        assertEquals(4, rows.getChildCount());
        assertEquals("2天", ((TextView) rows.getChildAt(0).findViewById(R.id.seal_detail_value)).getText().toString());
        ViewGroup steps = a.findViewById(R.id.public_detail_item_flow_layout);
        assertEquals(2, steps.getChildCount());
        assertEquals("好好休息", ((TextView) steps.getChildAt(1).findViewById(R.id.public_detail_item_reason)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.public_detail_item_end_layout).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.public_detail_bottom_button).getVisibility());
    }

    @Test
    public void revokeAPendingRequest() throws Exception {
        ActivityController<AttenNewActivity> main = start("t2");
        ActivityController<AttenDetailNewActivity> detail = openOwn(main, 1);
        assertEquals("申请请假", text(detail.get(), R.id.public_detail_state));

        choose(detail.get(), "撤销");
        // A successful revoke finishes the detail with RESULT_OK and deletes request 1 from the
        // store.
        TestServer.waitUntil(() -> detail.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail.get()).getResultCode());
        assertNull(stored("1"));

        back(detail, main);
        // After the result reaches the list, the list reloads and only request 2 remains.
        TestServer.waitUntil(() -> list(main.get()).getAdapter().getItemCount() == 1);
    }

    @Test
    public void addProofToARequest() throws Exception {
        ActivityController<AttenNewActivity> main = start("t2");
        ActivityController<AttenDetailNewActivity> detail = openOwn(main, 0);
        choose(detail.get(), "上传文件");
        ActivityController<AttenUserUpFileActivity> up = open(detail, AttenUserUpFileActivity.class);
        Activity u = up.get();

        // Empty text is refused before anything is sent.
        clickSubmit(u);
        assertEquals("文字必填", ShadowToast.getTextOfLatestToast());
        assertFalse(u.isFinishing());

        // Two pictures from the album go up with saveimg and join the pictures; each address
        // shown answers with the bytes of its upload.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MultiPictureView pictures = u.findViewById(R.id.atten_user_upfile_multi);
        // The last child of the MultiPictureView is the add button that opens the picture-source
        // popup.
        pictures.getChildAt(pictures.getChildCount() - 1).performClick();
        PopupWindow source = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        source.getContentView().findViewById(R.id.popu_select_two).performClick();
        ShadowActivity shadow = shadowOf(u);
        Intent album = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.selvabex.app.album.AlbumOneActivity", album.getComponent().getClassName());
        ArrayList<Photo> picked = new ArrayList<>();
        List<String> uploaded = new ArrayList<>();
        // Two drawables from the project tree serve as real files; the Base64 of each is kept so
        // it can be compared with what the server later serves.
        for (String path : new String[]{"src/main/res/drawable/order_user_name.png", "src/main/res/drawable/cricle_user_head.png"}) {
            Photo photo = new Photo();
            photo.setPath(path);
            picked.add(photo);
            uploaded.add(ZoomImage.fileToBase64Str(path));
        }
        shadow.receiveResult(album, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("album_tag", picked));
        // A pause while the pictures convert doesn't drop them, and the dialog stays up until the
        // last picture's reply is in.
        up.pause().resume();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Runs the main looper one task at a time, sleeping when it is idle, until the first
        // picture shows or 10 seconds pass. Stopping at the first picture lets the test see that
        // the dialog is still up while the second reply is pending.
        for (long end = System.currentTimeMillis() + 10000; pictures.getList().isEmpty() && System.currentTimeMillis() < end; ) {
            if (looper.isIdle()) Thread.sleep(10); else looper.runOneTask();
        }
        assertEquals(1, pictures.getList().size());
        assertTrue(dialog.isShowing());
        TestServer.waitUntil(() -> pictures.getList().size() == 2);
        assertFalse(dialog.isShowing());
        List<String> served = new ArrayList<>();
        for (String address : pictures.getList()) {
            served.add(Base64.getEncoder().encodeToString(TestServer.fetch(address)));
        }
        // Both lists are sorted because the two uploads may finish in either order.
        Collections.sort(uploaded);
        Collections.sort(served);
        assertEquals(uploaded, served);

        ((EditText) u.findViewById(R.id.leave_reason)).setText("附病历");
        clickSubmit(u);
        TestServer.waitUntil(u::isFinishing);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        JsonObject item = stored("2");
        // The request's stored "image" array must equal the picture addresses shown on the upload
        // screen.
        assertEquals(new Gson().toJsonTree(pictures.getList()), item.getAsJsonArray("image"));
        JsonArray steps = item.getAsJsonArray("attendance_info");
        // The submitted text becomes the content of the newest step in attendance_info.
        assertEquals("附病历", steps.get(steps.size() - 1).getAsJsonObject().get("content").getAsString());

        // The detail reloads with the picture and the new step.
        back(up, detail);
        ViewGroup shownSteps = detail.get().findViewById(R.id.public_detail_item_flow_layout);
        // Three steps shown after the reload means the two earlier steps plus the new one.
        TestServer.waitUntil(() -> shownSteps.getChildCount() == 3);
        MultiPictureView top = detail.get().findViewById(R.id.public_detail_top_multi);
        assertEquals(View.VISIBLE, top.getVisibility());
        assertEquals(pictures.getList(), top.getList());
    }

    private static void clickSubmit(Activity a) {
        ArrayList<View> found = new ArrayList<>();
        a.findViewById(R.id.sq_toolbar).findViewsWithText(found, "提交", View.FIND_VIEWS_WITH_TEXT);
        // The toolbar may hold more than one view with the text "提交"; the last match is the one
        // clicked.
        found.get(found.size() - 1).performClick();
    }

    @Test
    public void approveThenCloseARequest() throws Exception {
        ActivityController<AttenNewActivity> main = start("t1");
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.atten_new_tabs).getVisibility());
        main.get().findViewById(R.id.atten_new_review).performClick();
        // As a leave admin, t1 sees four requests on the review tab.
        TestServer.waitUntil(() -> list(main.get()).getAdapter().getItemCount() == 4);
        // The fourth review row is request 1, which the stored() checks below follow.
        clickRow(main.get(), 3);
        ActivityController<AttenDetailNewAdminActivity> detail = open(main, AttenDetailNewAdminActivity.class);
        Activity a = detail.get();
        TestServer.waitUntil(() -> "申请请假".equals(text(a, R.id.public_detail_state)));
        assertEquals("请假详情", text(a, R.id.public_detail_title));
        assertEquals("审批", text(a, R.id.public_detail_bottom_button));

        choose(a, "同意");
        TestServer.waitUntil(() -> "同意请假".equals(text(a, R.id.public_detail_state)));
        assertEquals("同意请假", stored("1").get("dealstate").getAsString());
        // The admin detail sets RESULT_OK after the approval, so the list can refresh when it
        // comes back.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // Once approved, the bottom button becomes 销假 and the end banner stays hidden until the
        // request is closed.
        assertEquals("销假", text(a, R.id.public_detail_bottom_button));
        assertEquals(View.GONE, a.findViewById(R.id.public_detail_item_end_layout).getVisibility());

        choose(a, "销假");
        TestServer.waitUntil(() -> "已销假".equals(text(a, R.id.public_detail_state)));
        assertEquals("已销假", stored("1").get("dealstate").getAsString());
        // Closing adds a step, leaving three in the stored record, and the detail then shows the
        // "请假流程已结束" banner with no action button.
        assertEquals(3, stored("1").getAsJsonArray("attendance_info").size());
        assertEquals(View.VISIBLE, a.findViewById(R.id.public_detail_item_end_layout).getVisibility());
        assertEquals("请假流程已结束", text(a, R.id.public_detail_item_end_txt));
        assertEquals(View.GONE, a.findViewById(R.id.public_detail_bottom_button).getVisibility());
    }

    /** A request handled by someone else meanwhile: neither revoke nor approval goes through. */
    @Test
    public void handledMeanwhileIsRefused() throws Exception {
        ActivityController<AttenNewActivity> main = start("t2");
        ActivityController<AttenDetailNewActivity> detail = openOwn(main, 1);
        // The request is marked approved behind the app's back, so revoking it must fail: a "暂无数据"
        // toast, the detail stays open and the record is kept.
        stored("1").addProperty("dealstate", "同意请假");
        choose(detail.get(), "撤销");
        TestServer.waitUntil(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(detail.get().isFinishing());
        assertNotNull(stored("1"));

        // Logging in as t1 switches the session so that the admin detail for request 4 is loaded
        // as its reviewer.
        TestServer.login(server, "t1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AttenDetailNewAdminActivity.class)
                .putExtra("id", "4").putExtra("type", true);
        // The owner's detail is paused before the admin screen is built, so only one screen is
        // resumed.
        detail.pause();
        Activity admin = Robolectric.buildActivity(AttenDetailNewAdminActivity.class, intent).setup().get();
        TestServer.waitUntil(() -> "审批".equals(text(admin, R.id.public_detail_bottom_button)));
        // The rejection is written after the detail has loaded with 审批, so the app still offers
        // approval, and the server must refuse it and leave the state as it was.
        stored("4").addProperty("dealstate", "驳回请假");
        choose(admin, "同意");
        TestServer.waitUntil(() -> "该请假当前不能同意".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("驳回请假", stored("4").get("dealstate").getAsString());
    }

    @Test
    public void ownListPagesByTen() throws Exception {
        // Adds ten copies of request 1 with ids 100 to 109, giving t2 twelve requests: a first
        // page of 10, and then 2 more once the list is scrolled to its end.
        for (int i = 0; i < 10; i++) {
            JsonObject item = stored("1").deepCopy();
            item.addProperty("id", String.valueOf(100 + i));
            server.getStore().list("attendances").add(item);
        }
        ActivityController<AttenNewActivity> main = start("t2");
        RecyclerView list = list(main.get());
        TestServer.waitUntil(() -> list.getAdapter().getItemCount() == 10);
        TestServer.scrollToEnd(list);
        TestServer.waitUntil(() -> list.getAdapter().getItemCount() == 12);
    }
}
