/*
 * Loads the leave records page by page from atten_get_admin_list and keeps them in data_list,
 * which is shared with BAttenAdapter. getList records the requested page and sends the call.
 * onResponse uses that page to decide between replacing the list and appending to it. A reply
 * shorter than SIZE marks the end. Pull-to-refresh and scrolling to the bottom both go through
 * getList. Only the reply to the newest call (listCall) changes the list.
 */
package com.selvabex.app.boss;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.selvabex.app.attennew.BAttenAdapter;
import com.selvabex.app.attennew.bean.AttenBean;
import com.selvabex.app.attennew.bean.AttenRes;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.atten.AttenGetAdminListReq;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.ColorRgbUtil;
import com.selvabex.jpush.Logger;
import com.selvabex.newcity.R;
import com.selvabex.recycerview.EndlessRecyclerOnScrollListener;
import com.selvabex.recycerview.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 行政查看: the school's leave records for leaders (isattendanceleader), read-only. The records
 * come from the review list (attendance_review_list_syxx, unfiltered) and show through
 * BAttenAdapter, whose rows open AttenDetailNewActivity without its actions.
 */
public class BossMainActivity extends BaseActivity implements Callback<ResEnv> {
    private static final String TAG = BossMainActivity.class.getSimpleName();
    /**
     * The expected page length. A page with fewer rows than this is taken as the last one.
     */
    private static final int SIZE = 10;

    private SwipeRefreshLayout swipeRefreshLayout;
    private BAttenAdapter adapter;
    private List<AttenBean> data_list = new ArrayList<>();
    /**
     * The page most recently requested, set before the call goes out. When it is 0, onResponse
     * clears the list first.
     */
    private int page = 0;
    /**
     * Set by each list reply. While true, scrolling to the bottom asks for nothing more.
     */
    private boolean is_end;
    /** The latest list request; only its reply fills the list. */
    private Call<ResEnv> listCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.boss_main);
        toolbar.setTitle("行政查看");
        initRecycler();
        getList(0, true);
    }

    private void initRecycler() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.boss_main_recycler);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.boss_main_swip);
        swipeRefreshLayout.setColorSchemeColors(ColorRgbUtil.getBaseColor());
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull restarts from page 0 without the progress dialog, because the swipe
                // spinner already shows.
                getList(0, false);
            }
        });
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // Worked example: after page 2 came back with 10 rows, is_end is false, so this
                // asks for page 3. If page 3 then brings 4 rows, is_end turns true and further
                // scrolling stops here.
                if (!is_end) getList(page + 1, false);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL, 1, ColorRgbUtil.getGainsboro()));
        adapter = new BAttenAdapter(this, data_list);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The field page must be set before the call, because the reply handler reads it to choose
     * between clearing and appending.
     */
    private void getList(int page, boolean isdialog) {
        this.page = page;
        // Pages after the first show the adapter's loading footer. A first load relies on the
        // dialog or the swipe spinner instead.
        if (page > 0) adapter.setLoadState(adapter.LOADING);
        ReqEnv env = new ReqEnv();
        ReqBody body = new ReqBody();
        AttenGetAdminListReq req = new AttenGetAdminListReq();
        req.setPage(page);
        body.attenGetAdminListReq = req;
        env.body = body;
        listCall = RetrofitGenerator.getWeatherInterfaceApi().atten_get_admin_list(env);
        listCall.enqueue(this);
        if (isdialog) showProgressDialog("正在加载");
    }

    public void closeSwipeRefresh() {
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        // When this screen is no longer on top, the reply is dropped without touching any views.
        if (!isActivity()) return;
        dismissProgressDialog();
        closeSwipeRefresh();
        if (response.code() == 500) toastShow("数据出差了");
        ResEnv env = response.body();
        if (env == null || env.body.attenAdminListRes == null) {
            Logger.e("evn: null  " + call.request().headers().toString());
            return;
        }
        // This check comes after the dialog and spinner are closed, so an older reply still stops
        // them but cannot change the list.
        if (call != listCall) return;
        String result = env.body.attenAdminListRes.result;
        Logger.e(result);
        AttenRes res = gson.fromJson(result, AttenRes.class);
        List<AttenBean> rows = res.getAttendance_lists();
        // A refused reply shows its message and is then treated as an empty page. With zero rows,
        // is_end becomes true and paging stops.
        if (!"true".equalsIgnoreCase(res.getResult())) {
            toast(res.getError_code());
            rows = null;
        }
        if (rows == null) rows = new ArrayList<>();
        // Worked example: a refresh reply (page 0) with 10 rows clears the list and leaves 10
        // rows. A following page 1 reply with 10 rows appends them, giving 20.
        if (page == 0) data_list.clear();
        data_list.addAll(rows);
        is_end = rows.size() < SIZE;
        adapter.setDataList(data_list);
        adapter.setLoadState(is_end ? adapter.LOADING_END : adapter.LOADING_COMPLETE);
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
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
