/*
 * Robolectric tests for the duty inspection screen against a stub server, covering reports by
 * week, the plan of a date and type, photo removal, and the staff tree. Each test starts a fresh
 * stub server. openAs logs in and waits for the screen to show its last week; openPlan switches to
 * the plan tab and waits for its text. The helpers tap with a looper idle and lay out lists so
 * view holders exist. Results are checked both on screen and in the stub store's "duty_reports"
 * and "duty_plans" lists. openSearch follows the tree's search row to the search screen, and that
 * screen's result is fed back by hand.
 */
package com.selvabex.app.duty;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selvabex.TestServer;
import com.selvabex.app.bean.ChildBean;
import com.selvabex.app.duty.adpater.SelectContactsAdapter;
import com.selvabex.final_tag.DateUtils;
import com.selvabex.newcity.R;
import com.selvabex.stub.StubServer;
import com.selvabex.view.multi.MultiPictureView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The four inspection jobs from the 行政巡查 tile's screen against the server replacement, then the
 * rules of the staff tree, the search screen and the plan form.
 */
@RunWith(RobolectricTestRunner.class)
public class DutyJobsTest {
    /**
     * Formatted once as yyyy-MM-dd, the same form as the plan dates shown on screen and kept in
     * the store.
     */
    private static final String TODAY = DateUtils.getDateTime("yyyy-MM-dd");
    private StubServer server;
    /**
     * Set by openAs; every helper below reads views from this controller's activity.
     */
    private ActivityController<DutyMainActivity> main;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The tile's start: no extras; the weeks come, and the last week (none holds today) is shown. */
    private void openAs(String username) throws Exception {
        TestServer.login(server, username);
        main = Robolectric.buildActivity(DutyMainActivity.class).setup();
        // The screen opens without extras, so the wait confirms it fell back to its last week,
        // 第三周.
        TestServer.waitUntil(() -> text(R.id.duty_week_name).equals("第三周"));
    }

    /** Opens 巡查安排: the first type is picked and its plan for the date loads. */
    private void openPlan() throws Exception {
        tap(main.get().findViewById(R.id.duty_tab_plan));
        // The plan loads asynchronously; non-empty text means the answer for the first type has
        // been shown.
        TestServer.waitUntil(() -> !text(R.id.duty_plan_users).isEmpty());
    }

    private String text(int id) {
        return ((TextView) main.get().findViewById(id)).getText().toString();
    }

    private static void tap(View view) {
        view.performClick();
        // Idling the main looper runs the work the click posted before the test reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RecyclerView list(int id) {
        RecyclerView list = main.get().findViewById(id);
        // Laying out at 480x1600 binds view holders; rows beyond that height stay unbound.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    private View row(int id, int position) {
        return list(id).findViewHolderForAdapterPosition(position).itemView;
    }

    private SelectContactsAdapter tree() {
        return (SelectContactsAdapter) list(R.id.duty_plan_recycler).getAdapter();
    }

    private JsonObject plan(String date) {
        for (Object e : server.getStore().list("duty_plans")) {
            JsonObject p = (JsonObject) e;
            // Only plans of type "1" are matched; the first with the date wins.
            if (p.get("typeid").getAsString().equals("1") && p.get("date").getAsString().equals(date)) return p;
        }
        return null;
    }

    /** The tree's search row opens the search screen (1101) with every row. */
    private ActivityController<ContactSresActivity> openSearch() {
        tap(row(R.id.duty_plan_recycler, 0).findViewById(R.id.search_tv));
        ShadowActivity.IntentForResult started = shadowOf(main.get()).getNextStartedActivityForResult();
        assertEquals(1101, started.requestCode);
        assertEquals(ContactSresActivity.class.getName(), started.intent.getComponent().getClassName());
        // The main screen is paused, as it would be while the search screen is on top.
        main.pause();
        return Robolectric.buildActivity(ContactSresActivity.class, started.intent).setup();
    }

    @Test
    public void browseReportsByWeek() throws Exception {
        JsonObject seed = server.getStore().find("duty_reports", "id", "3");
        // Adds 11 copies of report 3 with ids "50" to "510" and dates cycling 2024-09-16, 17, 18
        // (i % 3 + 6), which pushes the week past a single page.
        for (int i = 0; i < 11; i++) {
            JsonObject more = seed.deepCopy();
            more.addProperty("id", "5" + i);
            more.addProperty("date", "2024-09-1" + (i % 3 + 6));
            server.getStore().list("duty_reports").add(more);
        }
        openAs("t1");
        RecyclerView reports = list(R.id.duty_report_recycler);
        // The first page stops at 10 rows even though more reports match.
        TestServer.waitUntil(() -> reports.getAdapter().getItemCount() == 10);
        // Scrolling to the end asks for page 1, the 11th report of the week.
        TestServer.scrollToEnd(reports);
        TestServer.waitUntil(() -> reports.getAdapter().getItemCount() == 11);

        // Each step back reloads the list: one report in the previous week, two in the first.
        tap(main.get().findViewById(R.id.duty_week_prev));
        TestServer.waitUntil(() -> reports.getAdapter().getItemCount() == 1);
        tap(main.get().findViewById(R.id.duty_week_prev));
        assertEquals("第一周", text(R.id.duty_week_name));
        TestServer.waitUntil(() -> reports.getAdapter().getItemCount() == 2);
        // Newest first, with type, inspector, text and photos.
        View first = row(R.id.duty_report_recycler, 0);
        assertEquals("午间巡查  李老师", ((TextView) first.findViewById(R.id.duty_report_title)).getText().toString());
        View second = row(R.id.duty_report_recycler, 1);
        assertEquals("2024-09-03", ((TextView) second.findViewById(R.id.duty_report_date)).getText().toString());
        assertEquals("早操秩序良好", ((TextView) second.findViewById(R.id.duty_report_content)).getText().toString());
        assertEquals(2, ((MultiPictureView) second.findViewById(R.id.duty_report_pics)).getList().size());
        // The first week has no earlier one.
        tap(main.get().findViewById(R.id.duty_week_prev));
        assertEquals("第一周", text(R.id.duty_week_name));
    }

    @Test
    public void seeThePlan() throws Exception {
        openAs("t1");
        openPlan();
        RadioGroup types = main.get().findViewById(R.id.duty_plan_types);
        assertEquals(2, types.getChildCount());
        assertEquals(TODAY, text(R.id.duty_plan_date));
        assertEquals("暂无安排", text(R.id.duty_plan_users));

        tap(main.get().findViewById(R.id.duty_plan_date));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so (2024, 8, 3) is 2024-09-03, the date that has a
        // plan.
        picker.updateDate(2024, 8, 3);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        TestServer.waitUntil(() -> text(R.id.duty_plan_users).equals("已安排：王老师"));

        // The second type has no plan on that date.
        tap(types.getChildAt(1));
        TestServer.waitUntil(() -> text(R.id.duty_plan_users).equals("暂无安排"));
    }

    @Test
    public void assignAnInspector() throws Exception {
        openAs("t1");
        openPlan();
        ActivityController<ContactSresActivity> search = openSearch();
        RecyclerView found = search.get().findViewById(R.id.contact_search_recycler);
        // 李老师 is in both departments and is listed once.
        assertEquals(2, found.getAdapter().getItemCount());
        ((EditText) search.get().findViewById(R.id.contact_search_edit)).setText("李");
        assertEquals(1, found.getAdapter().getItemCount());
        found.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        found.layout(0, 0, 480, 800);
        // Tapping the only found row checks it; 确定 is then found by its text in the toolbar.
        tap(found.findViewHolderForAdapterPosition(0).itemView);
        ArrayList<View> ok = new ArrayList<>();
        search.get().findViewById(R.id.sq_toolbar).findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
        tap(ok.get(0));
        assertTrue(search.get().isFinishing());
        // The main screen is resumed and handed the search screen's result by hand, since
        // Robolectric does not deliver it.
        main.resume();
        shadowOf(main.get()).receiveResult(search.get().getIntent(), shadowOf(search.get()).getResultCode(),
                shadowOf(search.get()).getResultIntent());

        ((EditText) main.get().findViewById(R.id.duty_plan_reason)).setText("值周");
        tap(main.get().findViewById(R.id.duty_plan_submit));
        TestServer.waitUntil(() -> text(R.id.duty_plan_users).equals("已安排：李老师"));
        JsonObject stored = plan(TODAY);
        // 李老师 is stored by user id "102", and the reason travels with the plan.
        assertEquals(JsonParser.parseString("[\"102\"]"), stored.get("users"));
        assertEquals("值周", stored.get("reason").getAsString());
    }

    @Test
    public void removeAPhoto() throws Exception {
        openAs("t1");
        RecyclerView reports = list(R.id.duty_report_recycler);
        tap(main.get().findViewById(R.id.duty_week_prev));
        TestServer.waitUntil(() -> reports.getAdapter().getItemCount() == 1);
        tap(main.get().findViewById(R.id.duty_week_prev));
        TestServer.waitUntil(() -> reports.getAdapter().getItemCount() == 2);
        MultiPictureView pics = row(R.id.duty_report_recycler, 1).findViewById(R.id.duty_report_pics);
        // Deletes the first photo of the older report (id "1"), after confirming in the dialog.
        tap(pics.getChildAt(0).findViewById(R.id.multi_picture_delete));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        tap(ask.getButton(DialogInterface.BUTTON_POSITIVE));

        JsonArray images = server.getStore().find("duty_reports", "id", "1").getAsJsonArray("images");
        TestServer.waitUntil(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the delete, the store keeps only the second image's full address, and the row
        // shows that same single photo.
        assertEquals(JsonParser.parseString("[\"" + server.getStore().address("/upload/duty1b.jpg") + "\"]"), images);
        MultiPictureView shown = row(R.id.duty_report_recycler, 1).findViewById(R.id.duty_report_pics);
        assertEquals(images.get(0).getAsString(), shown.getList().get(0));
        assertEquals(1, shown.getList().size());
    }

    /** Groups as built: 教务处 王老师+李老师, 德育处 李老师 (shared); the plan holds 李老师. */
    @Test
    public void treeGroupChecksAndCollapseCounts() throws Exception {
        // Seeds today's type-1 plan holding "102", so the tree opens with 李老师 already checked.
        JsonObject today = new JsonObject();
        today.addProperty("typeid", "1");
        today.addProperty("date", TODAY);
        today.add("users", JsonParser.parseString("[\"102\"]"));
        server.getStore().list("duty_plans").add(today);
        openAs("t1");
        openPlan();
        SelectContactsAdapter tree = tree();
        // Index 0 is 教务处 and index 3 is 德育处, because 教务处's two members sit between them. 教务处 has 1
        // of 2 checked so it is not group-checked; 德育处's only member is checked, so it is.
        ChildBean office = tree.getAllData().get(0);
        ChildBean moral = tree.getAllData().get(3);
        assertEquals(2, office.getAllNum());
        assertEquals(1, office.getSelectNum());
        assertFalse(office.isGroupChick());
        assertTrue(moral.isGroupChick());

        // Search row + two groups; a group opens its own members once each and closes them all.
        assertEquals(3, tree.getItemCount());
        // Trace: 3 rows; opening 教务处 adds 2 (5); 德育处, now at row 4, adds 1 (6). Closing 教务处
        // removes its 2 (4) and moves 德育处 to row 2, and closing that leaves 3.
        tap(row(R.id.duty_plan_recycler, 1));
        assertEquals(5, tree.getItemCount());
        tap(row(R.id.duty_plan_recycler, 4));
        assertEquals(6, tree.getItemCount());
        tap(row(R.id.duty_plan_recycler, 1));
        assertEquals(4, tree.getItemCount());
        assertEquals("德育处", ((TextView) row(R.id.duty_plan_recycler, 2).findViewById(R.id.contacts_group_name)).getText().toString());
        tap(row(R.id.duty_plan_recycler, 2));
        assertEquals(3, tree.getItemCount());
    }

    /** A member row moved down by a group opened above it shows its own new check when tapped. */
    @Test
    public void memberMovedByAnOpenedGroupShowsItsCheck() throws Exception {
        openAs("t1");
        openPlan();
        // Opening 德育处 puts its member at row 3. Opening 教务处 above then adds two rows, so the same
        // view moves to row 5.
        tap(row(R.id.duty_plan_recycler, 2));
        View member = row(R.id.duty_plan_recycler, 3);
        tap(row(R.id.duty_plan_recycler, 1));
        assertEquals(member, row(R.id.duty_plan_recycler, 5));
        tap(member.findViewById(R.id.contacts_child_layout));
        // Laying out again rebinds the row, so the check icon read next reflects the tap.
        list(R.id.duty_plan_recycler);
        ImageView box = member.findViewById(R.id.contacts_check_box);
        // Icons are compared by constant state because the view holds its own drawable instance.
        assertEquals(main.get().getDrawable(R.drawable.ic_stat_name).getConstantState(), box.getDrawable().getConstantState());
    }

    /** 安排 with nobody checked sends nothing; a teacher without the right is refused by the server. */
    @Test
    public void nobodyPickedAndNoRight() throws Exception {
        openAs("t2");
        openPlan();
        // With nobody checked, submit stops at a toast and sends no request.
        tap(main.get().findViewById(R.id.duty_plan_submit));
        assertEquals("请选择巡查人员", ShadowToast.getTextOfLatestToast());

        // Opens 教务处 and checks its first member, 王老师.
        tap(row(R.id.duty_plan_recycler, 1));
        tap(row(R.id.duty_plan_recycler, 2));
        assertEquals("王老师", tree().getSelcetUser().get(0).getUsername());
        tap(main.get().findViewById(R.id.duty_plan_submit));
        TestServer.waitUntil(() -> "没有安排巡查的权限".equals(ShadowToast.getTextOfLatestToast()));
        // The server refused "t2", so no plan for today was stored.
        assertNull(plan(TODAY));
    }
}
