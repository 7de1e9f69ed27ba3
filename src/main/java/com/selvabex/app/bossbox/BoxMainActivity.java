/*
 * Loads two things through one callback: the user's letters (box_user_list, paged) and the count
 * of answered letters (box_user_count). A refresh sends both requests. Loading more sends only the
 * list request for the next page. onResponse looks at the reply body's two fields separately. The
 * list part is applied only if it answers the newest list call, and the count part updates the
 * header text. Any child screen that returns RESULT_OK reloads from page 0. This includes letter
 * detail opened by the adapter, new letter and inbox.
 */
package com.selvabex.app.bossbox;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvabex.app.bossbox.adapter.BoxAdminAdapter;
import com.selvabex.app.bossbox.bean.BoxBean;
import com.selvabex.app.bossbox.bean.BoxRes;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.box.BoxUserListReq;
import com.selvabex.app.net.box.CUserReq;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.db.UserPreferences;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.ColorRgbUtil;
import com.selvabex.final_tag.StringUtils;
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
 * 校长信箱: the user's own letters with their replies (rows open BoxBossReplyActivity), "写邮件"
 * for a new letter (BoxAddActivity), and for a headmaster the row "收件箱" that opens the inbox
 * (BoxAdminActivity). Any RESULT_OK coming back reloads the list from page 0.
 */
public class BoxMainActivity extends BaseActivity implements Callback<ResEnv> {
    private static final String TAG = BoxMainActivity.class.getSimpleName();
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Shows the answered-letter count in the header. It is updated only by the count reply.
     */
    private TextView coor_count;
    private BoxAdminAdapter adapter;
    private List<BoxBean> data_list = new ArrayList<>();
    /**
     * Zero-based page index. onResponse replaces the list when it is 0 and appends for higher
     * values.
     */
    private int page = 0;
    /** The latest list request; only its reply fills the list. */
    private Call<ResEnv> listCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.swip_coor_recycler_main);
        initSQToolbar();
        initView();
        getData("refresh");
    }

    /**
     * 标题栏
     */
    private void initSQToolbar() {
        toolbar.setTitle("校长信箱");
        toolbar.addMenuText(1, "写邮件");
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View view, int tag) {
                // Request code 1201. onActivityResult does not check the code, so only RESULT_OK
                // matters.
                startActivityForResult(new Intent(mActivity, BoxAddActivity.class), 1201);
            }
        });
    }

    private void initView() {
        // This layout is shared with other screens. Here the app bar and hint title are hidden,
        // leaving only the two rows and the list.
        findViewById(R.id.coor_appbar_layout).setVisibility(View.GONE);
        findViewById(R.id.coor_hint_title).setVisibility(View.GONE);
        RelativeLayout one_layout = (RelativeLayout) findViewById(R.id.coor_one_layout);
        RelativeLayout two_layout = (RelativeLayout) findViewById(R.id.coor_two_layout);
        TextView one_name = (TextView) findViewById(R.id.coor_one_name);
        TextView two_name = (TextView) findViewById(R.id.coor_two_name);
        coor_count = (TextView) findViewById(R.id.coor_count);
        AppCompatImageView icon = (AppCompatImageView) findViewById(R.id.coor_two_icon);
        icon.setColorFilter(ColorRgbUtil.getBaseColor());
        icon.setImageResource(R.drawable.ic_black_rigth);
        one_name.setText("我的留言");
        one_layout.setVisibility(View.VISIBLE);
        two_name.setText("收件箱");
        // The rights flag is "1" for a headmaster; only then is the inbox offered.
        if ("1".equals(UserPreferences.getInstance().getUserAdmin().getIsheadmasters())) {
            two_layout.setVisibility(View.VISIBLE);
        } else {
            two_layout.setVisibility(View.GONE);
        }
        two_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1202. The inbox returning RESULT_OK reloads this list too.
                startActivityForResult(new Intent(mActivity, BoxAdminActivity.class), 1202);
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.coor_recycler);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.coor_swip);
        swipeRefreshLayout.setColorSchemeColors(ColorRgbUtil.getBaseColor());
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData("refresh");
            }
        });
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // Has no end-of-list check, so each call moves one page further.
                getData("refresh_more");
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL, 1, ColorRgbUtil.getGainsboro()));
        // true makes the rows show the leader each letter was written to, not the sender.
        adapter = new BoxAdminAdapter(this, true);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 分页控制: "refresh" reloads page 0 and the reply count, anything else asks for the next page.
     */
    private void getData(String method) {
        // Worked example: from page 0, two load-more calls ask for pages 1 and then 2. A refresh
        // sets page back to 0 and also asks again for the answered count.
        if (method.equals("refresh")) {
            page = 0;
            getUserCount();
        } else {
            page++;
        }
        getUserList(page);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked. A RESULT_OK from any child reloads page 0 and the count,
        // including the adapter's 1101.
        if (resultCode == RESULT_OK) {
            getData("refresh");
        }
    }

    /**
     * 我的留言
     */
    private void getUserList(int page) {
        ReqEnv env = new ReqEnv();
        ReqBody body = new ReqBody();
        BoxUserListReq req = new BoxUserListReq();
        req.setPage(page);
        body.boxUserListReq = req;
        env.body = body;
        // Kept so onResponse can tell this call from older list calls still in flight.
        listCall = RetrofitGenerator.getWeatherInterfaceApi().box_user_list(env);
        listCall.enqueue(this);
    }

    /**
     * 已回复的留言数
     */
    private void getUserCount() {
        ReqEnv env = new ReqEnv();
        ReqBody body = new ReqBody();
        body.cUserReq = new CUserReq();
        env.body = body;
        RetrofitGenerator.getWeatherInterfaceApi().box_user_count(env).enqueue(this);
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        if (!isActivity()) return;
        // Stops the spinner on any reply, including the count reply.
        swipeRefreshLayout.setRefreshing(false);
        if (response.code() == 500) toastShow("数据出差了");
        ResEnv evn = response.body();
        if (null != evn) {
            ResBody body = evn.body;
            // A list reply from an older call is skipped here. A count reply in the same body is
            // still applied below.
            if (body.boxUserListRes != null && call == listCall) {
                String result = body.boxUserListRes.result;
                Logger.e(call.request().headers().toString() + result);
                BoxRes data = gson.fromJson(result, BoxRes.class);
                if (!data.getResult().equals("true")) {
                    toast(data.getError_code());
                    // Returning here also skips the count part of this same reply body.
                    return;
                }
                if (page == 0) {
                    // A page 0 reply takes the parsed list itself. Later pages append to that same
                    // list, which the adapter also holds.
                    data_list = data.getMails();
                } else {
                    data_list.addAll(data.getMails());
                }
                // setDataList does not notify the adapter, so the notify on the next line is what
                // redraws the rows.
                adapter.setDataList(data_list);
                adapter.notifyDataSetChanged();
            }
            if (body.cUserRes != null) {
                String result = body.cUserRes.result;
                Logger.e(call.request().headers().toString() + result);
                BoxRes data = gson.fromJson(result, BoxRes.class);
                // A refused count reply leaves the previous text in place.
                if (data.getResult().equals("true")) {
                    coor_count.setText(StringUtils.getTextJoint("已回复 %1$s", data.getCount()));
                }
            }
        } else {
            Logger.e("evn: null  " + call.request().headers().toString());
        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        if (!isActivity()) return;
        Logger.e("onFailure  :" + call.request().headers().toString());
        // Only stops the spinner and shows a toast. The page counter has already moved forward for
        // a failed load-more.
        swipeRefreshLayout.setRefreshing(false);
        toast(R.string.fail_do);
    }

    @Override
    public boolean isActivity() {
        return AppLess.isTopActivy(TAG);
    }
}
