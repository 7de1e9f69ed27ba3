/*
 * Checks MaintainNewAddActivity's validation as t1: which message each missing field gives and in
 * what order. It also checks that a refused session or an unreachable server leaves the form open
 * with nothing stored. submit() clicks the toolbar's 提交 and reads the latest toast right away, so
 * it sees only messages shown during the click. The sending path is followed with waitUntil
 * instead. pickSection() repeats the picker round trip that MaintainNewActivityTest drives by
 * hand.
 */
package com.selvabex.app.maintainnew.th;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selvabex.TestServer;
import com.selvabex.app.net.RetrofitGenerator;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.selvabex.app.maintainnew.MaintainNewActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The add form's checks, in the order it makes them, and what a refusal or a failed call leaves. */
@RunWith(RobolectricTestRunner.class)
public class MaintainNewAddActivityTest {
    private StubServer server;
    private MaintainNewAddActivity add;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.login(server, "t1");
        add = Robolectric.buildActivity(MaintainNewAddActivity.class).setup().get();
        // The form's startup dialog must close before tests act on the form, so later dialog
        // checks do not see it.
        TestServer.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Picks a section in ChoiceTagActivity and hands it back as the form's caller does. */
    private void pickSection(int position) throws Exception {
        add.findViewById(R.id.maintain_dep_choice).performClick();
        Intent pick = shadowOf(add).getNextStartedActivity();
        ChoiceTagActivity choice = Robolectric.buildActivity(ChoiceTagActivity.class, pick).setup().get();
        ListView sections = (ListView) choice.findViewById(R.id.choice_tag_list);
        TestServer.waitUntil(() -> sections.getAdapter().getCount() > 0);
        sections.performItemClick(null, position, position);
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, shadowOf(choice).getResultIntent());
    }

    private String submit() {
        click(add.findViewById(R.id.sq_toolbar), "提交");
        // Read without waiting, so only a toast raised during the click itself is seen.
        return ShadowToast.getTextOfLatestToast();
    }

    private void fill(int id, String text) {
        ((EditText) add.findViewById(id)).setText(text);
    }

    private PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void checksSectionContentPlaceHandlerAndGoodsInThatOrder() throws Exception {
        assertEquals("请选择报修部门", submit());
        pickSection(0);
        // Closing the handler popup without a choice leaves a section picked but no handler. The
        // handler check catches this further on.
        popup().dismiss();
        fill(R.id.trouble_content, "   ");
        assertEquals("blank text counts as empty", "请输入维修备注", submit());
        fill(R.id.trouble_content, "灯不亮");
        assertEquals("请输入地点", submit());
        fill(R.id.maintain_site_edit, "图书馆");
        // The handler check comes after content and place, so those had to be filled to reach it.
        assertEquals("未选择维修人员！重新选择报修部门", submit());

        PopupWindow handlers = popup();
        pickSection(1);
        // Section 1 has no admins, so no new popup opens and the latest one is still the dismissed
        // one.
        assertEquals("a section without admins asks for no handler", handlers, popup());
        assertEquals("网络维修", ((TextView) add.findViewById(R.id.maintain_dep_choice)).getText().toString());
        assertEquals("请输入维修物品", submit());
        // Only the two seeded requests remain, so no refused submit stored anything.
        assertEquals(2, server.getStore().list("maintain_requests").size());

        fill(R.id.maintain_good_name_edit, "灯管");
        submit();
        TestServer.waitUntil(add::isFinishing);
        JsonObject filed = server.getStore().list("maintain_requests").get(2).getAsJsonObject();
        assertEquals("2", filed.get("dep_id").getAsString());
        // With no handler, deal_user is sent as "0", and no picture gives an empty pics array.
        assertEquals("0", filed.get("deal_user").getAsString());
        assertEquals(0, filed.getAsJsonArray("pics").size());
    }

    @Test
    public void aRefusedOrFailedSendKeepsTheFormOpen() throws Exception {
        pickSection(1);
        fill(R.id.trouble_content, "网络断了");
        fill(R.id.maintain_site_edit, "机房");
        fill(R.id.maintain_good_name_edit, "交换机");

        // Closing the session on the server makes the next send refused while the form still holds
        // the old key.
        server.getStore().closeSession(Base.user.getSession_key());
        submit();
        Dialog progress = ShadowDialog.getLatestDialog();
        TestServer.waitUntil(() -> !progress.isShowing());
        // No toast has been shown in this test, so null means the refusal raised no message.
        assertNull("a refusal shows nothing", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertEquals(2, server.getStore().list("maintain_requests").size());

        // Pointing Retrofit at port 1 on the local host makes the call fail to connect, which
        // leads to the failure toast.
        RetrofitGenerator.setBaseUrl("http://127.0.0.1:1/");
        submit();
        TestServer.waitUntil(() -> "网络连接失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
    }
}
