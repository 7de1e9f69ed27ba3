/*
 * Sends real SOAP envelopes through RetrofitGenerator's API to a StubServer and checks the replies
 * at the Retrofit level rather than through screens. send() enqueues a call whose callback records
 * either the Response or the Throwable, then waits until one of them is set. The tests read those
 * two fields afterwards. flag() reads the header text each request carries. The JSON each
 * operation returns sits as a string inside the parsed envelope and is parsed again with result().
 */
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
import org.simpleframework.xml.core.Persister;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Real SOAP round trips through RetrofitGenerator to the server replacement, and the branches
 * the screens' callbacks take: a parsed body, no body (HTTP 500) and a failed call.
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
        // Both fields are cleared first, so the wait below cannot end on a previous call's
        // outcome.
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
        // Returning the call lets flag() read its request after the reply.
        return call;
    }

    /** The flag the screens read: the last "/" piece of the request's header text. */
    private static String flag(Call<ResEnv> call) {
        // Headers.toString gives one "name: value" line per header. After trimming, the piece
        // after the last slash is kept, so header text ending ".../login" gives "login". With
        // several headers, this piece comes from the end of the last one.
        String[] parts = call.request().headers().toString().trim().split("/");
        return parts[parts.length - 1];
    }

    private static ReqEnv login(String user, String password) {
        UserLoginReq req = new UserLoginReq();
        req.setUsername(user);
        req.setPassword(password);
        ReqEnv env = new ReqEnv();
        env.body = new ReqBody();
        // Only the login element is set. The other ReqBody fields stay unset, which selects the
        // operation sent.
        env.body.userLoginReq = req;
        return env;
    }

    private JsonObject result(String json) {
        return JsonParser.parseString(json).getAsJsonObject();
    }

    @Test
    public void loginChecksThePasswordAndOpensASession() throws Exception {
        Call<ResEnv> call = send(RetrofitGenerator.getWeatherInterfaceApi().user_login(login("t1", "t1pass")));
        assertEquals("login", flag(call));
        JsonObject user = result(response.body().body.userLoginRes.result);
        assertEquals("true", user.get("result").getAsString());
        assertEquals("tea", user.get("user_type").getAsString());
        String key = user.get("session_key").getAsString();
        // The session key in the reply must map to a user in the store.
        assertNotNull(server.getStore().userBySession(key));

        // The session opens the operations that need one: t1 holds every right.
        ReqEnv env = new ReqEnv();
        env.body = new ReqBody();
        // The same envelope object is reused below with a different key.
        env.body.userGetAdminReq = new UserGetAdminReq(key);
        send(RetrofitGenerator.getWeatherInterfaceApi().get_user_right(env));
        assertEquals("1", result(response.body().body.adminRes.result).get("isgxxcnotice").getAsString());

        send(RetrofitGenerator.getWeatherInterfaceApi().user_login(login("t1", "wrong")));
        JsonObject refused = result(response.body().body.userLoginRes.result);
        assertEquals("false", refused.get("result").getAsString());
        // A refused login carries an error code and no session key.
        assertTrue(refused.has("error_code"));
        assertFalse(refused.has("session_key"));

        env.body.userGetAdminReq = new UserGetAdminReq("no-such-session");
        send(RetrofitGenerator.getWeatherInterfaceApi().get_user_right(env));
        // An unknown session gets result "false" inside an otherwise normal reply.
        assertEquals("false", result(response.body().body.adminRes.result).get("result").getAsString());
    }


    /** The car master lookup's reply binds to its field (the body's root is strict). */
    @Test
    public void carMasterReplyBinds() throws Exception {
        // Parsed directly with Simple XML's Persister, with no server involved.
        ResEnv env = new Persister().read(ResEnv.class, "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + "<get_car_masterResponse xmlns=\"http://tempuri.org/\"><get_car_masterResult>{}</get_car_masterResult>"
                + "</get_car_masterResponse></soap:Body></soap:Envelope>");
        assertEquals("{}", env.body.carAdminDepRes.result);
    }

    @Test
    public void aReplyWithoutBodyAndAFailedCallReachTheirBranches() throws Exception {
        // An empty SOAP Body names no operation: the server answers a fault with HTTP 500.
        ReqEnv empty = new ReqEnv();
        empty.body = new ReqBody();
        Call<ResEnv> call = send(RetrofitGenerator.getWeatherInterfaceApi().stu_report_get_menu(empty));
        // The fault comes back through onResponse as a Response, not a failure, with no parsed
        // body.
        assertEquals(500, response.code());
        assertNull(response.body());
        // The flag is still readable, since it comes from the request, not the reply.
        assertEquals("studies_menu", flag(call));

        server.stop();
        call = send(RetrofitGenerator.getWeatherInterfaceApi().user_login(login("t1", "t1pass")));
        // With the server down, onFailure runs instead of onResponse.
        assertNull(response);
        assertNotNull(failure);
        assertEquals("login", flag(call));
        // Started again before tearDown calls stop.
        server.start(0);
    }
}
