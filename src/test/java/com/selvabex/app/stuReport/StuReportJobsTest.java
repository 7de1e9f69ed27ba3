/*
 * Runs the student evaluation screens end to end under Robolectric against a stub server. Each
 * job's first screen starts with string extras given in pairs, and later screens are built from
 * the intents their callers recorded. Every test begins with the saved current term set to id 2;
 * pickTerm switches terms through ChoiceTermActivity and its returned result. Helpers force a
 * fixed layout so rows exist by adapter position, tap toolbar labels by text, and read entries
 * back from the store to check what each form sent. Because replies arrive asynchronously, each
 * check that depends on one polls through TestServer.waitUntil.
 */
package com.selvabex.app.stuReport;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.internal.FlowLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selvabex.TestServer;
import com.selvabex.app.CityMainActivity;
import com.selvabex.app.stuReport.adapter.StuReportAddAdapter;
import com.selvabex.app.ChoiceTermActivity;
import com.selvabex.db.UserPreferences;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The evaluation jobs from their start screens, with the extras the home tiles send. */
@RunWith(RobolectricTestRunner.class)
public class StuReportJobsTest {
    StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // The screens start from the saved term, so every test begins on term id 2 with this
        // label; row 0 of the term picker is the other term.
        UserPreferences.getInstance().saveTermId("2");
        UserPreferences.getInstance().saveTermName("2024-2025学年第一学期");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Extras are read as key-value pairs, so start(cls, "title", "自我评价", "id", "54") puts title
     * and id. An odd count throws ArrayIndexOutOfBoundsException on the last key.
     */
    static <T extends Activity> T start(Class<T> cls, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Builds the screen the caller started last. */
    static <T extends Activity> T open(Activity from, Class<T> cls) {
        // Takes the next recorded start and consumes it; the class check keeps a test from
        // building the wrong screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Hands a finished screen's result to its caller, as the system does. */
    static void back(Activity done, Activity caller) {
        // Only a screen that has called finish can hand back a result, so a form that refused to
        // submit fails here.
        assertTrue(done.isFinishing());
        // The finished screen's own launch intent serves as the request. Unlike
        // NoticeActivityTest.back, the caller is not resumed afterwards.
        shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    static RecyclerView list(Activity a) {
        // Every screen in these jobs uses the same public_recycler id for its main list.
        return (RecyclerView) a.findViewById(R.id.public_recycler);
    }

    static View row(RecyclerView list, int position) {
        // A forced 720 by 4000 layout binds the rows before a position is read. A position beyond
        // that height has no view holder, and reading itemView then throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The row is laid out again before each write, so the EditText exists even after an adapter
     * change.
     */
    static void fill(RecyclerView list, int position, int id, String value) {
        ((EditText) row(list, position).findViewById(id)).setText(value);
    }

    /** Taps the toolbar text (menu or title). */
    static void tap(Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches by case-insensitive containment, and the last match is
        // clicked, so the later view in traversal order wins. With no match at all, get throws
        // IndexOutOfBoundsException.
        a.findViewById(R.id.sq_toolbar).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(found.size() - 1).performClick();
    }

    /** Switches the screen's term through ChoiceTermActivity (row 0: term 1, row 1: term 2). */
    static void pickTerm(Activity a, String shown, int position) throws Exception {
        // The toolbar shows the current term's name, and tapping it opens the term picker.
        tap(a, shown);
        ChoiceTermActivity choice = open(a, ChoiceTermActivity.class);
        RecyclerView terms = list(choice);
        // The picker's two terms come from a reply, hence the wait.
        TestServer.waitUntil(() -> terms.getAdapter().getItemCount() == 2);
        // Tapping the name selects that term; the picker has to finish for back to pass.
        row(terms, position).findViewById(R.id.selected_item_name).performClick();
        back(choice, a);
    }

    /** The list inside the first tab page once its fragment has a view. */
    static RecyclerView tab(FragmentActivity a) throws Exception {
        // The tab fragments get their views only after setup, so this waits until one has a view.
        TestServer.waitUntil(() -> page(a) != null);
        return (RecyclerView) page(a).getView().findViewById(R.id.public_recycler);
    }

    static Fragment page(FragmentActivity a) {
        // Returns the first fragment that already has a view, or null if none does.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null) return f;
        }
        return null;
    }

    /** Clicks a view and lets ButterKnife's debouncing re-enable clicks. */
    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    JsonObject entry(String contentid, String title) {
        // A linear scan of the stub store that returns the first entry matching both contentid and
        // title, or null. Callers therefore use titles that are unique for their content id.
        for (JsonElement e : server.getStore().list("report_entries")) {
            JsonObject o = e.getAsJsonObject();
            if (contentid.equals(o.get("contentid").getAsString()) && title.equals(o.get("title").getAsString())) return o;
        }
        return null;
    }

    StuReportMainActivity selfReport() throws Exception {
        // s1 is the pupil under test; menu 54 lists three sections for that pupil.
        TestServer.login(server, "s1");
        StuReportMainActivity main = start(StuReportMainActivity.class, "title", "自我评价", "id", "54");
        TestServer.waitUntil(() -> list(main).getAdapter().getItemCount() == 3);
        return main;
    }

    static FlowLayout flow(RecyclerView list, int position) {
        // Each section row holds its entries as children of this FlowLayout, one child per entry.
        return (FlowLayout) row(list, position).findViewById(R.id.stu_report_list_item_parent_flow);
    }

    /** J1: menu 54 lists its sections with the pupil's entries of the term; another term reloads. */
    @Test
    public void fillReportSectionsAndSwitchTerm() throws Exception {
        StuReportMainActivity main = selfReport();
        RecyclerView list = list(main);
        // Three kinds of section are covered: one showing an entry chip, one showing the empty
        // placeholder, and one with no entries at all.
        assertEquals("学期目标", text(row(list, 0), R.id.stu_report_list_item_parent));
        assertEquals("数学进步", text(flow(list, 0).getChildAt(0), R.id.stu_report_content_bean_title));
        assertEquals("single entry without content", "未填写", text(row(list, 1), R.id.stu_report_content_bean_content));
        assertEquals(0, flow(list, 2).getChildCount());

        // Row 0 is the other term, whose entries are empty, so the first section's chips clear and
        // the toolbar label changes.
        pickTerm(main, "2024-2025学年第一学期", 0);
        TestServer.waitUntil(() -> flow(list, 0).getChildCount() == 0);
        ArrayList<View> label = new ArrayList<>();
        main.findViewById(R.id.sq_toolbar).findViewsWithText(label, "2023-2024学年第二学期", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, label.size());
    }

    /** J2: a section title opens the add form; its picture goes up with saveimg, then the entry; the list reloads. */
    @Test
    public void addEntryWithPicture() throws Exception {
        StuReportMainActivity main = selfReport();
        // Tapping the section title rather than an entry opens the add form through a plain start.
        row(list(main), 0).findViewById(R.id.stu_report_list_item_parent).performClick();
        // The controller is kept so that the screen can be paused and resumed while the picture
        // converts.
        ActivityController<StuReportAddActivity> addScreen = Robolectric.buildActivity(StuReportAddActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        StuReportAddActivity add = addScreen.get();
        RecyclerView form = list(add);
        // Three fields: title, long text and pictures. Each refused submit below names the first
        // empty field, in that order.
        assertEquals(3, form.getAdapter().getItemCount());

        tap(add, "提交");
        assertEquals("标题为必填项", toast());
        fill(form, 0, R.id.public_type_txt_edit_value, "阅读计划");
        tap(add, "提交");
        assertEquals("内容为必填项", toast());
        fill(form, 1, R.id.public_type_long_txt_edit_value, "每月读\"两本\"书\n做笔记");
        tap(add, "提交");
        assertEquals("a list_title section needs a picture", "图片为必填项", toast());

        // The picture grid needs the storage permissions before its chooser can open, so they are
        // granted up front.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MultiPictureView pictures = (MultiPictureView) row(form, 2).findViewById(R.id.public_add_multi);
        // The last child of the picture grid is the add tile.
        pictures.getChildAt(pictures.getChildCount() - 1).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popu_select_two).performClick();
        Intent album = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals("com.selvabex.app.album.AlbumOneActivity", album.getComponent().getClassName());
        // The photo points at an image file in the project's resources, so the conversion has real
        // bytes to read.
        Photo photo = new Photo();
        photo.setPath("src/main/res/drawable/order_user_name.png");
        ArrayList<Photo> picked = new ArrayList<>();
        picked.add(photo);
        shadowOf(add).receiveResult(album, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("album_tag", picked));
        // A pause while the picture converts doesn't drop it.
        addScreen.pause().resume();
        StuReportAddAdapter adapter = (StuReportAddAdapter) form.getAdapter();
        // The field's value becomes the picture name the server returned after saveimg; the next
        // assertion checks that the store holds it.
        TestServer.waitUntil(() -> adapter.getDataList().get(2).getListValue().size() == 1);
        String picture = adapter.getDataList().get(2).getListValue().get(0);
        assertNotNull(server.getStore().picture(picture));

        tap(add, "提交");
        TestServer.waitUntil(add::isFinishing);
        assertEquals("添加成功", toast());
        JsonObject stored = entry("541", "阅读计划");
        assertEquals("sent escaped, stored as typed", "每月读\"两本\"书\n做笔记", stored.get("content").getAsString());
        assertEquals(picture, stored.get("imagefile").getAsString());
        // 201 is the logged-in pupil's id in the seed; the form adds it without it being typed.
        assertEquals("201", stored.get("stuid").getAsString());
        back(add, main);
        // Two chips now: the seeded entry and the new one.
        TestServer.waitUntil(() -> flow(list(main), 0).getChildCount() == 2);
    }

    /** J3: an entry opens the edit form: a change is saved under its id; 删除 after the confirm removes it. */
    @Test
    public void editThenDeleteEntry() throws Exception {
        StuReportMainActivity main = selfReport();
        // Tapping an entry chip opens the edit form, prefilled from that entry.
        flow(list(main), 0).getChildAt(0).performClick();
        StuReportResetAddActivity edit = open(main, StuReportResetAddActivity.class);
        RecyclerView form = list(edit);
        assertEquals("期末数学考到90分以上", text(row(form, 1), R.id.public_type_long_txt_edit_value));
        fill(form, 1, R.id.public_type_long_txt_edit_value, "数学95分");
        tap(edit, "提交");
        TestServer.waitUntil(edit::isFinishing);
        JsonObject stored = server.getStore().find("report_entries", "id", "1");
        assertEquals("数学95分", stored.get("content").getAsString());
        // Still four entries, so the edit changed entry 1 in place rather than adding another.
        assertEquals(4, server.getStore().list("report_entries").size());
        back(edit, main);
        TestServer.waitUntil(() -> "数学95分".equals(text(flow(list(main), 0).getChildAt(0), R.id.stu_report_content_bean_content)));

        flow(list(main), 0).getChildAt(0).performClick();
        StuReportResetAddActivity again = open(main, StuReportResetAddActivity.class);
        // The bottom button only asks for confirmation in a popup; the popup's OK button is what
        // sends the delete.
        click(again.findViewById(R.id.public_recycler_button));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_dialog_ok).performClick();
        TestServer.waitUntil(again::isFinishing);
        assertEquals("删除成功", toast());
        assertNull(server.getStore().find("report_entries", "id", "1"));
        back(again, main);
        TestServer.waitUntil(() -> flow(list(main), 0).getChildCount() == 0);
    }

    /** J4: menu 65 shows each section's first entry; a section opens its entries, 添加 adds one. */
    @Test
    public void readContentByMenuAndAddToSection() throws Exception {
        TestServer.login(server, "s1");
        // Menu 65 has three rows: a section with nothing yet, a section showing its first entry,
        // and a menu row.
        StuReportGetContentActivity content = start(StuReportGetContentActivity.class, "title", "家长寄语", "id", "65");
        RecyclerView list = list(content);
        TestServer.waitUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("未填写", text(row(list, 0), R.id.stu_report_content_bean_content));
        assertEquals("学会了骑自行车", text(row(list, 1), R.id.public_type_long_txt_value));
        row(list, 2).performClick();
        assertNull("a menu row opens nothing", shadowOf(content).peekNextStartedActivity());

        row(list, 1).performClick();
        StuReportTwoMainActivity section = open(content, StuReportTwoMainActivity.class);
        assertEquals("学骑车", text(row(list(section), 0), R.id.stu_report_content_bean_title));
        // The toolbar's 添加 opens the add form for this section, whose first field is the long
        // text.
        tap(section, "添加");
        StuReportAddActivity add = open(section, StuReportAddActivity.class);
        fill(list(add), 0, R.id.public_type_long_txt_edit_value, "学会游泳");
        tap(add, "提交");
        TestServer.waitUntil(add::isFinishing);
        // The new entry is stored under content id 652 with the pupil's id added by the form.
        assertEquals("201", entry("652", "成长足迹").get("stuid").getAsString());
        back(add, section);
        assertTrue("the section closes so that the menu reloads", section.isFinishing());
        back(section, content);
    }

    /** J5: a teacher picks a pupil of a class tab and reads the dossier (no health editing). */
    @Test
    public void teacherViewsPupilDossier() throws Exception {
        TestServer.login(server, "t1");
        // With type dossier, a tapped pupil opens that pupil's dossier.
        StuReportGetStuActivity stu = start(StuReportGetStuActivity.class, "title", "学生档案", "type", "dossier");
        RecyclerView pupils = tab(stu);
        TestServer.waitUntil(() -> pupils.getAdapter().getItemCount() == 2);
        assertEquals("张小明", text(row(pupils, 0), R.id.stu_grid_view_name));
        row(pupils, 0).performClick();
        StuReportGetDossierActivity dossier = open(stu, StuReportGetDossierActivity.class);
        // The tapped pupil's id travels in the id extra.
        assertEquals("201", dossier.getIntent().getStringExtra("id"));
        TestServer.waitUntil(() -> "张小明".equals(text(dossier.getWindow().getDecorView(), R.id.public_detail_name)));
        FlowLayout basic = (FlowLayout) dossier.findViewById(R.id.public_detail_item_flow_layout);
        // The basic information flow holds thirteen items, and the last one shows the pickup
        // arrangement.
        assertEquals(13, basic.getChildCount());
        assertEquals("家长接送", text(basic.getChildAt(12), R.id.seal_detail_value));
        FlowLayout health = (FlowLayout) dossier.findViewById(R.id.stu_report_dossier_two_flow);
        assertEquals("150cm", text(health.getChildAt(0), R.id.public_type_txt_value));
        // A health value that was never filled in shows the 未填写 placeholder.
        assertEquals("未填写", text(health.getChildAt(1), R.id.public_type_txt_value));
        TextView title = (TextView) dossier.findViewById(R.id.stu_report_dossier_health_title);
        // Index 2 of getCompoundDrawables is the right-hand drawable. Teachers get none, and the
        // click below starts nothing.
        assertNull("no add icon for teachers", title.getCompoundDrawables()[2]);
        click(title);
        assertNull(shadowOf(dossier).peekNextStartedActivity());
    }

    /** J6: a pupil's own dossier; 健康信息 opens the form, every item is required; saved values show. */
    @Test
    public void pupilFillsHealth() throws Exception {
        TestServer.login(server, "s1");
        // With type stu, the pupil's own dossier opens, and its health title carries the add icon.
        StuReportGetDossierActivity dossier = start(StuReportGetDossierActivity.class, "title", "张小明", "id", "201", "type", "stu");
        TextView title = (TextView) dossier.findViewById(R.id.stu_report_dossier_health_title);
        TestServer.waitUntil(() -> "健康信息".equals(title.getText().toString()));
        assertNotNull("add icon for the pupil", title.getCompoundDrawables()[2]);
        click(title);
        StuReportDossierHealthActivity form = open(dossier, StuReportDossierHealthActivity.class);
        RecyclerView items = list(form);
        // The form starts from the stored values, so the first item is already filled in.
        assertEquals("150cm", text(row(items, 0), R.id.public_type_txt_edit_value));
        fill(items, 1, R.id.public_type_txt_edit_value, "40kg");
        fill(items, 2, R.id.public_type_txt_edit_value, "   ");
        tap(form, "提交");
        // The toast names the missing item's label followed by 未填写.
        assertEquals("spaces are not a value", "视力，未填写", toast());
        fill(items, 2, R.id.public_type_txt_edit_value, "5.0");
        tap(form, "提交");
        TestServer.waitUntil(form::isFinishing);
        back(form, dossier);
        FlowLayout health = (FlowLayout) dossier.findViewById(R.id.stu_report_dossier_two_flow);
        // The dossier reloads after the result and shows the saved weight and vision.
        TestServer.waitUntil(() -> "40kg".equals(text(health.getChildAt(1), R.id.public_type_txt_value)));
        assertEquals("5.0", text(health.getChildAt(2), R.id.public_type_txt_value));
    }

    /** J7: past scores per subject for the term; another term shows its exams. */
    @Test
    public void pastScoresByTerm() throws Exception {
        TestServer.login(server, "s1");
        StuReportDossierScoreMainActivity scores = start(StuReportDossierScoreMainActivity.class,
                "title", "张小明", "id", "201", "type", "stu");
        RecyclerView list = list(scores);
        // Term 2 has one subject. After switching to row 0, there are two, and each row lists its
        // exams as label:score chips.
        TestServer.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("科目:数学", text(row(list, 0), R.id.stu_report_score_name));
        pickTerm(scores, "2024-2025学年第一学期", 0);
        TestServer.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        FlowLayout exams = (FlowLayout) row(list, 0).findViewById(R.id.stu_report_dossier_score_flow);
        assertEquals("期中:88", text(exams.getChildAt(0), R.id.selected_item_name));
        assertEquals("期末:91", text(exams.getChildAt(1), R.id.selected_item_name));
    }

    /** The term picker opened while the scores load: the reply, dropped there, still closes the dialog. */
    @Test
    public void termPickerOpenedWhileScoresLoad() throws Exception {
        TestServer.login(server, "s1");
        final Dialog loading;
        final ChoiceTermActivity choice;
        // The block holds the store's lock while the screen starts and the term picker opens. The
        // test relies on the stub server needing that lock to answer, so the scores reply can only
        // arrive after the scores screen is paused.
        synchronized (server.getStore()) {
            StuReportDossierScoreMainActivity scores = start(StuReportDossierScoreMainActivity.class,
                    "title", "张小明", "id", "201", "type", "stu");
            loading = ShadowDialog.getLatestDialog();
            tap(scores, "2024-2025学年第一学期");
            choice = open(scores, ChoiceTermActivity.class);
        }
        TestServer.waitUntil(() -> list(choice).getAdapter().getItemCount() == 2);
        // The reply reached a paused screen, and its loading dialog is closed all the same.
        assertFalse(loading.isShowing());
    }

    /**
     * J8: menu 58 shows the teachers' comments on the pupil, read-only, of the current term, which
     * the home screen keeps right after a login from the personal tab.
     */
    @Test
    public void pupilReadsTeacherComments() throws Exception {
        // An empty saved term makes the home screen fetch and store the current term after login,
        // which the next wait observes.
        UserPreferences.getInstance().saveTermId("");
        UserPreferences.getInstance().saveTermName("");
        CityMainActivity home = Robolectric.buildActivity(CityMainActivity.class).setup().get();
        TestServer.loginFromPersonalTab(home, "s1", "s1pass", true);
        TestServer.waitUntil(() -> !UserPreferences.getInstance().getTermId().isEmpty());
        // the pupil's tiles come with the menu reply
        TestServer.waitUntil(() -> {
            TestServer.tapTile(home, "教师评语");
            return true;
        });
        StuReportTeaVoteTallActivity tall = open(home, StuReportTeaVoteTallActivity.class);
        ArrayList<View> term = new ArrayList<>();
        // The comments screen opens on the term the home screen stored.
        tall.findViewById(R.id.sq_toolbar).findViewsWithText(term, "2024-2025学年第一学期", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, term.size());
        RecyclerView list = list(tall);
        TestServer.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // Each title is the commenting teacher's name followed by a fixed suffix.
        assertEquals("李老师老师的评语", text(row(list, 0), R.id.stu_report_content_bean_title));
        assertEquals("上课认真，积极发言。", text(row(list, 0), R.id.stu_report_content_bean_content));
        row(list, 0).performClick();
        assertNull(shadowOf(tall).peekNextStartedActivity());
        // A pupil gets no bottom button for adding a comment.
        assertEquals(View.GONE, tall.findViewById(R.id.public_bottom_button).getVisibility());

        // A term whose menu comes back empty empties the list.
        server.getStore().find("menus", "menuid", "58").add("sections", new JsonArray());
        // Row 0 is the other term; the reload that follows finds no sections, so the list empties.
        pickTerm(tall, "2024-2025学年第一学期", 0);
        TestServer.waitUntil(() -> list.getAdapter().getItemCount() == 0);
    }

    /** J9: a teacher comments on a pupil without comments, then reads and edits it from the comment list. */
    @Test
    public void teacherWritesAndEditsComment() throws Exception {
        TestServer.login(server, "t1");
        // The class tab lists each pupil with a count of comments or, with none yet, the 未评 mark.
        StuReportTeaVoteTallDetailActivity classes = start(StuReportTeaVoteTallDetailActivity.class, "title", "教师评语", "id", "58");
        RecyclerView pupils = tab(classes);
        TestServer.waitUntil(() -> pupils.getAdapter().getItemCount() == 2);
        assertEquals("已有 1 位老师寄语", text(row(pupils, 0), R.id.stu_report_tea_vote_detail_content));
        assertEquals("未评", text(row(pupils, 1), R.id.stu_report_tea_vote_detail_date));

        row(pupils, 1).performClick();
        StuReportTeaVoteAddActivity add = open(classes, StuReportTeaVoteAddActivity.class);
        // The hint names the chosen pupil, so the add form received that pupil.
        assertEquals("点击添加周小红的老师寄语!",
                ((EditText) add.findViewById(R.id.public_type_long_txt_edit_value)).getHint().toString());
        ((EditText) add.findViewById(R.id.public_type_long_txt_edit_value)).setText("字写得工整");
        tap(add, "提交");
        TestServer.waitUntil(add::isFinishing);
        // Stored under content id 581 with the writing teacher's name in the title and the pupil
        // id 202.
        JsonObject stored = entry("581", "王老师老师的评语");
        assertEquals("202", stored.get("stuid").getAsString());
        back(add, classes);
        // The second pupil now also counts one comment after the tab reloads.
        TestServer.waitUntil(() -> "已有 1 位老师寄语".equals(text(row(pupils, 1), R.id.stu_report_tea_vote_detail_content)));

        row(pupils, 1).performClick();
        StuReportTeaVoteTallActivity tall = open(classes, StuReportTeaVoteTallActivity.class);
        assertEquals("isadd: no second comment", View.GONE, tall.findViewById(R.id.public_bottom_button).getVisibility());
        // Tapping the teacher's own comment opens the same add screen, this time for editing.
        row(list(tall), 0).performClick();
        StuReportTeaVoteAddActivity edit = open(tall, StuReportTeaVoteAddActivity.class);
        ((EditText) edit.findViewById(R.id.public_type_long_txt_edit_value)).setText("字写得更工整了");
        tap(edit, "提交");
        TestServer.waitUntil(edit::isFinishing);
        // The object fetched before the edit now holds the new text, so the store changed that
        // entry in place instead of adding one.
        assertEquals("字写得更工整了", stored.get("content").getAsString());
        back(edit, tall);
        assertEquals("字写得更工整了", text(row(list(tall), 0), R.id.stu_report_content_bean_content));
        // Unlike the section screen in J4, the comment list stays open after an edit and shows the
        // new text itself.
        assertFalse(tall.isFinishing());
    }
}
