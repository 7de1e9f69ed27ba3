/*
 * Checks the school news list opened the way its home tile opens it, with no login. The first page
 * shows ten items, and a scroll to the end loads the next two. Scrolling past the last page shows
 * a toast, and a tapped row opens a detail dialog. Eleven items are added to the store under
 * column 0203 before the screen starts; with the seeded item, the test expects twelve in total.
 */
package com.selvabex.app.school;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SchoolNewsActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** 校园新闻 tile, logged out: its column only, page two on scrolling, a tapped row shows the item. */
    @Test
    public void columnPagesAndOpensAnItem() throws Exception {
        // Eleven added items plus the seeded one fill one full page of ten and a second page of
        // two.
        for (int i = 1; i <= 11; i++) {
            JsonObject item = new JsonObject();
            item.addProperty("no", "0203");
            item.addProperty("newslist_head", "运动会快讯" + i);
            item.addProperty("newslist_date", "2024-09-22");
            item.addProperty("newslist_content", "快讯内容" + i);
            server.getStore().list("news").add(item);
        }
        // The extras are the ones the tile sends; id_tag matches the no given to every added item.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SchoolNewsActivity.class)
                .putExtra("type", false).putExtra("id_tag", "0203").putExtra("title_tag", "校园新闻");
        SchoolNewsActivity activity = Robolectric.buildActivity(SchoolNewsActivity.class, intent).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.school_news_recycler);

        TestServer.waitUntil(() -> list.getAdapter().getItemCount() == 10);
        // Idling the main looper finishes queued layout work, so position 0 has a view holder to
        // click.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = (TextView) dialog.findViewById(android.R.id.message);
        // Row 0 holds the seeded item, whose text differs from every added one.
        assertTrue(message.getText().toString().contains("秋季运动会于本周一上午在操场开幕"));
        dialog.dismiss();

        // Reaching the end of the list requests the next page, which brings the last two items.
        TestServer.scrollToEnd(list);
        TestServer.waitUntil(() -> list.getAdapter().getItemCount() == 12);
        // Past the last page: told so, the rows stay. A drag scrolls in small steps; the first one
        // shows that the end moved.
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollBy(0, 1);
        TestServer.scrollToEnd(list);
        TestServer.waitUntil(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
        // The failed load of a third page leaves the twelve rows in place.
        assertEquals(12, list.getAdapter().getItemCount());
    }
}
