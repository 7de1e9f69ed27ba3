/*
 * Shows two paged lists of car requests in one RecyclerView whose adapter is switched by showTab:
 * the user's own requests and, for a car master, those waiting for review. Each list has its own
 * rows, current page, end flag and latest Call. getMine and getReview record the page and call
 * before enqueueing. onResponse tells the replies apart by which result field is set, drops any
 * reply that is not the latest call of its list, and merges the rest through addPage.
 * Pull-to-refresh reloads page 0 of the shown list, scrolling to the end asks for the next page
 * until a short page arrives, and results from the request and detail screens reload page 0.
 */
package com.selvabex.app.car;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selvabex.app.car.bean.CarMainBean;
import com.selvabex.app.car.bean.CarRes;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.car.CarGetAdminListReq;
import com.selvabex.app.net.car.CarGetUserListReq;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.db.UserPreferences;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.ColorRgbUtil;
import com.selvabex.jpush.Logger;
import com.selvabex.newcity.R;
import com.selvabex.recycerview.EndlessRecyclerOnScrollListener;
import com.selvabex.recycerview.RecycleViewDivider;
import com.selvabex.view.SQToolBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 用车: the user's own car requests (CarMainAdapter) and the "申请" entry to CarReqActivity. A car
 * master (iscarmaster) also gets the "待审批" tab with the requests to review (CarAdminListAdapter),
 * whose rows open CarDetailActivity for request 1201.
 */
public class CarMainActivity extends BaseActivity implements Callback<ResEnv> {
    private static final String TAG = CarMainActivity.class.getSimpleName();
    /**
     * Rows in a full page: a page with fewer rows than this marks the end of its list.
     */
    private static final int SIZE = 10;

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView tab_mine, tab_review;
    private CarMainAdapter mine_adapter;
    private CarAdminListAdapter review_adapter;
    private List<CarMainBean> mine_list = new ArrayList<>();
    private List<CarMainBean> review_list = new ArrayList<>();
    /**
     * The page asked for last in each list; addPage uses it to decide whether the reply replaces
     * the list (page 0) or extends it.
     */
    private int mine_page = 0, review_page = 0;
    /**
     * Set from the last accepted reply. It becomes true once a page comes back short, after which
     * onLoadMore asks for nothing more in that list.
     */
    private boolean mine_end, review_end;
    /** The latest request of each list; only its reply fills the list. */
    private Call<ResEnv> mine_call, review_call;
    /** True while the review tab is shown. */
    private boolean is_review = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_main);
        initSQToolbar();
        // initRecycler must run before initTabs, since showTab sets an adapter on recyclerView and
        // uses both adapters that initRecycler creates.
        initRecycler();
        initTabs();
        // Only the own list loads at start; the review list loads when its tab is tapped.
        getMine(0, true);
    }

    private void initSQToolbar() {
        toolbar.setTitle("用车");
        toolbar.addMenuText(1, "申请");
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View v, int id) {
                startActivityForResult(new Intent(mActivity, CarReqActivity.class), 1101);
            }
        });
    }

    /** The tabs show only for a car master; everyone else sees their own requests alone. */
    private void initTabs() {
        tab_mine = (TextView) findViewById(R.id.car_main_mine);
        tab_review = (TextView) findViewById(R.id.car_main_review);
        View tabs = findViewById(R.id.car_main_tabs);
        // The flag is compared as "1".equals(...), so a missing flag counts as not a car master.
        // is_review then stays false, and every refresh and load-more goes to the own list.
        if (!"1".equals(UserPreferences.getInstance().getUserAdmin().getIscarmaster())) {
            tabs.setVisibility(View.GONE);
            return;
        }
        tabs.setVisibility(View.VISIBLE);
        tab_mine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(false);
            }
        });
        tab_review.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(true);
                // Each tap on the review tab reloads its page 0 with the dialog, replacing the
                // rows already shown.
                getReview(0, true);
            }
        });
        showTab(false);
    }

    private void showTab(boolean review) {
        is_review = review;
        // Both adapters live for the whole screen, so switching tabs keeps each list's rows and
        // page.
        recyclerView.setAdapter(review ? review_adapter : mine_adapter);
        tab_mine.setTextColor(review ? ColorRgbUtil.getGrayText() : ColorRgbUtil.getBaseColor());
        tab_review.setTextColor(review ? ColorRgbUtil.getBaseColor() : ColorRgbUtil.getGrayText());
    }

    private void initRecycler() {
        recyclerView = (RecyclerView) findViewById(R.id.car_main_recycler);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.car_main_swip);
        swipeRefreshLayout.setColorSchemeColors(ColorRgbUtil.getBaseColor());
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh shows no dialog; the SwipeRefreshLayout spinner is closed in either
                // callback by closeSwipeRefresh.
                if (is_review) getReview(0, false);
                else getMine(0, false);
            }
        });
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // Nothing is asked for once a page came back short.
                if (is_review) {
                    if (!review_end) getReview(review_page + 1, false);
                } else if (!mine_end) getMine(mine_page + 1, false);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL, 1, ColorRgbUtil.getGainsboro()));
        mine_adapter = new CarMainAdapter(this);
        review_adapter = new CarAdminListAdapter(this);
        recyclerView.setAdapter(mine_adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 1101:
                // A request was sent: show it at the top of the own list.
                if (is_review) showTab(false);
                getMine(0, true);
                break;
            case 1201:
                // Back from a reviewed detail (it always returns RESULT_OK).
                getReview(0, true);
                break;
        }
    }

    /**
     * mine_page and mine_call are set together before any reply can arrive, so the page that
     * onResponse passes to addPage always belongs to the call it accepts. A later page first sets
     * the adapter's load state to 1.
     */
    private void getMine(int page, boolean isdialog) {
        mine_page = page;
        if (page > 0) mine_adapter.setLoadState(1);
        ReqEnv env = new ReqEnv();
        ReqBody body = new ReqBody();
        CarGetUserListReq req = new CarGetUserListReq();
        req.setPage(page);
        body.carGetUserListReq = req;
        env.body = body;
        // Keeping this Call lets onResponse ignore a reply to an older request, for example page 1
        // still loading when a refresh asks for page 0 again.
        mine_call = RetrofitGenerator.getWeatherInterfaceApi().car_get_user_list(env);
        mine_call.enqueue(this);
        if (isdialog) showProgressDialog("正在加载");
    }

    /**
     * Follows the same pattern as getMine, using the review list's own page, call and adapter.
     */
    private void getReview(int page, boolean isdialog) {
        review_page = page;
        if (page > 0) review_adapter.setLoadState(1);
        ReqEnv env = new ReqEnv();
        ReqBody body = new ReqBody();
        CarGetAdminListReq req = new CarGetAdminListReq();
        req.setPage(page);
        body.carGetAdminListReq = req;
        env.body = body;
        review_call = RetrofitGenerator.getWeatherInterfaceApi().car_get_admin_list(env);
        review_call.enqueue(this);
        if (isdialog) showProgressDialog("正在加载");
    }

    public void closeSwipeRefresh() {
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        if (!isActivity()) return;
        dismissProgressDialog();
        // The dialog and the refresh spinner close for any reply, even one dropped below as stale.
        closeSwipeRefresh();
        // Retrofit gives a null body for a non-2xx reply, so a 500 toasts here and then stops at
        // the null check.
        if (response.code() == 500) toastShow("数据出差了");
        ResEnv env = response.body();
        if (env == null) {
            Logger.e("evn: null  " + call.request().headers().toString());
            return;
        }
        ResBody body = env.body;
        if (body.carGetUserListRes != null) {
            // This is an identity check: only the latest own-list call is accepted, and a stale
            // reply is dropped without touching rows, end flag or load state.
            if (call != mine_call) return;
            mine_end = addPage(mine_list, body.carGetUserListRes.result, mine_page);
            mine_adapter.setDataList(mine_list);
            // The load state becomes 3 after a short page and 2 otherwise.
            mine_adapter.setLoadState(mine_end ? 3 : 2);
        } else if (body.carGetAdminListRes != null) {
            if (call != review_call) return;
            review_end = addPage(review_list, body.carGetAdminListRes.result, review_page);
            review_adapter.setDataList(review_list);
            review_adapter.setLoadState(review_end ? 3 : 2);
        }
    }

    /**
     * Puts one page of the reply into the list (page 0 replaces it). Returns true when the page
     * came back short, so no further page is asked for.
     */
    private boolean addPage(List<CarMainBean> list, String result, int page) {
        Logger.e(result);
        CarRes res = gson.fromJson(result, CarRes.class);
        List<CarMainBean> rows = res.getCaraskforlist();
        // A failed reply toasts error_code and is treated as an empty page. On page 0 that empties
        // the list, and because it has fewer than SIZE rows it also ends paging.
        if (!"true".equalsIgnoreCase(res.getResult())) {
            toast(res.getError_code());
            rows = null;
        }
        if (rows == null) rows = new ArrayList<>();
        if (page == 0) list.clear();
        list.addAll(rows);
        // Example: page 0 returns 10 rows, so 10 < 10 is false and scrolling asks for page 1. Page
        // 1 returns 4 rows, so the list holds 14 and the end flag stops further requests until a
        // page-0 reload.
        return rows.size() < SIZE;
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        // A failed call leaves the rows, the end flag and the load state as they were.
        if (!isActivity()) return;
        Logger.e("onFailure  :" + call.request().headers().toString());
        dismissProgressDialog();
        closeSwipeRefresh();
        toast(R.string.fail_do_not);
    }

    @Override
    public boolean isActivity() {
        return AppLess.isTopActivy(TAG);
    }
}
