/*
 * Exercises LoginActivity and AlterActivity against a StubServer started fresh for each test. Each
 * test checks what the screen does (toasts, dialogs, finishing with RESULT_OK) and what ends up in
 * the server's store and in Base.user. Field input goes through type(). Each expected toast is
 * awaited and then cleared by toast(), which lets back-to-back checks look for the same message.
 * Seed users are looked up by username through seed(), and the tests rely on their seeded ids,
 * passwords and phone numbers.
 */
package com.selvabex.app.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.selvabex.TestServer;
import com.selvabex.base.App;
import com.selvabex.base.Base;
import com.selvabex.db.GreenDaoManager;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login, forgotten password and password change against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Clears the toast after a match. Without the reset, a second wait for the same text, as in
     * loginRefusals, would pass on the old toast before the new one appears.
     */
    private static void toast(String text) throws Exception {
        TestServer.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    private JsonObject seed(String username) {
        return server.getStore().find("users", "username", username);
    }

    /** J5: a teacher logs in, is stored, and is restored when the app starts again. */
    @Test
    public void teacherLoginLastsAcrossRestart() throws Exception {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.login_username, "t1");
        type(a, R.id.login_password, "t1pass");
        a.findViewById(R.id.login_submit).performClick();
        // The login reply arrives asynchronously, and the activity finishing is the sign it
        // handled a successful one.
        TestServer.waitUntil(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("王老师", Base.user.getName());
        String key = UserPreferences.getInstance().getSession_key();
        // GreenDaoManager returns the same object for the stored session key, not an equal copy.
        assertSame(Base.user, GreenDaoManager.getInstance().getUser(key));
        // The device's push registration id is sent at login and stored under t1's user id, 101.
        assertEquals(JPushInterface.getRegistrationID(a), server.getStore().find("push_devices", "user_id", "101")
                .get("appid").getAsString());

        Base.user = null;
        ((App) RuntimeEnvironment.getApplication()).onCreate();
        assertEquals(key, Base.user.getSession_key());
        assertEquals("tea", Base.user.getUser_type());
    }

    /** Pupils log in with logstu; a login shared by two teachers asks which (user_duplication). */
    @Test
    public void pupilLoginAndSharedTeacherLogin() throws Exception {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Switches the form to pupil login before submitting. Without this, s1 is refused, as
        // loginRefusals shows.
        a.findViewById(R.id.login_stu).performClick();
        type(a, R.id.login_username, "s1");
        type(a, R.id.login_password, "s1pass");
        a.findViewById(R.id.login_submit).performClick();
        TestServer.waitUntil(a::isFinishing);
        assertEquals("stu", Base.user.getUser_type());

        LoginActivity b = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(b, R.id.login_username, "t3");
        type(b, R.id.login_password, "t3pass");
        b.findViewById(R.id.login_submit).performClick();
        // The progress dialog is replaced by the choice dialog once the reply names two accounts.
        // Waiting for any dialog that is not a progress dialog catches that switch.
        TestServer.waitUntil(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        AlertDialog pick = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, pick.getListView().getAdapter().getCount());
        // Choosing the second entry logs in as user 104, and only then does the activity finish.
        shadowOf(pick.getListView()).performItemClick(1);
        TestServer.waitUntil(b::isFinishing);
        assertEquals("104", Base.user.getUser_id());
        assertEquals(Activity.RESULT_OK, shadowOf(b).getResultCode());
    }

    /** Empty fields, a wrong password and a pupil's login as a teacher are refused. */
    @Test
    public void loginRefusals() throws Exception {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View submit = a.findViewById(R.id.login_submit);
        // Checks run in field order: an empty username is reported before a missing password.
        submit.performClick();
        toast("请输入用户名");
        type(a, R.id.login_username, "t1");
        submit.performClick();
        toast("请输入密码");
        type(a, R.id.login_password, "wrong");
        submit.performClick();
        toast("用户名或密码错误");
        // s1 is a pupil with the right password, but the form is still in teacher mode. The
        // refusal therefore reads the same as for a wrong password.
        type(a, R.id.login_username, "s1");
        type(a, R.id.login_password, "s1pass");
        submit.performClick();
        toast("用户名或密码错误");
        // No refusal finishes the activity or leaves a user set.
        assertFalse(a.isFinishing());
        assertNull(Base.user);
    }

    /** J6: a teacher resets a forgotten password with the code sent to the phone. */
    @Test
    public void resetForgottenPassword() throws Exception {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        a.findViewById(R.id.login_forget).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.reset_layout).getVisibility());
        type(a, R.id.reset_phone, "13900000000");
        a.findViewById(R.id.reset_get_code).performClick();
        // A number bound to no account gets no code.
        toast("该手机号码未绑定账号");
        type(a, R.id.reset_phone, "13800000001");
        a.findViewById(R.id.reset_get_code).performClick();
        toast("验证码已发送");
        // The code is read back from the store, since the test cannot receive the message sent to
        // the phone.
        String code = server.getStore().find("reset_codes", "user_id", "101").get("code").getAsString();
        type(a, R.id.reset_code, "000");
        type(a, R.id.reset_password, "newpass");
        a.findViewById(R.id.reset_submit).performClick();
        toast("验证码错误");
        type(a, R.id.reset_code, code);
        a.findViewById(R.id.reset_submit).performClick();
        toast("密码已重置，请登录");
        assertEquals("newpass", seed("t1").get("password").getAsString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.login_layout).getVisibility());
        // A successful reset deletes the code, so the code cannot be used twice.
        assertEquals(0, server.getStore().list("reset_codes").size());
    }

    /** J9: the password change needs the right old password. */
    @Test
    public void changePassword() throws Exception {
        // AlterActivity needs a logged-in user, which is set here directly instead of through the
        // login screen.
        TestServer.login(server, "t1");
        AlterActivity a = Robolectric.buildActivity(AlterActivity.class).setup().get();
        type(a, R.id.alter_old, "nope");
        type(a, R.id.alter_new, "t1new");
        a.findViewById(R.id.alter_submit).performClick();
        // A wrong old password leaves the activity open, so the same screen is reused for the
        // retry.
        toast("原密码错误");
        type(a, R.id.alter_old, "t1pass");
        a.findViewById(R.id.alter_submit).performClick();
        TestServer.waitUntil(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("t1new", seed("t1").get("password").getAsString());
    }
}
