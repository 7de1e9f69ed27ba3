/*
 * Exercises the recipient picker on its own, logged in as t1, opened with the same object_tag
 * Bundle the compose screen passes. Each test waits for the two seeded groups, then works through
 * the group check boxes, the search screen, or an empty server reply. It reads back the picker's
 * result list from the same extra. The open, back, clickText and row helpers come from
 * NoticeActivityTest, so rows are addressed by adapter position after a forced layout.
 */
package com.selvabex.app.notice.cyc;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import com.selvabex.TestServer;
import com.selvabex.app.bean.ChildBean;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static com.selvabex.app.notice.NoticeActivityTest.back;
import static com.selvabex.app.notice.NoticeActivityTest.clickText;
import static com.selvabex.app.notice.NoticeActivityTest.open;
import static com.selvabex.app.notice.NoticeActivityTest.rowText;
import static com.selvabex.app.notice.NoticeActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The recipient picker's rules: a group check box checks or unchecks all its members (李老师 sits
 * in 教务处 and 德育处), and search returns the users checked there.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactNewSActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.login(server, "t1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the picker as the compose screen does, with the users picked so far. */
    private static ActivityController<ContactNewSActivity> picker(ArrayList<ChildBean> picked) throws Exception {
        Bundle bundle = new Bundle();
        // The users picked so far travel under object_tag, and the picker returns its selection
        // under the same key.
        bundle.putParcelableArrayList("object_tag", picked);
        Intent intent = new Intent().putExtras(bundle);
        ActivityController<ContactNewSActivity> pick = Robolectric.buildActivity(ContactNewSActivity.class, intent).setup();
        // Returns only once both groups are listed, so callers can click rows straight away.
        TestServer.waitUntil(() -> rows(pick.get(), R.id.contact_new_right).getAdapter().getItemCount() == 2);
        return pick;
    }

    private static ArrayList<ChildBean> result(ContactNewSActivity pick) {
        // Throws NullPointerException if the picker never set a result intent.
        return shadowOf(pick).getResultIntent().getParcelableArrayListExtra("object_tag");
    }

    private static String counts(ContactNewSActivity pick) {
        // Joins the count labels of the two group rows, each read as checked/total. For example,
        // "2/2 1/1" once the first group's box selects both its members, one of whom is also the
        // second group's only member.
        return rowText(pick, R.id.contact_new_right, 0, R.id.contacts_count) + " " + rowText(pick, R.id.contact_new_right, 1, R.id.contacts_count);
    }

    @Test
    public void groupCheckAndUncheck() throws Exception {
        ActivityController<ContactNewSActivity> pick = picker(new ArrayList<ChildBean>());
        // Checking the first group's box selects both its members; because one of them also
        // belongs to the second group, that group reads 1/1 as well.
        rows(pick.get(), R.id.contact_new_right).getChildAt(0).findViewById(R.id.contacts_group_check_box).performClick();
        assertEquals("2/2 1/1", counts(pick.get()));
        clickText(pick.get().getWindow().getDecorView(), "确定");
        ArrayList<ChildBean> picked = result(pick.get());
        // Two users even though one member appears in both groups, so the result holds each user
        // once.
        assertEquals(2, picked.size());

        // Opened again with both picked: unchecking 教务处 drops both, 李老师 from 德育处 as well.
        ActivityController<ContactNewSActivity> again = picker(picked);
        // Reopened with the earlier result, the picker rebuilds both groups' counts from the
        // passed list alone.
        assertEquals("2/2 1/1", counts(again.get()));
        rows(again.get(), R.id.contact_new_right).getChildAt(0).findViewById(R.id.contacts_group_check_box).performClick();
        // Unchecking the first group clears its members everywhere, so the second group's shared
        // member drops to 0/1 too.
        assertEquals("0/2 0/1", counts(again.get()));
        clickText(again.get().getWindow().getDecorView(), "确定");
        assertEquals(0, result(again.get()).size());
    }

    @Test
    public void noCategoriesLeaveThePickerEmpty() throws Exception {
        // Overrides the user-list request so it succeeds with no user types at all.
        server.on("get_gxxcnotice_user", r -> "{\"result\":\"true\",\"usertypes\":[]}");
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("object_tag", new ArrayList<ChildBean>());
        ActivityController<ContactNewSActivity> pick = Robolectric.buildActivity(ContactNewSActivity.class, new Intent().putExtras(bundle)).setup();
        // The loading dialog closing is the only sign that the empty reply was handled.
        TestServer.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, ((ListView) pick.get().findViewById(R.id.contact_new_left)).getCount());
    }

    @Test
    public void searchReturnsTheCheckedUsers() throws Exception {
        ActivityController<ContactNewSActivity> pick = picker(new ArrayList<ChildBean>());
        pick.get().findViewById(R.id.contact_new_st).performClick();
        ShadowActivity.IntentForResult toSearch = shadowOf(pick.get()).getNextStartedActivityForResult();
        ActivityController<ContactSearchActivity> search = open(pick, ContactSearchActivity.class, toSearch);
        // Each member once, though 李老师 is listed under two groups.
        assertEquals(2, rows(search.get(), R.id.contact_search_recycler).getAdapter().getItemCount());
        ((EditText) search.get().findViewById(R.id.contact_search_edit)).setText("李");
        // Typing filters at once with no wait, so the filter runs on the users already loaded.
        assertEquals(1, rows(search.get(), R.id.contact_search_recycler).getAdapter().getItemCount());
        rows(search.get(), R.id.contact_search_recycler).getChildAt(0).performClick();
        clickText(search.get().getWindow().getDecorView(), "确定");

        // The search screen's result flows into the picker, whose own result then holds just that
        // user; 102 is that user's id in the seed.
        back(pick, toSearch, search.get());
        ArrayList<ChildBean> picked = result(pick.get());
        assertEquals(1, picked.size());
        assertEquals("102", picked.get(0).getUserid());
    }
}
