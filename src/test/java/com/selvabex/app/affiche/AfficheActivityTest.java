/*
 * A Robolectric test opens AfficheActivity logged out for column "0202" and checks paging and
 * search against the stub server. The first page holds 10 items, and scrolling to the end loads 3
 * more for 13. A search for "食堂" replaces the list with one match, and a search for a headline of
 * another column empties it and shows the "暂无数据" toast. The list is polled with waitUntil because
 * every change comes from a server reply.
 */
package com.selvabex.app.affiche;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.selvabex.TestServer;
import com.selvabex.newcity.R;
import com.selvabex.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AfficheActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** 公告 tile, logged out: two pages of 0202, then a search that matches one and one that matches none. */
    @Test
    public void listsPagesAndSearches() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AfficheActivity.class)
                .putExtra("id_tag", "0202").putExtra("title_tag", "校内公示");
        AfficheActivity activity = Robolectric.buildActivity(AfficheActivity.class, intent).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.school_news_recycler);
        EditText search = (EditText) activity.findViewById(R.id.school_news_search_text);

        TestServer.waitUntil(() -> list.getAdapter().getItemCount() == 10);
        // Lets pending main-thread updates from the first page finish before scrolling, so the
        // scroll reaches the end of a complete list.
        shadowOf(Looper.getMainLooper()).idle();
        TestServer.scrollToEnd(list);
        // 13 after one scroll means the second page brings only 3 items, one page of 10 plus 3.
        TestServer.waitUntil(() -> list.getAdapter().getItemCount() == 13);

        search.setText("食堂");
        activity.findViewById(R.id.school_news_search).performClick();
        // The count drops from 13 to 1, so a search replaces the list instead of appending to it.
        TestServer.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // findViewHolderForAdapterPosition below returns a holder only after the new result has
        // been laid out.
        shadowOf(Looper.getMainLooper()).idle();
        TextView head = (TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.school_news_item_head);
        assertEquals("食堂招标结果公示", head.getText().toString());

        // A headline of another column does not match here.
        search.setText("运动会");
        activity.findViewById(R.id.school_news_search).performClick();
        TestServer.waitUntil(() -> list.getAdapter().getItemCount() == 0);
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
    }
}
