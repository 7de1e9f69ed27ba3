package com.selvabex.app.net;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selvabex.TestServer;
import com.selvabex.app.net.login.UserLoginReq;
import com.selvabex.app.net.user.UserGetAdminReq;
import com.selvabex.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * A real SOAP round trip through RetrofitGenerator to the server replacement: the request
 * envelope, the SOAPAction flag the screens read, and the parsed reply.
 */
@RunWith(RobolectricTestRunner.class)
public class SoapLayerTest {
    private StubServer server;
    private Response<ResEnv> response;
    private Throwable failure;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Enqueues the call as the screens do and idles the main looper until its callback ran. */
    private Call<ResEnv> send(Call<ResEnv> call) throws Exception {
        response = null;
        failure = null;
        call.enqueue(new Callback<ResEnv>() {
            @Override
            public void onResponse(Call<ResEnv> c, Response<ResEnv> r) {
                response = r;
            }

            @Override
            public void onFailure(Call<ResEnv> c, Throwable t) {
                failure = t;
            }
        });
        TestServer.waitUntil(() -> response != null || failure != null);
        return call;
    }

    /** The flag the screens read: the last "/" piece of the request's header text. */
    private static String flag(Call<ResEnv> call) {
        String[] parts = call.request().headers().toString().trim().split("/");
        return parts[parts.length - 1];
    }

    private JsonObject result(String json) {
        return JsonParser.parseString(json).getAsJsonObject();
    }

    @Test
    public void loginOpensASessionThatOtherOperationsAccept() throws Exception {
        UserLoginReq req = new UserLoginReq();
        req.setUsername("t1");
        req.setPassword("t1pass");
        ReqEnv env = new ReqEnv();
        env.body = new ReqBody();
        env.body.userLoginReq = req;
        Call<ResEnv> call = send(RetrofitGenerator.getWeatherInterfaceApi().user_login(env));
        assertEquals("login", flag(call));
        JsonObject user = result(response.body().body.userLoginRes.result);
        assertEquals("true", user.get("result").getAsString());
        assertEquals("tea", user.get("user_type").getAsString());
        String key = user.get("session_key").getAsString();
        assertNotNull(server.getStore().userBySession(key));

        // The session opens the operations that need one: t1 holds every right.
        env.body = new ReqBody();
        env.body.userGetAdminReq = new UserGetAdminReq(key);
        send(RetrofitGenerator.getWeatherInterfaceApi().get_user_right(env));
        assertEquals("1", result(response.body().body.adminRes.result).get("isgxxcnotice").getAsString());
    }
}
