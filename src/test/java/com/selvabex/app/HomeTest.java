/*
 * Drives the home activity through its main flows, each test against a freshly seeded server
 * started in setUp and stopped in tearDown. Tests edit the server's store before or during a run
 * to steer its replies, then launch the home screen. They wait with TestServer.waitUntil for grid
 * item counts or toast texts that show a reply has been handled. Taps go through tapTile, and the
 * started helper pops the next activity intent, so each assertion sees only what the last tap
 * started.
 */
package com.selvabex.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonPrimitive;
import com.selvabex.TestServer;
import com.selvabex.app.auto_update.UploadDataService;
import com.selvabex.app.bossbox.BoxMainActivity;
import com.selvabex.app.login.LoginActivity;
import com.selvabex.app.stuReport.StuReportTeaVoteTallActivity;
import com.selvabex.base.Base;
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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.Duration;

import static com.selvabex.TestServer.tapTile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's jobs from the launcher against the server replacement, then its rules. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * A new server per test, so store edits in one test don't leak into the next.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        // lets ButterKnife's click debouncing re-enable itself before the next test
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    private static CityMainActivity launch() {
        CityMainActivity a = Robolectric.buildActivity(CityMainActivity.class).setup().get();
        // Advances the main looper clock by 600ms, so work the screen posts with a delay during
        // start has run before the test looks at it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return a;
    }

    private static RecyclerView.Adapter<?> grid(Activity a) {
        return ((RecyclerView) a.findViewById(R.id.oa_base_layout)).getAdapter();
    }

    private static String started(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        // Null means nothing was started since the last call, which the assertNull checks rely on.
        return next == null ? null : next.getComponent().getClassName();
    }

    /** J1: the launcher opens the OA tab: local banner pictures, 0202 ticker, logged-out tiles. */
    @Test
    public void startShowsBannerTickerAndTiles() throws Exception {
        // Removes the first two seed banners before launch, so the start reads the shortened list.
        server.getStore().list("banners").remove(0);
        server.getStore().list("banners").remove(0);
        final CityMainActivity a = launch();
        final TextView ticker = (TextView) a.findViewById(R.id.oa_base_set_name);
        TestServer.waitUntil(() -> ticker.getText().toString().startsWith("校内公示第1号\t\t\t校内公示第2号"));
        // Launching the home screen also starts the upload service.
        assertEquals(UploadDataService.class.getName(),
                shadowOf(a.getApplication()).getNextStartedService().getComponent().getClassName());

        OaRecyclerFragment oa = (OaRecyclerFragment) a.getSupportFragmentManager().findFragmentByTag("oa");
        ViewPager pager = (ViewPager) oa.getChildFragmentManager()
                .findFragmentById(R.id.fragment_cycle_viewpager_content).getView().findViewById(R.id.cycle_view_pager);
        TestServer.waitUntil(() -> pager.getAdapter() != null);
        assertEquals(6, pager.getAdapter().getCount());
        assertNotNull(((ImageView) pager.getChildAt(0)).getDrawable());

        assertEquals(13, grid(a).getItemCount());
        // Building the grid a second time must leave 13 tiles, so a rebuild replaces the tiles
        // rather than appending to them.
        oa.initView();
        assertEquals(13, grid(a).getItemCount());
        tapTile(a, "党建");
        assertEquals("com.selvabex.app.school.SchoolNewsActivity", started(a));
    }

    /** J2, J3: teachers get the fixed set; pupils get the server menu; the header reloads it. */
    @Test
    public void tilesByRoleAndHeaderReload() throws Exception {
        // login sets Base.user directly, so the screen launched next starts as that seed user.
        TestServer.login(server, "t1");
        CityMainActivity tea = launch();
        TestServer.waitUntil(() -> grid(tea).getItemCount() == 16);
        tapTile(tea, "教师评语");
        assertEquals("com.selvabex.app.stuReport.StuReportTeaVoteTallDetailActivity", started(tea));

        TestServer.login(server, "s1");
        CityMainActivity stu = launch();
        TestServer.waitUntil(() -> grid(stu).getItemCount() == 13);
        // Dropping one menu entry on the server and then tapping the header shows that the header
        // fetches the menu anew: the count falls from 13 to 12.
        server.getStore().list("menus").remove(0);
        tapTile(stu, "学生综合评价");
        TestServer.waitUntil(() -> grid(stu).getItemCount() == 12);
    }

    /** J3 error path: an HTTP error keeps the built-in pupil tiles, whose header reloads the menu. */
    @Test
    public void menuHttpErrorFallsBackToBuiltInTiles() throws Exception {
        // A plain string in the menus list makes the menu request fail with status 500, which the
        // screen reports in a toast before falling back to 4 built-in tiles.
        server.getStore().list("menus").add(new JsonPrimitive("not a menu"));
        TestServer.login(server, "s1");
        CityMainActivity a = launch();
        TestServer.waitUntil(() -> "数据错误:500".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4, grid(a).getItemCount());

        // JsonPrimitive compares by value, so a new instance removes the bad entry and the reload
        // can succeed.
        server.getStore().list("menus").remove(new JsonPrimitive("not a menu"));
        tapTile(a, "点击重新加载学生综合评价");
        TestServer.waitUntil(() -> grid(a).getItemCount() == 13);
    }

    /**
     * J4: login gate; a login from the personal tab keeps the rights, so the first tap opens the
     * screen; rights gate (fetch, save, tap again).
     */
    @Test
    public void tileGates() throws Exception {
        // While logged out, the tap shows a toast and opens the login screen instead of the tile's
        // screen.
        CityMainActivity out = launch();
        tapTile(out, "校长信箱");
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), started(out));

        CityMainActivity a = launch();
        TestServer.loginFromPersonalTab(a, "t1", "t1pass", false);
        TestServer.waitUntil(() -> grid(a).getItemCount() == 16 && "成功获取权限".equals(ShadowToast.getTextOfLatestToast()));
        tapTile(a, "校长信箱");
        assertEquals(BoxMainActivity.class.getName(), started(a));

        // Saving an empty UserAdmin drops the rights, so the next tap starts nothing and fetches
        // them. The wait ends once the fetched rights have been saved, and the third tap then
        // opens the screen.
        UserPreferences.getInstance().saveUserAdmin(new UserAdmin());
        tapTile(a, "校长信箱");
        assertNull(started(a));
        TestServer.waitUntil(() -> "1".equals(UserPreferences.getInstance().getUserAdmin().getIsheadmasters()));
        tapTile(a, "校长信箱");
        assertEquals(BoxMainActivity.class.getName(), started(a));
    }

    /** Pupils: report tiles closed this term are refused; open ones start their screen. */
    @Test
    public void pupilTileRules() throws Exception {
        TestServer.login(server, "s1");
        CityMainActivity a = launch();
        TestServer.waitUntil(() -> grid(a).getItemCount() == 13);
        // Three tiles, three outcomes: a refusal toast, nothing started, and the report screen.
        tapTile(a, "自我评价");
        assertEquals("本学期暂不开放", ShadowToast.getTextOfLatestToast());
        tapTile(a, "成长记录");
        assertNull(started(a));
        tapTile(a, "教师评语");
        assertEquals(StuReportTeaVoteTallActivity.class.getName(), started(a));
    }

    /** J12: the set button opens the version page; the update service stops when its task ends. */
    @Test
    public void versionPageAndUpdateService() throws Exception {
        CityMainActivity a = launch();
        a.findViewById(R.id.oa_main_set).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(VsionDetailActivity.class.getName(), next.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(VsionDetailActivity.class, next).setup().get();
        assertEquals("智慧校园 V1.0", ((TextView) page.findViewById(R.id.vsion_name)).getText().toString());

        ServiceController<UploadDataService> service = Robolectric.buildService(UploadDataService.class)
                .create().startCommand(0, 1);
        assertFalse(shadowOf(service.get()).isStoppedBySelf());
        // Polls for up to 45s of real time, running the main looper every 200ms, until the service
        // has called stopSelf.
        long end = System.currentTimeMillis() + 45000;
        while (!shadowOf(service.get()).isStoppedBySelf() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(200);
        }
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    /** J19: back twice within 3 s leaves; a second press after 3 s only warns again. */
    @Test
    public void backTwiceLeaves() throws Exception {
        CityMainActivity a = launch();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // Waits past the 3s window, so the next press counts as a first press and only warns
        // again.
        Thread.sleep(3300);
        ShadowToast.reset();
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // Turns System.exit into a SecurityException carrying its status, so the JVM survives the
        // third press. checkPermission allows everything else, including resetting the manager in
        // the finally block.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        // The activity was finished before exit was attempted.
        assertTrue(a.isFinishing());
    }
}
