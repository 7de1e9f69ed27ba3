/*
 * Robolectric tests that drive the evaluation screens against a stub server and check the rules
 * and error paths those screens depend on. Each test logs a user in on the stub and starts an
 * activity with intent extras. It then waits for the asynchronous load to fill a list, acts on
 * rows, and checks a toast, a view's text or the stub's store. Some tests change the store or the
 * session part-way through a flow, so that the server's refusal, rather than the screen's own
 * checks, produces the message. Every test starts with a fresh server and term 2 saved in the
 * preferences.
 */
package com.selvabex.app.stuReport;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selvabex.TestServer;
import com.selvabex.app.bean.KeyValue;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.stuReport.adapter.StuReportAddAdapter;
import com.selvabex.app.stuReport.adapter.StuReportDossierHealthAdapter;
import com.selvabex.base.Base;
import com.selvabex.db.UserPreferences;
import com.selvabex.newcity.R;
import com.selvabex.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.selvabex.app.stuReport.StuReportJobsTest.back;
import static com.selvabex.app.stuReport.StuReportJobsTest.click;
import static com.selvabex.app.stuReport.StuReportJobsTest.fill;
import static com.selvabex.app.stuReport.StuReportJobsTest.flow;
import static com.selvabex.app.stuReport.StuReportJobsTest.list;
import static com.selvabex.app.stuReport.StuReportJobsTest.open;
import static com.selvabex.app.stuReport.StuReportJobsTest.row;
import static com.selvabex.app.stuReport.StuReportJobsTest.start;
import static com.selvabex.app.stuReport.StuReportJobsTest.tab;
import static com.selvabex.app.stuReport.StuReportJobsTest.tap;
import static com.selvabex.app.stuReport.StuReportJobsTest.text;
import static com.selvabex.app.stuReport.StuReportJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The rules and error paths the evaluation screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class StuReportRulesTest {
    /**
     * Replaced for every test by setUp and stopped by tearDown, so one test's store changes never
     * reach the next.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Started before anything else, because every test below waits on answers from this
        // server.
        server = TestServer.start();
        // Every test runs in term 2, and its name is saved alongside the id.
        UserPreferences.getInstance().saveTermId("2");
        UserPreferences.getInstance().saveTermName("2024-2025学年第一学期");
    }

    @After
    public void tearDown() {
        // Stopping the server here lets the next test's setUp start a fresh one.
        server.stop();
    }

    /**
     * Logs in the given user, starts the evaluation main screen with the menu id as the "id"
     * extra, and returns only once the list shows exactly the expected number of sections. The row
     * count is the signal that the load has finished, so a test never acts on a half-filled list.
     */
    private StuReportMainActivity report(String user, String menu, int sections) throws Exception {
        TestServer.login(server, user);
        StuReportMainActivity main = start(StuReportMainActivity.class, "title", "评价", "id", menu);
        TestServer.waitUntil(() -> list(main).getAdapter().getItemCount() == sections);
        return main;
    }

    /** The part of contenttype before "_" shapes list and form: single_title is one entry with a title row. */
    @Test
    public void contentTypeShapesListAndForm() throws Exception {
        // For pupil s1, menu 51 has two sections: row 0 is a plain list and row 1 is the
        // single_title section.
        StuReportMainActivity main = report("s1", "51", 2);
        RecyclerView list = list(main);
        // Row 1 has no entry yet, so it shows the placeholder text in its content view.
        assertEquals("single_title shows as one entry", "未填写", text(row(list, 1), R.id.stu_report_content_bean_content));
        row(list, 1).performClick();
        StuReportAddActivity add = open(main, StuReportAddActivity.class);
        assertEquals("title, content, pictures", 3, list(add).getAdapter().getItemCount());
        add.finish();

        // The plain list is opened through its inner parent view, whereas row 1 is clicked as a
        // whole.
        row(list, 0).findViewById(R.id.stu_report_list_item_parent).performClick();
        StuReportAddActivity plain = open(main, StuReportAddActivity.class);
        assertEquals("list: content and pictures", 2, list(plain).getAdapter().getItemCount());
        fill(list(plain), 0, R.id.public_type_long_txt_edit_value, "围棋");
        tap(plain, "提交");
        // Submission is asynchronous, so the test waits for the form to close before reading the
        // toast.
        TestServer.waitUntil(plain::isFinishing);
        assertEquals("a list without suffix needs no picture", "添加成功", toast());
    }

    /** A form row bound again for a row without a value shows its hint, not the text it showed. */
    @Test
    public void reboundFormRowsDropTheTextTheyShowed() throws Exception {
        // Same menu and user as the previous test; the form for the single_title section has a
        // title row at position 0 and a content row at position 1.
        StuReportMainActivity main = report("s1", "51", 2);
        row(list(main), 1).performClick();
        RecyclerView form = list(open(main, StuReportAddActivity.class));
        StuReportAddAdapter adapter = (StuReportAddAdapter) form.getAdapter();
        // Indexed by position: position 0 is the one-line title edit and position 1 is the long
        // content edit.
        int[] edits = {R.id.public_type_txt_edit_value, R.id.public_type_long_txt_edit_value};
        for (int position = 0; position < 2; position++) {
            KeyValue value = adapter.getDataList().get(position);
            // A holder is created outside the RecyclerView so the test controls exactly which data
            // gets bound into it.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(form, value.getView_type());
            // Binding with a value and then with an empty value imitates a recycled holder moving
            // to a row without text; the edit must then be empty and show the row's key as its
            // hint.
            value.setValue("甲");
            adapter.onBindViewHolder(holder, position);
            value.setValue("");
            adapter.onBindViewHolder(holder, position);
            EditText edit = (EditText) holder.itemView.findViewById(edits[position]);
            assertEquals("", edit.getText().toString());
            assertEquals(value.getKey(), edit.getHint().toString());
        }

        // The second half applies the same rebind check to the health list in a pupil's dossier.
        StuReportGetDossierActivity dossier = start(StuReportGetDossierActivity.class, "title", "张小明", "id", "201", "type", "stu");
        TextView title = (TextView) dossier.findViewById(R.id.stu_report_dossier_health_title);
        // The title only gets its text once the dossier has loaded, so the test waits for it
        // before clicking.
        TestServer.waitUntil(() -> "健康信息".equals(title.getText().toString()));
        click(title);
        RecyclerView items = list(open(dossier, StuReportDossierHealthActivity.class));
        StuReportDossierHealthAdapter health = (StuReportDossierHealthAdapter) items.getAdapter();
        // A holder of view type 2, filled first with row 0 and then with row 1, which has no
        // value.
        RecyclerView.ViewHolder holder = health.onCreateViewHolder(items, 2);
        health.onBindViewHolder(holder, 0);
        health.onBindViewHolder(holder, 1);
        assertEquals("", ((EditText) holder.itemView.findViewById(R.id.public_type_txt_edit_value)).getText().toString());
        // Row 0's stored value is still 150cm, so binding row 1 did not write the empty text back
        // into the previous row's data.
        assertEquals("150cm", health.getDataList().get(0).getHealthvalue());
    }

    /** A single section takes one entry per pupil and term: a form opened before the first was saved is refused. */
    @Test
    public void singleSectionRefusesSecondEntry() throws Exception {
        // For s1, menu 54 has three sections, and row 1 is a single section.
        StuReportMainActivity main = report("s1", "54", 3);
        row(list(main), 1).performClick();
        // Two forms for the same section are opened before either one is saved.
        StuReportAddActivity first = open(main, StuReportAddActivity.class);
        row(list(main), 1).performClick();
        StuReportAddActivity second = open(main, StuReportAddActivity.class);
        fill(list(second), 0, R.id.public_type_long_txt_edit_value, "认真");
        tap(second, "提交");
        // The form opened second saves first, so the first form's later submit is the duplicate.
        TestServer.waitUntil(second::isFinishing);
        fill(list(first), 0, R.id.public_type_long_txt_edit_value, "努力");
        tap(first, "提交");
        TestServer.waitUntil(() -> "该栏目已填写".equals(toast()));
        // The refused form stays open, so what was typed is not lost.
        assertFalse(first.isFinishing());
    }

    /** Deleting an entry that is gone meanwhile is refused and the form stays. */
    @Test
    public void deleteOfVanishedEntryIsRefused() throws Exception {
        StuReportMainActivity main = report("s1", "54", 3);
        // The first chip in section 0's flow is an existing entry, and tapping it opens the edit
        // form for that entry.
        flow(list(main), 0).getChildAt(0).performClick();
        StuReportResetAddActivity edit = open(main, StuReportResetAddActivity.class);
        // The entry with id "1" is removed from the stub store after the form has opened, so only
        // the server knows it is gone.
        server.getStore().list("report_entries").remove(server.getStore().find("report_entries", "id", "1"));
        // The delete button asks for confirmation in a popup, and its OK button sends the request.
        click(edit.findViewById(R.id.public_recycler_button));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_dialog_ok).performClick();
        TestServer.waitUntil(() -> "记录不存在".equals(toast()));
        assertFalse(edit.isFinishing());
    }

    /** A pupil's dossier is the pupil's own; an expired session and a failed call show their message. */
    @Test
    public void refusalsAndFailuresShowTheirMessage() throws Exception {
        // Pupil s2 asks for the dossier of pupil 201, which is not its own.
        TestServer.login(server, "s2");
        start(StuReportGetDossierActivity.class, "title", "张小明", "id", "201", "type", "stu");
        TestServer.waitUntil(() -> "只能查看自己的档案".equals(toast()));

        // Closing the current user's session on the stub makes the next call come back as an
        // expired session.
        server.getStore().closeSession(Base.user.getSession_key());
        start(StuReportTeaVoteTallActivity.class, "title", "教师评语", "id", "58", "type", "stu");
        TestServer.waitUntil(() -> "登录已失效，请重新登录".equals(toast()));

        // Nothing is expected to listen on port 1 of the loopback address, so the next call fails
        // to connect and the screen shows its network message.
        RetrofitGenerator.setBaseUrl("http://127.0.0.1:1/");
        start(StuReportGetContentActivity.class, "title", "家长寄语", "id", "65");
        TestServer.waitUntil(() -> "网络连接失败，请稍后再试".equals(toast()));
    }

    /**
     * Another teacher's comment is read-only; 添加 writes the teacher's own, the comment list closes and
     * the class list reloads with the new count.
     */
    @Test
    public void teacherAddsFromCommentList() throws Exception {
        // Teacher t1 sees two classes under menu 58.
        TestServer.login(server, "t1");
        StuReportTeaVoteTallDetailActivity classes = start(StuReportTeaVoteTallDetailActivity.class, "title", "教师评语", "id", "58");
        RecyclerView pupils = tab(classes);
        TestServer.waitUntil(() -> pupils.getAdapter().getItemCount() == 2);
        row(pupils, 0).performClick();
        StuReportTeaVoteTallActivity tall = open(classes, StuReportTeaVoteTallActivity.class);
        row(list(tall), 0).performClick();
        // Row 0 is another teacher's comment, so tapping it starts no activity.
        assertNull("not this teacher's comment", shadowOf(tall).peekNextStartedActivity());
        View add = tall.findViewById(R.id.public_bottom_button);
        assertEquals(View.VISIBLE, add.getVisibility());
        click(add);
        StuReportTeaVoteAddActivity form = open(tall, StuReportTeaVoteAddActivity.class);
        // The form gets the id of the class row that was tapped as "class_id".
        assertEquals("201", form.getIntent().getStringExtra("class_id"));
        form.<android.widget.EditText>findViewById(R.id.public_type_long_txt_edit_value).setText("进步很大");
        tap(form, "提交");
        TestServer.waitUntil(form::isFinishing);
        back(form, tall);
        back(tall, classes);
        TestServer.waitUntil(() -> "已有 2 位老师寄语".equals(text(row(pupils, 0), R.id.stu_report_tea_vote_detail_content)));
        // The new comment is stored on the server under its content.
        assertNotNull(server.getStore().find("report_entries", "content", "进步很大"));
    }
}
