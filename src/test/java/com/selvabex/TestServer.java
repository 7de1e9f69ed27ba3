package com.selvabex;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.base.Base;
import com.selvabex.db.User;
import com.selvabex.stub.Store;
import com.selvabex.stub.StubServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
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
