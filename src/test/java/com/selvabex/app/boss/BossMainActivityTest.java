/*
 * Robolectric tests of the leader's read-only screen of leave records, run against a stub server
 * that is started before each test and stopped after it. Each test logs in a seed user, copies
 * that user's stored rights into the preferences, and then sets up BossMainActivity. One test
 * follows a list row into the leave detail screen and checks that it offers no action. The other
 * checks that a user the server refuses gets a toast and a list holding a single item.
 */
package com.selvabex.app.boss;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selvabex.TestServer;
import com.selvabex.app.attennew.AttenDetailNewActivity;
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
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** 行政查看: leaders browse every leave record read-only. */
@RunWith(RobolectricTestRunner.class)
public class BossMainActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Logs the user in, then saves the rights object from that user's seed record as a UserAdmin
     * before building the activity, so the rights are in place when the screen is set up.
     */
    private ActivityController<BossMainActivity> start(String username) {
        TestServer.login(server, username);
        JsonObject rights = server.getStore().find("users", "username", username).getAsJsonObject("rights");
        UserPreferences.getInstance().saveUserAdmin(new Gson().fromJson(rights, UserAdmin.class));
        return Robolectric.buildActivity(BossMainActivity.class).setup();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void leaderBrowsesRecordsReadOnly() throws Exception {
        ActivityController<BossMainActivity> main = start("t1");
        RecyclerView list = main.get().findViewById(R.id.boss_main_recycler);
        // Four records and the footer.
        TestServer.waitUntil(() -> list.getAdapter().getItemCount() == 5);
        // Gives the list a fixed 480 by 1600 size and lays it out, so its rows exist as view
        // holders that can be found by adapter position and clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        // Adapter position 1 is the first record after position 0; the assertions below expect it
        // to open record id "3".
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.maintain_item_layout).performClick();

        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(AttenDetailNewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("3", intent.getStringExtra("id"));
        // getBooleanExtra is given the default true, so this assertion passes only if the intent
        // really carries "type" set to false.
        assertFalse(intent.getBooleanExtra("type", true));
        // Pauses the list screen before the detail screen is built, as Android does when one
        // activity starts another.
        main.pause();
        Activity detail = Robolectric.buildActivity(AttenDetailNewActivity.class, intent).setup().get();
        // The state text is filled only when the detail has loaded, so waiting on it also waits
        // for the name and the bottom views.
        TestServer.waitUntil(() -> "驳回请假".equals(text(detail, R.id.public_detail_state)));
        assertEquals("王老师", text(detail, R.id.public_detail_name));
        // Hiding the bottom action button is what makes the detail screen read-only for the
        // leader.
        assertEquals(View.GONE, detail.findViewById(R.id.public_detail_bottom_button).getVisibility());
        // A rejected request's flow has ended.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.public_detail_item_end_layout).getVisibility());
        assertEquals("请假流程已结束", text(detail, R.id.public_detail_item_end_txt));
    }

    /** A teacher whose leader flag is set but "0" passes the tile and is refused by the server. */
    @Test
    public void teacherWithoutTheRightIsRefused() throws Exception {
        ActivityController<BossMainActivity> main = start("t2");
        TestServer.waitUntil(() -> "没有查看权限".equals(ShadowToast.getTextOfLatestToast()));
        // The first test counts four records plus the footer as 5, so a count of 1 here means only
        // the footer was added.
        assertEquals(1, ((RecyclerView) main.get().findViewById(R.id.boss_main_recycler)).getAdapter().getItemCount());
    }
}
