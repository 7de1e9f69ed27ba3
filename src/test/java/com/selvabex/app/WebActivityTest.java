/*
 * A Robolectric test checks that WebActivity loads the URI passed in "uri_tag" into its WebView
 * and puts the "title_tag" text in the toolbar. A stub server is started and user t1 logged in so
 * that the test can build the URI with the user's session key.
 */
package com.selvabex.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.selvabex.TestServer;
import com.selvabex.base.Base;
import com.selvabex.newcity.R;
import com.selvabex.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        // Base.user is static and outlives the activity, so it is cleared here to keep this login
        // from reaching later tests in the same process.
        Base.user = null;
        server.stop();
    }

    /** 课程表 tile, logged in: the timetable page with the session key goes to the WebView. */
    @Test
    public void timetableLoadsTheGivenPage() {
        TestServer.login(server, "t1");
        // The session key is appended to the URI, and the URI is then expected back unchanged as
        // the WebView's last loaded URL.
        String uri = "https://school.example/kcb.aspx?sessionkey=" + Base.user.getSession_key();
        Bundle bundle = new Bundle();
        bundle.putString("uri_tag", uri);
        bundle.putString("title_tag", "课程表");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtras(bundle);
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();

        WebView web = (WebView) activity.findViewById(R.id.web_view);
        assertEquals(uri, shadowOf(web).getLastLoadedUrl());
        ViewGroup bar = (ViewGroup) activity.findViewById(R.id.sq_toolbar);
        // The title is taken as the toolbar's second child, so this assert depends on the
        // toolbar's child order.
        View title = bar.getChildAt(1);
        assertEquals("课程表", ((TextView) title).getText().toString());
    }
}
