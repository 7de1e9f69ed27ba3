/*
 * Robolectric tests of the vote screens: a teacher grading a pupil, a pupil's own evaluation, and
 * votes between classmates. Each test logs a user into a fresh stub server, walks through the
 * summary, vote and classmate screens, and submits or tries to. It then checks three things: the
 * toast, the scores the summary screen reloads after going back, and the comma-separated ids
 * stored in the stub's vote_picks table, which picks reads. The stored ids at the start (teacher
 * 11,21 and self 12 for pupil 201) are the baseline that several asserts compare against.
 * Select-all, read-only mode and empty submits are also covered.
 */
package com.selvabex.app.stuReport;

import android.app.Activity;
import android.content.Intent;
import android.support.design.internal.FlowLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selvabex.TestServer;
import com.selvabex.app.bean.TermBean;
import com.selvabex.base.Base;
import com.selvabex.db.UserPreferences;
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

import static com.selvabex.app.stuReport.StuReportJobsTest.back;
import static com.selvabex.app.stuReport.StuReportJobsTest.click;
import static com.selvabex.app.stuReport.StuReportJobsTest.list;
import static com.selvabex.app.stuReport.StuReportJobsTest.open;
import static com.selvabex.app.stuReport.StuReportJobsTest.row;
import static com.selvabex.app.stuReport.StuReportJobsTest.start;
import static com.selvabex.app.stuReport.StuReportJobsTest.tab;
import static com.selvabex.app.stuReport.StuReportJobsTest.text;
import static com.selvabex.app.stuReport.StuReportJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The vote jobs (teacher grading, own evaluation, classmate votes) and their rules. */
@RunWith(RobolectricTestRunner.class)
public class StuReportVoteTest {
    /**
     * Replaced in setUp for each test and stopped in tearDown, so the vote_picks table starts at
     * its seeded state every time.
     */
    StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // Term 2 is also fixed in picks, so stored picks and this setting have to match.
        UserPreferences.getInstance().saveTermId("2");
        UserPreferences.getInstance().saveTermName("2024-2025学年第一学期");
    }

    @After
    public void tearDown() {
        // Stopping the server here lets the next test's setUp start a fresh one.
        server.stop();
    }

    /** The picks stored for pupil stuid in term 2 by kind (and voter for "mutual"). */
    String picks(String kind, String stuid, String voterid) {
        // Goes through the table in store order and returns the first matching record, so if a
        // kind holds more than one record for a pupil, only the first is seen.
        for (JsonElement e : server.getStore().list("vote_picks")) {
            JsonObject p = e.getAsJsonObject();
            if (kind.equals(p.get("kind").getAsString()) && stuid.equals(p.get("stuid").getAsString())
                    && "2".equals(p.get("termid").getAsString()) && (voterid == null || voterid.equals(p.get("voterid").getAsString()))) {
                return p.get("selectid").getAsString();
            }
        }
        // Null means nothing is stored; the refusal test relies on this to prove no classmate vote
        // was written.
        return null;
    }

    static String shown(Activity a, int id) {
        // Searches the whole decor view, so a view anywhere in the window is found, not only
        // inside one list row.
        return text(a.getWindow().getDecorView(), id);
    }

    static CheckedTextView check(RecyclerView items, int position) {
        // The check view is looked up inside the row's own view, so position is the row's index in
        // the list.
        return (CheckedTextView) row(items, position).findViewById(R.id.stu_report_child_check);
    }

    /** Pupil s1's own evaluation screen as the menu-72 tile opens it. */
    StuReportShowVoteActivity ownEvaluation() throws Exception {
        // Builds the intent the way the menu tile does: the user's own name and id, type "stu",
        // and term 2, instead of walking through the menu.
        TestServer.login(server, "s1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StuReportShowVoteActivity.class)
                .putExtra("title", Base.user.getName()).putExtra("type", "stu").putExtra("id", Base.user.getUser_id())
                .putExtra("term", new TermBean("2024-2025学年第一学期", "2"));
        // setup() takes the activity through create, start and resume, so its load starts right
        // away.
        StuReportShowVoteActivity show = Robolectric.buildActivity(StuReportShowVoteActivity.class, intent).setup().get();
        // A self score of 10 is the seeded value, and seeing it marks the end of the load.
        TestServer.waitUntil(() -> "学生自评:10分".equals(shown(show, R.id.stu_report_vote_stu)));
        return show;
    }

    /** J11: the teacher picks a pupil, opens 教师评测, adds an item and submits; the scores reload. */
    @Test
    public void teacherGradesPupil() throws Exception {
        TestServer.login(server, "t1");
        StuReportGetStuActivity stu = start(StuReportGetStuActivity.class, "title", "德育评价", "type", "tea");
        RecyclerView pupils = tab(stu);
        // Two pupils are listed; row 0 is pupil 201.
        TestServer.waitUntil(() -> pupils.getAdapter().getItemCount() == 2);
        row(pupils, 0).performClick();
        StuReportShowVoteActivity show = open(stu, StuReportShowVoteActivity.class);
        // The seeded teacher score is 20 and the seeded self score is 10.
        TestServer.waitUntil(() -> "教师评测:20分".equals(shown(show, R.id.stu_report_vote_tea)));
        assertEquals("学生自评:10分", shown(show, R.id.stu_report_vote_stu));
        FlowLayout counts = (FlowLayout) show.findViewById(R.id.stu_report_vote_tea_flow);
        // Only lower-level items get a count view; top-level indicators are left out of the flow.
        assertEquals("一级指标 is not counted", 2, counts.getChildCount());
        assertEquals("品德修养", text(counts.getChildAt(0), R.id.seal_detail_key));
        // The value text starts with three tab characters, and the assert matches them exactly.
        assertEquals("\t\t\t1/3", text(counts.getChildAt(0), R.id.seal_detail_value));

        click(show.findViewById(R.id.stu_report_vote_tea_layout));
        StuReportGetVoteActivity vote = open(show, StuReportGetVoteActivity.class);
        RecyclerView items = tab(vote);
        // The first tab has three items, and there are two tab titles in all.
        TestServer.waitUntil(() -> items.getAdapter().getItemCount() == 3);
        assertEquals(2, vote.titles.size());
        // The bottom bar with select-all and submit is shown to the teacher.
        assertEquals(View.VISIBLE, vote.findViewById(R.id.stu_report_get_vote_layout).getVisibility());
        // Item 0 is id 11, already stored as a teacher pick; item 1 is id 12 and not yet picked.
        assertTrue(check(items, 0).isChecked());
        assertEquals("尊敬师长", check(items, 1).getText().toString());
        assertFalse(check(items, 1).isChecked());
        check(items, 1).performClick();
        assertTrue(check(items, 1).isChecked());

        click(vote.findViewById(R.id.tab_layout_button));
        TestServer.waitUntil(vote::isFinishing);
        assertEquals("添加成功", toast());
        // The stored ids include 21 from the second tab, which was never shown, so submit sends
        // the picks of every tab, not just the visible one.
        assertEquals("11,12,21", picks("tea", "201", null));
        back(vote, show);
        // After going back, the summary reloads and the teacher score rises from 20 to 30.
        TestServer.waitUntil(() -> "教师评测:30分".equals(shown(show, R.id.stu_report_vote_tea)));
    }

    /** J12 and 全选: the pupil ticks every item of every tab; only the self evaluation changes. */
    @Test
    public void pupilSelectsAllInOwnEvaluation() throws Exception {
        StuReportShowVoteActivity show = ownEvaluation();
        click(show.findViewById(R.id.stu_report_vote_stu_layout));
        StuReportGetVoteActivity vote = open(show, StuReportGetVoteActivity.class);
        RecyclerView items = tab(vote);
        TestServer.waitUntil(() -> items.getAdapter().getItemCount() == 3);
        // Item 1, id 12, is the pupil's seeded self pick.
        assertTrue("the pupil's own pick", check(items, 1).isChecked());

        click(vote.findViewById(R.id.stu_report_get_vote_check));
        for (int i = 0; i < 3; i++) assertTrue(check(items, i).isChecked());
        click(vote.findViewById(R.id.tab_layout_button));
        TestServer.waitUntil(vote::isFinishing);
        assertEquals("11,12,13,21,22", picks("stu", "201", null));
        // The teacher's picks for the same pupil are still 11,21, so the self-evaluation submit
        // touched only the "stu" kind.
        assertEquals("11,21", picks("tea", "201", null));
        back(vote, show);
        TestServer.waitUntil(() -> "学生自评:40分".equals(shown(show, R.id.stu_report_vote_stu)));
        // The teacher score is still the seeded 20.
        assertEquals("教师评测:20分", shown(show, R.id.stu_report_vote_tea));
    }

    /** J18: the pupil sees classmates and the votes received, votes for a classmate; the count reloads. */
    @Test
    public void pupilVotesForClassmate() throws Exception {
        TestServer.login(server, "s1");
        StuReportMutualMainActivity main = start(StuReportMutualMainActivity.class, "title", "张小明", "id", "201");
        RecyclerView classmates = list(main);
        RecyclerView received = (RecyclerView) main.findViewById(R.id.stu_report_my_vote_recycler);
        // Both lists load on their own, so the wait covers both counts.
        TestServer.waitUntil(() -> classmates.getAdapter().getItemCount() == 1 && received.getAdapter().getItemCount() == 3);
        assertEquals("周小红", text(row(classmates, 0), R.id.stu_report_stu_name));
        // The classmate has received no votes yet.
        assertEquals("0", text(row(classmates, 0), R.id.stu_report_stu_vote));
        assertEquals("乐于助人", text(row(received, 0), R.id.stu_report_child_check));
        // Each received item shows how many people voted and how many picked it: item 0 was picked
        // once and item 1 not at all.
        assertEquals("总数人数:1", text(row(received, 0), R.id.stu_report_my_vote_all_count));
        assertEquals("选中人数:1", text(row(received, 0), R.id.stu_report_my_vote_select_count));
        assertEquals("选中人数:0", text(row(received, 1), R.id.stu_report_my_vote_select_count));

        row(classmates, 0).performClick();
        StuReportMutualDoActivity vote = open(main, StuReportMutualDoActivity.class);
        RecyclerView items = list(vote);
        assertEquals(3, items.getAdapter().getItemCount());
        // On this screen a tap anywhere on the row toggles it, unlike the vote screen, where the
        // check view itself is clicked.
        row(items, 0).performClick();
        row(items, 2).performClick();
        assertTrue(check(items, 0).isChecked());
        assertFalse(check(items, 1).isChecked());
        vote.findViewById(R.id.public_recycler_button).performClick();
        TestServer.waitUntil(vote::isFinishing);
        assertEquals("投票成功", toast());
        // The ids are stored for classmate 202 with pupil 201 as voter, so row 0 of the classmate
        // list is pupil 202.
        assertEquals("31,33", picks("mutual", "202", "201"));
        back(vote, main);
        // After going back, the classmate's vote count reloads and goes from 0 to 1.
        TestServer.waitUntil(() -> "1".equals(text(row(classmates, 0), R.id.stu_report_stu_vote)));
    }

    /** A pupil sees the teacher's evaluation read-only: no bottom bar, taps change nothing. */
    @Test
    public void pupilCannotChangeTeacherPicks() throws Exception {
        StuReportShowVoteActivity show = ownEvaluation();
        click(show.findViewById(R.id.stu_report_vote_tea_layout));
        StuReportGetVoteActivity vote = open(show, StuReportGetVoteActivity.class);
        RecyclerView items = tab(vote);
        TestServer.waitUntil(() -> items.getAdapter().getItemCount() == 3);
        // The bottom bar is hidden, so the pupil has neither select-all nor submit here.
        assertEquals(View.GONE, vote.findViewById(R.id.stu_report_get_vote_layout).getVisibility());
        check(items, 0).performClick();
        check(items, 1).performClick();
        // The taps changed nothing: item 0 stays ticked from the stored picks and item 1 stays
        // unticked.
        assertTrue(check(items, 0).isChecked());
        assertFalse(check(items, 1).isChecked());
        // The stored teacher picks are untouched.
        assertEquals("11,21", picks("tea", "201", null));
    }

    /** Submitting with nothing ticked is refused on both vote screens and stores nothing. */
    @Test
    public void nothingPickedIsRefused() throws Exception {
        TestServer.login(server, "t1");
        // Opened directly with type "tea" and Base.type_name set to "tea_vote", the same way the
        // teacher reaches this screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StuReportGetVoteActivity.class)
                .putExtra("title", "张小明").putExtra("id", "201").putExtra("type", "tea")
                .putExtra(Base.type_name, "tea_vote").putExtra("term", new TermBean("2024-2025学年第一学期", "2"));
        StuReportGetVoteActivity vote = Robolectric.buildActivity(StuReportGetVoteActivity.class, intent).setup().get();
        RecyclerView items = tab(vote);
        TestServer.waitUntil(() -> items.getAdapter().getItemCount() == 3);
        // The first click ticks everything and the second clears everything, including item 0,
        // which was ticked from the stored picks, so nothing is ticked at submit.
        click(vote.findViewById(R.id.stu_report_get_vote_check));
        click(vote.findViewById(R.id.stu_report_get_vote_check));
        assertFalse(check(items, 0).isChecked());
        click(vote.findViewById(R.id.tab_layout_button));
        TestServer.waitUntil(() -> "请选择评价项目".equals(toast()));
        assertFalse(vote.isFinishing());
        // The refused submit left the stored teacher picks at 11,21.
        assertEquals("11,21", picks("tea", "201", null));

        TestServer.login(server, "s1");
        StuReportMutualMainActivity main = start(StuReportMutualMainActivity.class, "title", "张小明", "id", "201");
        RecyclerView classmates = list(main);
        TestServer.waitUntil(() -> classmates.getAdapter().getItemCount() == 1);
        row(classmates, 0).performClick();
        StuReportMutualDoActivity stuVote = open(main, StuReportMutualDoActivity.class);
        // The toast from the first half has the same text, so toasts are reset to stop that old
        // one from satisfying the next wait.
        ShadowToast.reset();
        stuVote.findViewById(R.id.public_recycler_button).performClick();
        TestServer.waitUntil(() -> "请选择评价项目".equals(toast()));
        assertFalse(stuVote.isFinishing());
        // No "mutual" record exists for 202 voted by 201, so the refused submit stored nothing.
        assertNull(picks("mutual", "202", "201"));
    }
}
