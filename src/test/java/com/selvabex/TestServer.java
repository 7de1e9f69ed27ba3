package com.selvabex;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.selvabex.app.login.LoginActivity;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.base.Base;
import com.selvabex.db.User;
import com.selvabex.newcity.R;
import com.selvabex.stub.Store;
import com.selvabex.stub.StubServer;

import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: starts the server replacement in-process on a free port with fresh seed data,
 * points the app at it, logs seed users in, and runs the main looper until a reply has arrived.
 */
public final class TestServer {
    private TestServer() {
    }

    public static StubServer start() throws Exception {
        StubServer server = new StubServer(Store.load()).start(0);
        RetrofitGenerator.setBaseUrl("http://127.0.0.1:" + server.getPort() + "/");
        return server;
    }

    /** Opens a session for the seed user with this username and makes it Base.user. */
    public static User login(StubServer server, String username) {
        JsonObject seed = server.getStore().find("users", "username", username);
        User user = new User();
        user.setUser_id(seed.get("user_id").getAsString());
        user.setName(seed.get("name").getAsString());
        user.setUser_type(seed.get("user_type").getAsString());
        user.setHead_pic(seed.has("head_pic") ? seed.get("head_pic").getAsString() : "");
        user.setSession_key(server.getStore().openSession(seed));
        Base.user = user;
        return user;
    }

    /**
     * Logs in as a user does from the launcher: the 个人中心 tab of the home screen opens the login
     * screen, the user types their name and password, and the login hands its result back.
     */
    public static void loginFromPersonalTab(Activity home, String username, String password, boolean pupil) throws Exception {
        home.findViewById(R.id.main_bottom_new).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started).setup().get();
        if (pupil) {
            login.findViewById(R.id.login_stu).performClick();
        }
        ((EditText) login.findViewById(R.id.login_username)).setText(username);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_submit).performClick();
        waitUntil(login::isFinishing);
        shadowOf(home).receiveResult(started, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
    }

    /** Taps the home grid's row showing this text (a tile or the header). */
    public static void tapTile(Activity home, String text) {
        ArrayList<View> found = new ArrayList<>();
        home.findViewById(R.id.oa_base_layout).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View v = found.get(0);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        v.performClick();
    }

    /** The bytes that this address answers with; fails when it doesn't answer 200. */
    public static byte[] fetch(String address) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        assertEquals(address, 200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /**
     * Runs the main looper until the condition holds; fails after 10 s. A condition that throws
     * (a row not laid out yet) counts as not yet holding.
     */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            Exception last = null;
            try {
                if (condition.call()) {
                    return;
                }
            } catch (Exception e) {
                last = e;
            }
            if (System.currentTimeMillis() > end) {
                AssertionError error = new AssertionError("timed out waiting for the reply");
                if (last != null) {
                    error.initCause(last);
                }
                throw error;
            }
            Thread.sleep(20);
        }
    }

    /** Lays the list out short, so that its rows overflow, and scrolls down to its end. */
    public static void scrollToEnd(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 300);
        list.scrollBy(0, 10000);
    }
}
