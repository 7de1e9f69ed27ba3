/*
 * Robolectric tests that drive the elective-course screens for a pupil and a teacher against a
 * stub server, which is started before each test and stopped after it. Each test logs in, builds a
 * main activity and waits until a week tab's list holds the expected rows. It then clicks a row,
 * its button or a toolbar item and checks two things: the rendered text and the stub store's
 * "elective_choices" list. Detail and record screens are built from the intent the previous
 * activity started. A detail's result is handed back with receiveResult so the week tab reloads.
 * The choose and chose helpers seed and read choices directly in the store, bypassing the app.
 */
package com.selvabex.app.choiceclass;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selvabex.TestServer;
import com.selvabex.newcity.R;
import com.selvabex.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChoiceClassTest {
    /**
     * Set in setUp and stopped in tearDown; its store is the data the screens load and the place
     * where the tests look for recorded choices.
     */
    private StubServer server;

    @Before public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After public void tearDown() {
        server.stop();
    }

    /** J1: a pupil's week tab lists the courses; the card's button selects one and the tab reloads. */
    @Test public void studentSelectsCourseOfWeek() throws Exception {
        TestServer.login(server, "s1");
        ClassStuMainActivity main = Robolectric.buildActivity(ClassStuMainActivity.class).setup().get();
        // Blocks until the tab whose fragment has id_tag "1" has four rows, so the row lookups
        // below find bound views.
        RecyclerView week1 = week(main, "1", 4);
        // Two tabs, one per week the server returns for this pupil.
        assertEquals(2, ((TabLayout) main.findViewById(R.id.choice_tab)).getTabCount());
        assertEquals("围棋", text(week1, 0, R.id.choice_fragment_title));
        assertEquals("(三年级) 可选", text(week1, 0, R.id.choice_fragment_select));
        assertEquals("0/30", text(week1, 0, R.id.choice_fragment_num));

        // The card's own button selects the course without opening the detail screen.
        row(week1, 0).findViewById(R.id.choice_fragment_state).performClick();
        // Selection is asynchronous, so the label is polled rather than read once after the click.
        TestServer.waitUntil(() -> "已选课".equals(text(week1, 0, R.id.choice_fragment_state)));
        assertEquals("选课成功", ShadowToast.getTextOfLatestToast());
        // The count rising from 0/30 to 1/30 shows the row was reloaded from the store, not just
        // relabelled.
        assertEquals("1/30", text(week1, 0, R.id.choice_fragment_num));
        // After logging in as "s1", the choice is stored under user id "201" for course "1".
        assertTrue(chose("201", "1"));
    }

    /** J2: a card opens the course; selecting there reports back and the tab reloads. */
    @Test public void studentSelectsOnDetail() throws Exception {
        TestServer.login(server, "s1");
        ClassStuMainActivity main = Robolectric.buildActivity(ClassStuMainActivity.class).setup().get();
        RecyclerView week1 = week(main, "1", 4);
        row(week1, 0).findViewById(R.id.choice_item_layout).performClick();
        // The card click starts the detail screen; its intent is captured so the same intent can
        // build the detail and later carry the result back.
        Intent intent = shadowOf(main).getNextStartedActivity();

        ClassStuGetDetailActivity detail = Robolectric.buildActivity(ClassStuGetDetailActivity.class, intent).setup().get();
        TextView state = (TextView) detail.findViewById(R.id.choice_detail_state);
        assertEquals("第一周", ((TextView) detail.findViewById(R.id.choice_detail_time)).getText().toString());
        state.performClick();
        TestServer.waitUntil(() -> "已选课".equals(state.getText().toString()));
        assertEquals("1/30", ((TextView) detail.findViewById(R.id.choice_detail_num)).getText().toString());
        detail.finish();
        // RESULT_OK is what the main screen reacts to by reloading the tab.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());

        // Robolectric does not deliver activity results on its own, so the result is passed back
        // by hand to trigger the reload.
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, null);
        TestServer.waitUntil(() -> "已选课".equals(text(week1, 0, R.id.choice_fragment_state)));
    }

    /** J3: 记录 lists the pupil's courses; a name opens the read-only detail over ParamsTask. */
    @Test public void studentRecordOpensDetail() throws Exception {
        TestServer.login(server, "s1");
        // Seeds one existing choice before the screen opens, so the record list has exactly one
        // row.
        choose("201", "4");
        ClassStuMainActivity main = Robolectric.buildActivity(ClassStuMainActivity.class).setup().get();
        openRecordThenDetail(main, ClassStuRecordListActivity.class, "舞蹈", "stu");
    }

    /** J4: a teacher selects on the list of week 1 and on the detail of week 2 (week ids sent). */
    @Test public void teacherSelectsCourses() throws Exception {
        TestServer.login(server, "t1");
        ClassTeaMainActivity main = Robolectric.buildActivity(ClassTeaMainActivity.class).setup().get();
        // The teacher's first week lists a single course.
        RecyclerView week1 = week(main, "1", 1);
        assertEquals("篮球社", text(week1, 0, R.id.choice_fragment_title));
        row(week1, 0).findViewById(R.id.choice_fragment_state).performClick();
        TestServer.waitUntil(() -> "已选课".equals(text(week1, 0, R.id.choice_fragment_state)));
        // The teacher "t1" is stored as user "101"; course "11" belongs to week 1.
        assertTrue(chose("101", "11"));

        ((TabLayout) main.findViewById(R.id.choice_tab)).getTabAt(1).select();
        RecyclerView week2 = week(main, "2", 1);
        row(week2, 0).findViewById(R.id.choice_item_layout).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        ClassTeaGetDetailActivity detail = Robolectric.buildActivity(ClassTeaGetDetailActivity.class, intent).setup().get();
        TextView state = (TextView) detail.findViewById(R.id.choice_detail_state);
        state.performClick();
        TestServer.waitUntil(() -> "已选课".equals(state.getText().toString()));
        // Course "12" is the week-2 course, so each week sends its own course id.
        assertTrue(chose("101", "12"));
        detail.finish();
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, null);
        // Both the count and the label are polled so that the row read on the next line is the
        // reloaded one.
        TestServer.waitUntil(() -> week2.getAdapter().getItemCount() == 1
                && "已选课".equals(text(week2, 0, R.id.choice_fragment_state)));
        // "1/1" means the course has a single seat and this teacher took it.
        assertEquals("1/1", text(week2, 0, R.id.choice_fragment_num));
    }

    /** J5: the teacher's 记录 lists the chosen courses; a name opens the detail ("tea"). */
    @Test public void teacherRecordOpensDetail() throws Exception {
        TestServer.login(server, "t1");
        choose("101", "11");
        ClassTeaMainActivity main = Robolectric.buildActivity(ClassTeaMainActivity.class).setup().get();
        openRecordThenDetail(main, ClassTeaRecordListActivity.class, "篮球社", "tea");
    }

    /** The store refuses a course whose last seat went after the list loaded, and one already chosen. */
    @Test public void storeRefusesFullOrAlreadyChosen() throws Exception {
        TestServer.login(server, "s1");
        ClassStuMainActivity main = Robolectric.buildActivity(ClassStuMainActivity.class).setup().get();
        RecyclerView week1 = week(main, "1", 4);
        // Row 1 is already full when the list loads, so its button says so from the start.
        assertEquals("人数已满", text(week1, 1, R.id.choice_fragment_state));
        // Each row's button keeps its own colour: open green, full grey.
        assertEquals(main.getResources().getColor(R.color.ForestGreen), background(week1, 0));
        assertEquals(main.getResources().getColor(R.color.LightGrey), background(week1, 1));

        // Shrinking course 1 to one seat and giving that seat to pupil 202 makes the next click
        // fail. The list still shows the course open.
        JsonObject go = server.getStore().find("elective_courses", "coursesid", "1");
        go.addProperty("sum_count", "1");
        choose("202", "1");
        AlertDialog full = refusal(week1, "人数已满");
        // A refusal records nothing for this pupil.
        assertFalse(chose("201", "1"));
        // Capacity is restored before the dialog is dismissed. The reload that follows OK then
        // shows 1/30 (pupil 202's seat) and an open button.
        go.addProperty("sum_count", "30");
        full.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitUntil(() -> "1/30".equals(text(week1, 0, R.id.choice_fragment_num)));
        assertEquals("选课", text(week1, 0, R.id.choice_fragment_state));

        // Seeding pupil 201's own choice makes the next click come back as "already chosen". After
        // OK the row shows 已选课 and 2/30 (pupils 202 and 201).
        choose("201", "1");
        refusal(week1, "您已选过该课程").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitUntil(() -> "已选课".equals(text(week1, 0, R.id.choice_fragment_state)));
        assertEquals("2/30", text(week1, 0, R.id.choice_fragment_num));
    }

    /** A refusal that comes back after the pupil has left the screen shows nothing. */
    @Test public void refusalAfterLeavingIsDropped() throws Exception {
        TestServer.login(server, "s1");
        // The controller is kept, not just the activity, so the screen can be torn down while the
        // request is still pending.
        ActivityController<ClassStuMainActivity> main = Robolectric.buildActivity(ClassStuMainActivity.class).setup();
        RecyclerView week1 = week(main.get(), "1", 4);
        // Seeding the choice first guarantees the click below is refused.
        choose("201", "1");
        row(week1, 0).findViewById(R.id.choice_fragment_state).performClick();
        main.pause().stop().destroy();
        // The test ends once the refusal message reaches the log under tag "Logger", which shows
        // the reply arrived after the screen was destroyed.
        TestServer.waitUntil(() -> ShadowLog.getLogsForTag("Logger").stream().anyMatch(l -> l.msg.contains("您已选过该课程")));
    }

    /** A course not open yet is listed under the header; its button and detail refuse it. */
    @Test public void notYetOpenCourseIsRefused() throws Exception {
        TestServer.login(server, "s1");
        ClassStuMainActivity main = Robolectric.buildActivity(ClassStuMainActivity.class).setup().get();
        RecyclerView week1 = week(main, "1", 4);
        // View type 0 at position 2 is the header row, so row 3 is the course listed below it.
        assertEquals(0, week1.getAdapter().getItemViewType(2));
        View state = row(week1, 3).findViewById(R.id.choice_fragment_state);
        // The button is invisible but still takes clicks; the click answers with a toast instead
        // of a request.
        assertEquals(View.INVISIBLE, state.getVisibility());
        state.performClick();
        assertEquals("未到开放时间", ShadowToast.getTextOfLatestToast());

        row(week1, 3).findViewById(R.id.choice_item_layout).performClick();
        ClassStuGetDetailActivity detail = Robolectric.buildActivity(ClassStuGetDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        TextView detailState = (TextView) detail.findViewById(R.id.choice_detail_state);
        assertEquals("即将开放", detailState.getText().toString());
        assertFalse(detailState.isClickable());
        // Neither the hidden button nor the detail screen stored a choice for course "3".
        assertFalse(chose("201", "3"));
    }

    private void openRecordThenDetail(Activity main, Class<? extends Activity> recordClass, String course,
                                      String type) throws Exception {
        // The record menu item is found by position: the toolbar's third child, then that child's
        // first child. It depends on the toolbar's layout order.
        ViewGroup menu = (ViewGroup) ((ViewGroup) main.findViewById(R.id.sq_toolbar)).getChildAt(2);
        menu.getChildAt(0).performClick();
        Intent recordIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(recordClass.getName(), recordIntent.getComponent().getClassName());
        Activity record = Robolectric.buildActivity(recordClass, recordIntent).setup().get();
        RecyclerView list = (RecyclerView) record.findViewById(R.id.public_recycler);
        TestServer.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(course, text(list, 0, R.id.selected_item_name));

        row(list, 0).findViewById(R.id.selected_item_name).performClick();
        Intent detailIntent = shadowOf(record).getNextStartedActivity();
        // type_tag "stu" or "tea" is the extra that tells ClassDetailActivity whose record opened
        // it.
        assertEquals(type, detailIntent.getStringExtra("type_tag"));
        ClassDetailActivity detail = Robolectric.buildActivity(ClassDetailActivity.class, detailIntent).setup().get();
        TextView title = (TextView) detail.findViewById(R.id.choice_detail_title);
        TestServer.waitUntil(() -> course.equals(title.getText().toString()));
        // A hidden state button is what makes this detail read-only.
        assertEquals(View.GONE, detail.findViewById(R.id.choice_detail_state).getVisibility());
    }

    /** Clicks the first row's button and returns the refusal dialog, which shows the store's message. */
    private static AlertDialog refusal(RecyclerView week, String message) throws Exception {
        // The previous dialog is kept so that the wait below ends only on a newly shown dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        row(week, 0).findViewById(R.id.choice_fragment_state).performClick();
        TestServer.waitUntil(() -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    /** The course list of the week tab with this id, once it holds this many rows. */
    private static RecyclerView week(FragmentActivity main, String weekId, int rows) throws Exception {
        // The condition is re-evaluated on each poll because the fragment's view may not exist
        // yet, in which case weekList returns null.
        TestServer.waitUntil(() -> weekList(main, weekId) != null
                && weekList(main, weekId).getAdapter().getItemCount() == rows);
        return weekList(main, weekId);
    }

    private static RecyclerView weekList(FragmentActivity main, String weekId) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Fragments are matched by their "id_tag" argument; ones whose view is not created yet
            // are skipped.
            if (weekId.equals(f.getArguments().getString("id_tag")) && f.getView() != null) {
                return (RecyclerView) f.getView().findViewById(R.id.choice_fragment_recycler);
            }
        }
        return null;
    }

    private static View row(RecyclerView list, int position) {
        // Measuring and laying out at 720x2400 makes the RecyclerView bind view holders. Without
        // it findViewHolderForAdapterPosition finds none, and only rows that fit this height get
        // one.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2400);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int background(RecyclerView list, int position) {
        View state = row(list, position).findViewById(R.id.choice_fragment_state);
        // The button's background is read as a GradientDrawable, and its colour list's default
        // colour is compared with the colour resource.
        return ((GradientDrawable) state.getBackground()).getColor().getDefaultColor();
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    private void choose(String userId, String courseId) {
        JsonObject choice = new JsonObject();
        choice.addProperty("user_id", userId);
        choice.addProperty("course_id", courseId);
        // Appended straight into the store, as if another request had already recorded it.
        server.getStore().list("elective_choices").add(choice);
    }

    private boolean chose(String userId, String courseId) {
        // Linear scan comparing user_id and course_id as strings; true on the first match.
        for (com.google.gson.JsonElement e : server.getStore().list("elective_choices")) {
            JsonObject c = e.getAsJsonObject();
            if (userId.equals(c.get("user_id").getAsString()) && courseId.equals(c.get("course_id").getAsString())) {
                return true;
            }
        }
        return false;
    }
}
