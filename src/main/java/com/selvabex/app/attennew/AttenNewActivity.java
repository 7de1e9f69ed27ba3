/*
 * Keeps two paged lists of leave requests, the user's own and the review list. Each list has its
 * own adapter, page number, end flag and latest Call, and one RecyclerView shows whichever tab is
 * active. Both requests use this activity as their Retrofit callback, so onResponse tells replies
 * apart by which result field is filled and drops any reply whose Call is no longer the latest for
 * its list. Pull-to-refresh reloads page 0 of the shown tab, scrolling to the end asks for the
 * next page, and RESULT_OK from a detail screen reloads the matching list from page 0.
 */
package com.selvabex.app.attennew;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvabex.app.attennew.bean.AttenBean;
import com.selvabex.app.attennew.bean.AttenRes;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.atten.AttenGetAdminListReq;
import com.selvabex.app.net.atten.AttenGetUserListReq;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.db.UserPreferences;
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
 * 请假: the user's own leave requests, whose rows open AttenDetailNewActivity (type true, for a
 * result: a revoke reloads the list). A leave admin (isqjadmin) also gets the
 * "请假审批" tab with the requests to review, whose rows open AttenDetailNewAdminActivity.
 */
public class AttenNewActivity extends BaseActivity implements Callback<ResEnv> {
    private static final String TAG = AttenNewActivity.class.getSimpleName();
    /**
     * A page with fewer rows than this marks its list as ended.
     */
    private static final int SIZE = 10;

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView tab_mine, tab_review;
    private AttenListAdapter mine_adapter, review_adapter;
    /**
     * The page last requested for each list; it is set before the reply arrives so addPage knows
     * whether to replace the list (page 0) or append to it.
     */
    private int mine_page = 0, review_page = 0;
    /**
     * Updated by each reply, so a later full page, for example 10 rows on a refresh of page 0,
     * sets it back to false.
     */
    private boolean mine_end, review_end;
    /** The latest request of each list; only its reply fills the list. */
    private Call<ResEnv> mine_call, review_call;
    /** True while the review tab is shown. */
    private boolean is_review = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.atten_new_main);
        toolbar.setTitle("请假");
        initRecycler();
        initTabs();
        // Only the user's own list loads at start; the review list loads when its tab is tapped.
        getMine(0, true);
    }

    /** The tabs show only for a leave admin; everyone else sees their own requests alone. */
    private void initTabs() {
        tab_mine = (TextView) findViewById(R.id.atten_new_mine);
        tab_review = (TextView) findViewById(R.id.atten_new_review);
        View tabs = findViewById(R.id.atten_new_tabs);
        // Only the exact string "1" grants the review tab; calling equals on the literal also
        // handles a null value.
        if (!"1".equals(UserPreferences.getInstance().getUserAdmin().getIsqjadmin())) {
            tabs.setVisibility(View.GONE);
            return;
        }
        tabs.setVisibility(View.VISIBLE);
        tab_mine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching back shows the rows already loaded, without a new request.
                showTab(false);
            }
        });
        tab_review.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(true);
                // Each tap on the review tab reloads it from page 0 behind the progress dialog.
                getReview(0, true);
            }
        });
        showTab(false);
    }

    private void showTab(boolean review) {
        is_review = review;
        // Each adapter owns its list, so swapping adapters keeps both tabs' rows and scroll data
        // separate.
        recyclerView.setAdapter(review ? review_adapter : mine_adapter);
        tab_mine.setTextColor(review ? ColorRgbUtil.getGrayText() : ColorRgbUtil.getBaseColor());
        tab_review.setTextColor(review ? ColorRgbUtil.getBaseColor() : ColorRgbUtil.getGrayText());
    }

    private void initRecycler() {
        recyclerView = (RecyclerView) findViewById(R.id.atten_new_recycler);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.atten_new_swip);
        swipeRefreshLayout.setColorSchemeColors(ColorRgbUtil.getBaseColor());
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Passes false so only the swipe spinner shows, not the dialog as well.
                if (is_review) getReview(0, false);
                else getMine(0, false);
            }
        });
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // Nothing is asked for once a page came back short.
                if (is_review) {
                    // The next page is the last requested plus one; after page 2 came back with 10
                    // rows, a scroll asks for page 3.
                    if (!review_end) getReview(review_page + 1, false);
                } else if (!mine_end) getMine(mine_page + 1, false);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL, 1, ColorRgbUtil.getGainsboro()));
        mine_adapter = new AttenListAdapter(false);
        review_adapter = new AttenListAdapter(true);
        recyclerView.setAdapter(mine_adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request codes come from the row taps: 1101 for own rows, 1102 for review rows.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 1101:
                // A request was revoked.
                getMine(0, true);
                break;
            case 1102:
                // Reviewed.
                getReview(0, true);
                break;
        }
    }

    private void getMine(int page, boolean isdialog) {
        // Recorded before sending so that addPage places the reply as this page.
        mine_page = page;
        ReqEnv env = new ReqEnv();
        ReqBody body = new ReqBody();
        AttenGetUserListReq req = new AttenGetUserListReq();
        req.setPage(page);
        body.attenGetUserListReq = req;
        env.body = body;
        // Replaces the previous Call, so a late reply to an older request for this list is ignored
        // in onResponse.
        mine_call = RetrofitGenerator.getWeatherInterfaceApi().atten_get_user_list(env);
        mine_call.enqueue(this);
        // Only requests made with the dialog show it; onResponse and onFailure both dismiss it.
        if (isdialog) showProgressDialog("正在加载");
    }

    private void getReview(int page, boolean isdialog) {
        review_page = page;
        ReqEnv env = new ReqEnv();
        ReqBody body = new ReqBody();
        AttenGetAdminListReq req = new AttenGetAdminListReq();
        req.setPage(page);
        body.attenGetAdminListReq = req;
        env.body = body;
        review_call = RetrofitGenerator.getWeatherInterfaceApi().atten_get_admin_list(env);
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
        // Replies are dropped unless isActivity() is true, and the lists are then left unchanged.
        if (!isActivity()) return;
        dismissProgressDialog();
        closeSwipeRefresh();
        // A 500 still goes on to read the body; when there is no body, the null check below stops
        // it.
        if (response.code() == 500) toastShow("数据出差了");
        ResEnv env = response.body();
        if (env == null) {
            Logger.e("evn: null  " + call.request().headers().toString());
            return;
        }
        ResBody body = env.body;
        // The reply kind is chosen by which result field is filled, with the own-list field
        // checked first.
        if (body.attenUserListRes != null) {
            // Belongs to a superseded request; the reply to the newer Call is the one that fills
            // the list.
            if (call != mine_call) return;
            mine_end = addPage(mine_adapter.list, body.attenUserListRes.result, mine_page);
            mine_adapter.notifyDataSetChanged();
        } else if (body.attenAdminListRes != null) {
            if (call != review_call) return;
            review_end = addPage(review_adapter.list, body.attenAdminListRes.result, review_page);
            review_adapter.notifyDataSetChanged();
        }
    }

    /**
     * Puts one page of the reply into the list (page 0 replaces it). Returns true when the page
     * came back short, so no further page is asked for.
     */
    private boolean addPage(List<AttenBean> list, String result, int page) {
        Logger.e(result);
        // The result is a JSON string inside the envelope, parsed with the activity's gson into
        // AttenRes.
        AttenRes res = gson.fromJson(result, AttenRes.class);
        List<AttenBean> rows = res.getAttendance_lists();
        // Any result other than "true" (case ignored) shows the error code and counts as zero
        // rows. On page 0 that empties the list, and in every case it marks the list as ended.
        if (!"true".equalsIgnoreCase(res.getResult())) {
            toast(res.getError_code());
            rows = null;
        }
        if (rows == null) rows = new ArrayList<>();
        if (page == 0) list.clear();
        list.addAll(rows);
        // For example, page 1 with 4 rows is appended and returns true. A page of exactly 10 keeps
        // loading open, and if the next page is empty, that one ends the list.
        return rows.size() < SIZE;
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        // As with onResponse, the failure is ignored when isActivity() is false; otherwise the
        // dialog and spinner are cleared and the lists keep their rows.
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

    /**
     * Rows of one tab: date, type (own requests) or applicant (review list), and the state, orange
     * while it waits for review. Own rows open the detail with its actions (request 1101), review
     * rows the admin detail (request 1102).
     */
    private class AttenListAdapter extends RecyclerView.Adapter<AttenListAdapter.Holder> {
        /**
         * Filled only by addPage from onResponse, which is why it is visible to the activity.
         */
        final List<AttenBean> list = new ArrayList<>();
        private final boolean review;

        AttenListAdapter(boolean review) {
            this.review = review;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.maintain_item, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            AttenBean bean = list.get(position);
            holder.bean = bean;
            // Shows only the text before the first space of submit_time, which is the date part.
            holder.time.setText(bean.getSubmit_time().split(" ")[0]);
            holder.name.setText(review ? bean.getUser_name() : bean.getType() + " " + bean.getDuration());
            holder.state.setText("状态：" + bean.getDealstate());
            // Only the exact state 申请请假 turns orange; every other state, including null, is gray.
            holder.state.setTextColor("申请请假".equals(bean.getDealstate()) ? ColorRgbUtil.getOrange() : ColorRgbUtil.getGray());
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            TextView time, name, state;
            /**
             * Set on each bind because the click listener is created once per holder and must open
             * the request shown now.
             */
            AttenBean bean;

            Holder(View view) {
                super(view);
                time = (TextView) view.findViewById(R.id.maintain_item_time);
                name = (TextView) view.findViewById(R.id.maintain_replce);
                state = (TextView) view.findViewById(R.id.maintain_new_state);
                view.findViewById(R.id.maintain_item_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mActivity, review ? AttenDetailNewAdminActivity.class : AttenDetailNewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", bean.getId());
                        // Both tabs pass type true; only the target screen differs.
                        bundle.putBoolean("type", true);
                        intent.putExtras(bundle);
                        // These codes are matched in onActivityResult to reload the right list.
                        startActivityForResult(intent, review ? 1102 : 1101);
                    }
                });
            }
        }
    }
}
