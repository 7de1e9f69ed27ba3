/*
 * Drives FootBookMainActivity through Robolectric against a freshly started StubServer, then reads
 * back what its two FootBookAdapter lists show and what the server's "cookbook" store holds. Each
 * test opens the screen with open() and then polls through waitRows or TestServer.waitUntil,
 * because loads finish asynchronously. Rows are compared as "name count flag" strings in order, so
 * both content and sort order are checked. Edits made directly through server.getStore() show up
 * on the screen's next load.
 */
package com.selvabex.app.footbook;

import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The 食谱 tile's screen against the server replacement: the day's menu, popular dishes and
 * praising a dish, logged out and logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class FootBookMainActivityTest {
    private StubServer server;
    private FootBookMainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // Base.user is static and outlives a test, so it is cleared here. Tests that need a user
        // log in after this point.
        Base.user = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void open() {
        // setup() runs the activity through create, start and resume before the tests look at it.
        activity = Robolectric.buildActivity(FootBookMainActivity.class).setup().get();
    }

    private FootBookAdapter adapter(int listId) {
        ListAdapter a = ((ListView) activity.findViewById(listId)).getAdapter();
        // A ListView with header or footer views wraps its adapter in a HeaderViewListAdapter.
        // Unwrapping it gives back the FootBookAdapter, so item positions leave out those extra
        // views.
        return (FootBookAdapter) (a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a);
    }

    /** Each shown row as "name praise_num is_praise". */
    private List<String> rows(int listId) {
        List<String> out = new ArrayList<>();
        FootBookAdapter a = adapter(listId);
        for (int i = 0; i < a.getCount(); i++) {
            Foot f = a.getItem(i);
            out.add(f.getName() + " " + f.getPraise_num() + " " + f.getIs_praise());
        }
        return out;
    }

    private void waitRows(int listId, String... expected) throws Exception {
        List<String> want = Arrays.asList(expected);
        // Passes only when the rows match exactly and in this order. A list with the right dishes
        // in a different order keeps waiting.
        TestServer.waitUntil(() -> rows(listId).equals(want));
    }

    /** Taps the praise control of the popular row with this dish name. */
    private void praise(String name) {
        FootBookAdapter a = adapter(R.id.answer_tab1_xlist);
        for (int i = 0; i < a.getCount(); i++) {
            if (a.getItem(i).getName().equals(name)) {
                // A fresh row view from getView(i, null, ...) carries the adapter's click
                // handling, so clicking its praise control acts as a tap on that row. The loop
                // does not stop after a match, so every row with that name is tapped.
                a.getView(i, null, (ListView) activity.findViewById(R.id.answer_tab1_xlist))
                        .findViewById(R.id.footbook_item_praise).performClick();
            }
        }
    }

    private JsonArray praisers(String id) {
        // Returns the live praise array of the stored dish whose id matches. Adding to it changes
        // the stored data at once.
        return server.getStore().find("cookbook", "id", id).getAsJsonArray("praise");
    }

    @Test
    public void dayMenuShowsTodaysDishesOfTheChosenMeal() throws Exception {
        open();
        // The meal listed before any tap is the one the screen opens on. Tapping lunch swaps the
        // whole list.
        waitRows(R.id.footbook_day_xlist, "豆浆油条 2 false", "鸡蛋灌饼 0 false");
        activity.findViewById(R.id.footbook_type_lunch).performClick();
        waitRows(R.id.footbook_day_xlist, "红烧肉 3 false", "番茄炒蛋 1 false", "清炒时蔬 0 false");
    }

    @Test
    public void popularTabListsTheMealsDishesMostPraisedFirst() throws Exception {
        TestServer.login(server, "s1");
        open();
        // Logged in as s1, each dish s1 has praised shows true, and the list runs from the highest
        // count down.
        waitRows(R.id.answer_tab1_xlist, "小米粥 3 true", "豆浆油条 2 true", "鸡蛋灌饼 0 false");
        activity.findViewById(R.id.footbook_type_dinner).performClick();
        waitRows(R.id.answer_tab1_xlist, "牛肉面 1 true");
    }

    @Test
    public void praiseIsStoredAndTheListReloadsWithTheNewCount() throws Exception {
        TestServer.login(server, "t2");
        open();
        waitRows(R.id.answer_tab1_xlist, "小米粥 3 true", "豆浆油条 2 false", "鸡蛋灌饼 0 false");
        praise("豆浆油条");
        // The tap raises 豆浆油条 from 2 to 3 and flips its flag. 小米粥 is also at 3, yet the reloaded
        // list puts 豆浆油条 first.
        waitRows(R.id.answer_tab1_xlist, "豆浆油条 3 true", "小米粥 3 true", "鸡蛋灌饼 0 false");
        // The logged-in user's id is appended after the two earlier praisers of dish 1.
        assertEquals("[\"101\",\"201\",\"102\"]", praisers("1").toString());
    }

    @Test
    public void aDishIsPraisedOnceAndOnlyByALoggedInUser() throws Exception {
        TestServer.login(server, "t2");
        open();
        waitRows(R.id.answer_tab1_xlist, "小米粥 3 true", "豆浆油条 2 false", "鸡蛋灌饼 0 false");
        // Shown as praised: the tap sends nothing, so no progress dialog opens.
        praise("小米粥");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Praised elsewhere since the list was loaded: the server refuses a second praise.
        praisers("2").add("102");
        praise("鸡蛋灌饼");
        TestServer.waitUntil(() -> "已经赞过了".equals(ShadowToast.getTextOfLatestToast()));
        // Still one entry: the refused praise added nothing.
        assertEquals(1, praisers("2").size());

        Base.user = null;
        open();
        // Logged out, every flag is false, and 鸡蛋灌饼 now counts the praise added to the store
        // above.
        waitRows(R.id.answer_tab1_xlist, "小米粥 3 false", "豆浆油条 2 false", "鸡蛋灌饼 1 false");
        praise("豆浆油条");
        TestServer.waitUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // Dish 1 keeps its two seeded praisers, so nothing was stored for a logged-out tap.
        assertEquals(2, praisers("1").size());
    }

    @Test
    public void loadMoreAddsTheNextPageAndARefreshStartsAgain() throws Exception {
        JsonArray dishes = server.getStore().list("cookbook");
        // Twenty deep copies of the second stored dish, with ids 100 to 119, share its meal. That
        // gives 23 breakfast dishes in all.
        for (int i = 0; i < 20; i++) {
            JsonObject o = dishes.get(1).getAsJsonObject().deepCopy();
            o.addProperty("id", String.valueOf(100 + i));
            dishes.add(o);
        }
        open();
        // 15 rows is the first page. The remaining 8 arrive only after loading more.
        TestServer.waitUntil(() -> adapter(R.id.answer_tab1_xlist).getCount() == 15);
        ListView list = (ListView) activity.findViewById(R.id.answer_tab1_xlist);
        // Tapping the list's footer loads more: page 1 holds the last 8 of the 23 breakfast dishes.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)
                .findViewById(R.id.xlistview_footer_text).performClick();
        TestServer.waitUntil(() -> adapter(R.id.answer_tab1_xlist).getCount() == 23);
        Set<String> ids = new HashSet<>();
        for (int i = 0; i < 23; i++) {
            ids.add(adapter(R.id.answer_tab1_xlist).getItem(i).getId());
        }
        // A set of 23 distinct ids shows the second page repeats none of the first.
        assertEquals(23, ids.size());
        // A new meal type reloads from page 0.
        activity.findViewById(R.id.footbook_type_lunch).performClick();
        // Lunch's three seeded dishes replace all 23 rows, so the switch drops the loaded pages
        // instead of adding to them.
        waitRows(R.id.answer_tab1_xlist, "红烧肉 3 false", "番茄炒蛋 1 false", "清炒时蔬 0 false");
    }
}
