/*
 * Robolectric tests drive the personal-centre tab of CityMainActivity and the ChoiceTermActivity
 * term picker against a StubServer. They check both what the views show and what the server's
 * store holds. Most tests first call login(), which stores the user the way the login screen
 * leaves it, and then open the tab with centre(). Server replies arrive asynchronously, so results
 * are awaited with TestServer.waitUntil instead of being asserted right after a click. tearDown
 * drains the main looper before it stops the server.
 */
package com.selvabex.app;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selvabex.TestServer;
import com.selvabex.app.album.AlbumOneActivity;
import com.selvabex.app.bean.TermBean;
import com.selvabex.app.login.AlterActivity;
import com.selvabex.app.login.AlterCllActivity;
import com.selvabex.app.login.LoginActivity;
import com.selvabex.base.Base;
import com.selvabex.db.GreenDaoManager;
import com.selvabex.db.User;
import com.selvabex.db.UserPreferences;
import com.selvabex.final_tag.Photo;
import com.selvabex.newcity.R;
import com.selvabex.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The personal centre's jobs from the 个人中心 tab, and the term picker. */
@RunWith(RobolectricTestRunner.class)
public class UserCentreTest {
    /**
     * Set in setUp and stopped in tearDown, so each test talks to its own StubServer instance.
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
        // Stopped only after the looper has idled, so main-thread tasks left by the test run while
        // the server is still up.
        server.stop();
    }

    /** Logs in as LoginActivity leaves it: Base.user, the stored user and the session key. */
    private User login(String username) {
        // Gives the in-memory login; the next two lines add the persisted copies that the asserts
        // in logout() later expect to be cleared.
        User user = TestServer.login(server, username);
        GreenDaoManager.getInstance().saveNote(user);
        UserPreferences.getInstance().saveSession_key(user.getSession_key());
        return user;
    }

    /** Launches the app and opens the 个人中心 tab. */
    private static CityMainActivity centre() throws Exception {
        // setup() takes the activity through create, start and resume before the tab button is
        // clicked.
        CityMainActivity a = Robolectric.buildActivity(CityMainActivity.class).setup().get();
        a.findViewById(R.id.main_bottom_new).performClick();
        // Advances the main looper's clock by 600 ms so that work the tab switch posts with a
        // delay has run before the caller inspects views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return a;
    }

    private static String text(Activity a, int id) {
        // Throws ClassCastException if the id names a view that is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** J7: name and phone shown, current term kept; logged out the tab opens the login. */
    @Test
    public void personalCentre() throws Exception {
        // No login has happened yet, so opening the tab must start LoginActivity instead of
        // showing a user.
        CityMainActivity out = centre();
        assertEquals(LoginActivity.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());

        login("t1");
        CityMainActivity a = centre();
        // The phone number comes from a server reply, so the test polls for it; once it shows, the
        // name from the same user is asserted directly.
        TestServer.waitUntil(() -> text(a, R.id.user_content).equals("13800000001"));
        assertEquals("王老师", text(a, R.id.user_name));
        // The current term is written to UserPreferences asynchronously; its id is awaited before
        // its name is checked.
        TestServer.waitUntil(() -> UserPreferences.getInstance().getTermId().equals("2"));
        assertEquals("2024-2025学年第一学期", UserPreferences.getInstance().getTermName());
        a.findViewById(R.id.user_change_password).performClick();
        assertEquals(AlterActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** J8: a picture from the album (or the camera) is uploaded and becomes the user's picture. */
    @Test
    public void changeAvatar() throws Exception {
        User user = login("t1");
        CityMainActivity a = centre();
        // Granted up front so the camera and storage checks behind the head-picture popup pass
        // without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File file = File.createTempFile("head", ".jpg");
        // Four known bytes, later compared with what the server serves back for the new picture
        // address.
        Files.write(file.toPath(), new byte[]{1, 2, 3, 4});
        Photo photo = new Photo();
        photo.setPath(file.getAbsolutePath());
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(photo);

        a.findViewById(R.id.user_set_head).performClick();
        // The popup's popu_select_two choice leads to the album picker, as the next assert
        // confirms.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popu_select_two).performClick();
        Intent album = shadowOf(a).getNextStartedActivity();
        assertEquals(AlbumOneActivity.class.getName(), album.getComponent().getClassName());
        // Hands back the same "album_tag" list that AlbumOneActivity returns, as if one photo had
        // been picked.
        shadowOf(a).receiveResult(album, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("album_tag", photos));
        // Polls the User object returned by login, so the test passes only if the new picture
        // address is written into that same instance.
        TestServer.waitUntil(() -> user.getHead_pic().endsWith(file.getName()));
        JsonObject seed = server.getStore().find("users", "username", "t1");
        // The server's record and the in-memory user must end up with the same picture address.
        assertEquals(Base.user.getHead_pic(), seed.get("head_pic").getAsString());
        assertArrayEquals(new byte[]{1, 2, 3, 4}, TestServer.fetch(Base.user.getHead_pic()));

        a.findViewById(R.id.user_set_head).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popu_select_one).performClick();
        Intent camera = shadowOf(a).getNextStartedActivity();
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        // The camera writes to the file at FileCamera.photo_camera rather than returning data, so
        // the test writes two bytes there and then returns a null result intent.
        Files.write(new File(com.selvabex.final_tag.FileCamera.photo_camera).toPath(), new byte[]{5, 6});
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        // The uploaded camera picture gets a name containing "_IMG_" and ending in ".jpg".
        TestServer.waitUntil(() -> user.getHead_pic().endsWith(".jpg") && user.getHead_pic().contains("_IMG_"));
    }

    /** J10: the new phone number (confirmed by the code) shows in the personal centre. */
    @Test
    public void changePhone() throws Exception {
        login("t1");
        CityMainActivity a = centre();
        a.findViewById(R.id.user_tell).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        // Robolectric does not launch started activities, so the test builds AlterCllActivity
        // itself from the intent the centre started.
        AlterCllActivity cll = Robolectric.buildActivity(AlterCllActivity.class, started).setup().get();
        ((EditText) cll.findViewById(R.id.alter_cll_phone)).setText("13911112222");
        cll.findViewById(R.id.alter_cll_get_code).performClick();
        TestServer.waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // Reads the code the server stored when "get code" was tapped, keyed by the user id "101"
        // that this class uses for t1.
        String code = server.getStore().find("phone_codes", "user_id", "101").get("code").getAsString();
        ((EditText) cll.findViewById(R.id.alter_cll_code)).setText(code);
        cll.findViewById(R.id.alter_cll_submit).performClick();
        TestServer.waitUntil(cll::isFinishing);
        // Forwards the phone screen's result code to the centre by hand, which makes the centre
        // refresh and show the new number.
        shadowOf(a).receiveResult(started, shadowOf(cll).getResultCode(), null);
        TestServer.waitUntil(() -> text(a, R.id.user_content).equals("13911112222"));
    }

    /** J11: logout sends the push registration id; the user is cleared and the login opens. */
    @Test
    public void logout() throws Exception {
        User user = login("t1");
        // Seeds a push_devices record for this device's registration id, so the test can check
        // that logout removes it (asserted as size 0 below).
        String appid = JPushInterface.getRegistrationID(RuntimeEnvironment.getApplication());
        JsonObject device = new JsonObject();
        device.addProperty("appid", appid);
        device.addProperty("user_id", "101");
        server.getStore().list("push_devices").add(device);
        CityMainActivity a = centre();
        a.findViewById(R.id.user_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitUntil(() -> Base.user == null);
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertNull(GreenDaoManager.getInstance().getUser(user.getSession_key()));
        // The session key is reset to an empty string, not null.
        assertEquals("", UserPreferences.getInstance().getSession_key());
        // The server must also have dropped the session, not only the app.
        assertNull(server.getStore().userBySession(user.getSession_key()));
        assertEquals(0, server.getStore().list("push_devices").size());
        assertEquals("未登录", text(a, R.id.user_name));
    }

    /** J16: the term picker lists the terms and returns the one tapped. */
    @Test
    public void pickTerm() throws Exception {
        login("t1");
        ChoiceTermActivity a = Robolectric.buildActivity(ChoiceTermActivity.class).setup().get();
        RecyclerView list = (RecyclerView) a.findViewById(R.id.public_recycler);
        // Waits for both the adapter count and the laid-out child count, so that getChildAt(0)
        // below returns a row view.
        TestServer.waitUntil(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        list.getChildAt(0).findViewById(R.id.selected_item_name).performClick();
        assertTrue(a.isFinishing());
        // The tapped term comes back as a TermBean under "data"; the first row of the two is the
        // 2023-2024 second term.
        TermBean term = shadowOf(a).getResultIntent().getParcelableExtra("data");
        assertEquals("2023-2024学年第二学期", term.getName());
    }
}
