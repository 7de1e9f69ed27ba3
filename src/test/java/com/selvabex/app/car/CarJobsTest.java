/*
 * Robolectric tests of the car screens, run against a stub server and its store: booking a car,
 * viewing one's own requests, and a car master approving a request, then the booking form's field
 * checks and the error paths. Screens are driven by hand: open() takes the next started intent and
 * builds that screen with the caller paused, and back() returns a finished screen's result through
 * onActivityResult. tap() idles the main looper after each click, so clicks posted by the views
 * run before the next step. Tests assert on the UI and on the "car_requests" collection, which
 * starts with two requests.
 */
package com.selvabex.app.car;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selvabex.TestServer;
import com.selvabex.app.car.bean.CarDoType;
import com.selvabex.app.car.bean.CarMainBean;
import com.selvabex.app.car.bean.DepBean;
import com.selvabex.base.Base;
import com.selvabex.db.UserAdmin;
import com.selvabex.db.UserPreferences;
import com.selvabex.newcity.R;
import com.selvabex.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The three car jobs from the 用车 tile's screen against the server replacement, then the booking
 * form's rules and error paths.
 */
@RunWith(RobolectricTestRunner.class)
public class CarJobsTest {
    /**
     * January 1 of next year always falls after today, so times picked in that year lie in the
     * future whenever the test runs.
     */
    private static final int NEXT_YEAR = Calendar.getInstance().get(Calendar.YEAR) + 1;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Logs the seed user in and caches their rights as the home screen does after get_user_right. */
    private void login(String username) {
        TestServer.login(server, username);
        // The rights object on the seed user is cached as a UserAdmin, since the screens check
        // these rights (such as the car master right) locally.
        JsonObject rights = server.getStore().find("users", "username", username).getAsJsonObject("rights");
        UserPreferences.getInstance().saveUserAdmin(new Gson().fromJson(rights, UserAdmin.class));
    }

    /**
     * Collects the toolbar views whose text contains the given text and taps the last one found.
     * If none match, get(-1) throws, which fails the test.
     */
    private static void clickMenu(Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        a.findViewById(R.id.sq_toolbar).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        tap(found.get(found.size() - 1));
    }

    private static RecyclerView.Adapter<?> adapter(Activity a, int id) {
        return ((RecyclerView) a.findViewById(id)).getAdapter();
    }

    /**
     * Lays the list out at 480 by 1600 so its rows exist as view holders; without layout
     * findViewHolderForAdapterPosition would find nothing to tap.
     */
    private static void clickRow(Activity a, int id, int position) {
        RecyclerView list = a.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        tap(list.findViewHolderForAdapterPosition(position).itemView);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks, then runs what the click posted (ButterKnife re-enables its clicks by a post). */
    private static void tap(View view) {
        view.performClick();
        // Runs the tasks that the click posted to the main looper, so a second tap on the same
        // view is not ignored.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the screen the caller started, with the caller stepping back as Android does. */
    private static <T extends Activity> ActivityController<T> open(ActivityController<?> from, Class<T> cls) {
        // getNextStartedActivity takes the intent off the queue, so each open() call gets the next
        // screen the caller started.
        Intent intent = shadowOf(from.get()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // The caller is paused before the new screen is set up, in Android's order.
        from.pause();
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** Hands the finished screen's result back to the caller through onActivityResult. */
    private static void back(ActivityController<?> done, ActivityController<?> caller) {
        ShadowActivity shadow = shadowOf(done.get());
        // Requires the screen to have finished, so a screen that never calls finish() fails here
        // instead of returning an empty result.
        assertTrue(done.get().isFinishing());
        done.pause();
        caller.resume();
        // The finished screen's own intent is the one the caller started, which lets Robolectric
        // match the request code it was started with.
        shadowOf(caller.get()).receiveResult(done.get().getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        // Stops and destroys the finished screen to complete its lifecycle after the caller has
        // the result.
        done.stop().destroy();
    }

    @Test
    public void bookACar() throws Exception {
        login("t2");
        ActivityController<CarMainActivity> main = Robolectric.buildActivity(CarMainActivity.class).setup();
        // t2 has three requests listed before the booking.
        TestServer.waitUntil(() -> adapter(main.get(), R.id.car_main_recycler).getItemCount() == 3);

        clickMenu(main.get(), "申请");
        ActivityController<CarReqActivity> form = open(main, CarReqActivity.class);

        tap(form.get().findViewById(R.id.car_req_choice_car));
        ActivityController<CarChoiceActivity> deps = open(form, CarChoiceActivity.class);
        TestServer.waitUntil(() -> adapter(deps.get(), R.id.car_choice_recycler).getItemCount() == 2);
        // Row 1 of the department list is 后勤处, stored below as departmentid "2".
        clickRow(deps.get(), R.id.car_choice_recycler, 1);
        back(deps, form);
        assertEquals("后勤处", text(form.get(), R.id.car_req_choice_car));

        tap(form.get().findViewById(R.id.car_req_do_type));
        ActivityController<CarDoTypeActivity> types = open(form, CarDoTypeActivity.class);
        ListView typeList = types.get().findViewById(R.id.car_do_type_list);
        TestServer.waitUntil(() -> typeList.getCount() == 2);
        // Clicks the first type without a view, through the list's item-click listener.
        typeList.performItemClick(null, 0, 0);
        back(types, form);
        assertEquals("公务外出", text(form.get(), R.id.car_req_do_type));

        // The return time comes from the date and time window.
        tap(form.get().findViewById(R.id.car_req_in_school));
        PopupWindow window = shadowOf(form.get().getApplication()).getLatestPopupWindow();
        ((DatePicker) window.getContentView().findViewById(R.id.pop_date)).updateDate(NEXT_YEAR, 0, 1);
        ((TimePicker) window.getContentView().findViewById(R.id.pop_time)).setHour(17);
        ((TimePicker) window.getContentView().findViewById(R.id.pop_time)).setMinute(30);
        // Pressing set writes the chosen date and time into the return field and must close the
        // window.
        tap(window.getContentView().findViewById(R.id.set));
        assertFalse(window.isShowing());

        ((EditText) form.get().findViewById(R.id.car_req_do_site)).setText("科技馆");
        ((EditText) form.get().findViewById(R.id.car_req_do_dep)).setText("李老师");
        clickMenu(form.get(), "确定");
        TestServer.waitUntil(() -> form.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form.get()).getResultCode());
        // Two requests are seeded, so the new request is appended at index 2.
        JsonObject stored = server.getStore().list("car_requests").get(2).getAsJsonObject();
        assertEquals("申请中", stored.get("state").getAsString());
        assertEquals("2", stored.get("departmentid").getAsString());
        assertEquals("公务外出", stored.get("type_name").getAsString());
        // The return time is stored as year/month/day hours:minutes, with zero-padded month and
        // day: NEXT_YEAR, January 1, 17:30.
        assertEquals(NEXT_YEAR + "/01/01 17:30", stored.get("end_time").getAsString());

        back(form, main);
        // The form's RESULT_OK, passed back, makes the list reload from three rows to four.
        TestServer.waitUntil(() -> adapter(main.get(), R.id.car_main_recycler).getItemCount() == 4);
        // Row 0 is the new request; its click passes the row's CarMainBean as the "object_tag"
        // extra, and the bean's id must match the stored one.
        clickRow(main.get(), R.id.car_main_recycler, 0);
        assertEquals(stored.get("id").getAsString(), ((CarMainBean)
                shadowOf(main.get()).getNextStartedActivity().getParcelableExtra("object_tag")).getId());
    }

    @Test
    public void seeMyRequests() throws Exception {
        login("t2");
        ActivityController<CarMainActivity> main = Robolectric.buildActivity(CarMainActivity.class).setup();
        // Without the car master right there is no review tab.
        assertEquals(View.GONE, main.get().findViewById(R.id.car_main_tabs).getVisibility());
        // Own requests load even without the review tab.
        TestServer.waitUntil(() -> adapter(main.get(), R.id.car_main_recycler).getItemCount() == 3);

        clickRow(main.get(), R.id.car_main_recycler, 1);
        ActivityController<CarDetailActivity> detail = open(main, CarDetailActivity.class);
        // The state text is empty until the detail has loaded, so a non-empty value shows the load
        // is done.
        TestServer.waitUntil(() -> text(detail.get(), R.id.car_item_state).length() > 0);
        assertEquals("已通过", text(detail.get(), R.id.car_item_state));
        assertTrue(text(detail.get(), R.id.car_detail_fiv).contains("区教育局"));
        assertTrue(text(detail.get(), R.id.car_detail_eight).contains("同意，注意安全"));
        // For an approved request the approval remark row is shown, and the action button stays
        // hidden from the requester.
        assertEquals(View.VISIBLE, detail.get().findViewById(R.id.car_detail_eight).getVisibility());
        assertEquals(View.GONE, detail.get().findViewById(R.id.public_bottom_button).getVisibility());
    }

    @Test
    public void approveARequest() throws Exception {
        login("t1");
        ActivityController<CarMainActivity> main = Robolectric.buildActivity(CarMainActivity.class).setup();
        // t1 holds the car master right, so the review tab exists and tapping it swaps the list to
        // the review adapter.
        tap(main.get().findViewById(R.id.car_main_review));
        // The type check matters because the own-requests adapter may load first; only
        // CarAdminListAdapter with three rows shows the review list is ready.
        TestServer.waitUntil(() -> adapter(main.get(), R.id.car_main_recycler) instanceof CarAdminListAdapter
                && adapter(main.get(), R.id.car_main_recycler).getItemCount() == 3);

        clickRow(main.get(), R.id.car_main_recycler, 0);
        ActivityController<CarDetailActivity> detail = open(main, CarDetailActivity.class);
        View button = detail.get().findViewById(R.id.public_bottom_button);
        TestServer.waitUntil(() -> button.getVisibility() == View.VISIBLE);
        // A pending request shows no approval remark until one is made.
        assertEquals(View.GONE, detail.get().findViewById(R.id.car_detail_eight).getVisibility());

        tap(button);
        ActivityController<CarAdminDoActivity> act = open(detail, CarAdminDoActivity.class);
        ListView choices = act.get().findViewById(R.id.car_admin_do_list);
        // The two choices are fixed in the screen, so no wait on the server is needed.
        assertEquals(2, choices.getCount());
        clickMenu(act.get(), "提交");
        // Submitting with no choice made is refused at once, with no request sent.
        assertEquals("请选择审批操作", ShadowToast.getTextOfLatestToast());
        // Choice 0 is the approval that produces the 已通过 state checked below.
        choices.performItemClick(null, 0, 0);
        ((EditText) act.get().findViewById(R.id.car_admin_do_text)).setText("按时返校");
        clickMenu(act.get(), "提交");
        TestServer.waitUntil(() -> act.get().isFinishing());

        back(act, detail);
        // The result coming back makes the detail reload, and the new state, remark and hidden
        // button then show.
        TestServer.waitUntil(() -> text(detail.get(), R.id.car_item_state).equals("已通过"));
        assertEquals(View.VISIBLE, detail.get().findViewById(R.id.car_detail_eight).getVisibility());
        assertTrue(text(detail.get(), R.id.car_detail_eight).contains("按时返校"));
        assertEquals(View.GONE, button.getVisibility());
        // The store's request "2" is now approved, so the change reached the server.
        assertEquals("已通过", server.getStore().find("car_requests", "id", "2").get("state").getAsString());
    }

    /** Taps a picker field and hands back the bean as the picker returns it. */
    private static void pick(ActivityController<CarReqActivity> form, int viewId, Parcelable bean) {
        // Taps the field and hands the started intent straight back with RESULT_OK and the bean
        // under "object_tag", so no picker screen is built.
        tap(form.get().findViewById(viewId));
        shadowOf(form.get()).receiveResult(shadowOf(form.get()).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("object_tag", bean));
    }

    @Test
    public void theFormNamesEachMissingField() throws Exception {
        login("t2");
        ActivityController<CarReqActivity> form = Robolectric.buildActivity(CarReqActivity.class).setup();
        clickMenu(form.get(), "确定");
        // The checks run in a fixed order: type, department, destination, teacher, and then the
        // times, so each fix shows the next message.
        assertEquals("请选择用车类型", ShadowToast.getTextOfLatestToast());

        CarDoType type = new CarDoType();
        type.setType_id("1");
        type.setType_name("公务外出");
        pick(form, R.id.car_req_do_type, type);
        clickMenu(form.get(), "确定");
        assertEquals("请选择部门", ShadowToast.getTextOfLatestToast());

        DepBean dep = new DepBean();
        dep.setDepartmentid("1");
        dep.setDepartmentname("校长办公室");
        pick(form, R.id.car_req_choice_car, dep);
        clickMenu(form.get(), "确定");
        assertEquals("请填写用车到达地点", ShadowToast.getTextOfLatestToast());

        ((EditText) form.get().findViewById(R.id.car_req_do_site)).setText("科技馆");
        clickMenu(form.get(), "确定");
        assertEquals("请填写用车教师", ShadowToast.getTextOfLatestToast());
        assertFalse(form.get().isFinishing());

        // A departure set after the return is refused first.
        tap(form.get().findViewById(R.id.car_req_out_school));
        PopupWindow window = shadowOf(form.get().getApplication()).getLatestPopupWindow();
        ((DatePicker) window.getContentView().findViewById(R.id.pop_date)).updateDate(NEXT_YEAR, 0, 1);
        // Sets a departure in January of next year while the return time stays at its default,
        // making the departure later than the return.
        tap(window.getContentView().findViewById(R.id.set));
        clickMenu(form.get(), "确定");
        assertEquals("返校时间在用车时间之前", ShadowToast.getTextOfLatestToast());
        // Still the two seeded requests: no refused form was stored.
        assertEquals(2, server.getStore().list("car_requests").size());
    }

    @Test
    public void aRefusalOrAFailedCallKeepsTheFormOpenWithAMessage() throws Exception {
        login("t2");
        ActivityController<CarReqActivity> form = Robolectric.buildActivity(CarReqActivity.class).setup();
        CarDoType type = new CarDoType();
        type.setType_id("1");
        DepBean dep = new DepBean();
        dep.setDepartmentid("1");
        pick(form, R.id.car_req_do_type, type);
        pick(form, R.id.car_req_choice_car, dep);
        ((EditText) form.get().findViewById(R.id.car_req_do_site)).setText("科技馆");
        ((EditText) form.get().findViewById(R.id.car_req_do_dep)).setText("李老师");

        // Closing the session in the store makes the server refuse the next call; the form shows
        // the re-login message and stays open.
        server.getStore().closeSession(Base.user.getSession_key());
        clickMenu(form.get(), "确定");
        TestServer.waitUntil(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.get().isFinishing());

        // With the server stopped, the call fails outright and the form shows the fail_do_not
        // string.
        server.stop();
        clickMenu(form.get(), "确定");
        TestServer.waitUntil(() -> form.get().getString(R.string.fail_do_not).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.get().isFinishing());
        // Starts the server again, so tearDown stops a running server.
        server.start(0);
    }
}
