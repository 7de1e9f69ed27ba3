/*
 * Shows the messages received as a paged list with pull-to-refresh and load-more on scroll.
 * onCreate builds the toolbars, the header and the RecyclerView, then loads page 0. getData sets
 * the shared page field, and getAdminList requests that page. onResponse uses the same field to
 * choose between replacing the list (page 0) and appending to it, and onFailure steps it back
 * after a failed load-more. Leaving always reports RESULT_OK to the caller.
 */
package com.selvabex.app.bossbox;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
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
import com.selvabex.app.net.box.BoxAdminListReq;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.ColorRgbUtil;
import com.selvabex.final_tag.StringUtils;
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
 * 校长信箱  类似邮箱的收件箱
 */
public class BoxAdminActivity extends BaseActivity implements Callback<ResEnv> {
    private  static final String TAG = BoxAdminActivity.class.getSimpleName();
    private Toolbar mToolbar;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    private RecyclerView  recyclerView;
    private AppBarLayout appBarLayout;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView coor_count;
    private BoxAdminAdapter adapter;
    private List<BoxBean> data_list = new ArrayList<>();
    /**
     * Page last requested, starting at 0. onResponse reads this field, not the reply, to decide
     * whether to replace or append, so it must still hold the requested page when the reply
     * arrives.
     */
    private int page = 0;
    private String mothed;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.swip_coor_recycler_main);
        initSQToolbar();
        initToolbar();
        initCollapsing();
        initRecycler();
        // The first load always starts from page 0.
        getData(true, "refresh");
    }
    @Override
    public void finish() {
        // RESULT_OK is set on every exit, including the toolbar's back action, so the caller can
        // reload whether or not anything changed.
        setResult(RESULT_OK);
        super.finish();
    }

    /**
     * 标题栏
     */
    private void initSQToolbar() {
        toolbar.setTitle("收件箱");
        toolbar.setOnNaviClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 初始化toolbar
     */
    public void initToolbar() {
        mToolbar = (Toolbar) findViewById(R.id.coor_top_text);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Clears the icon set by the previous call, so the home-as-up setting leaves no visible
        // navigation button.
        mToolbar.setNavigationIcon(null);
    }

    /**
     * 初始化CollapsingToolbarLayout
     */
    public void initCollapsing() {
        mCollapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.coor_main_collapsing);
        mCollapsingToolbarLayout.setTitle(" ");
        // Opaque white for both the expanded and the collapsed title.
        mCollapsingToolbarLayout.setExpandedTitleColor(Color.WHITE);
        mCollapsingToolbarLayout.setCollapsedTitleTextColor(Color.WHITE);
    }

    /**
     * 初始化列表
     */
    public void initRecycler() {
        // The coordinator toolbar and, further down, the whole app bar are hidden. Only one_layout
        // and the hint title are left showing above the list.
        mToolbar.setVisibility(View.GONE);
        appBarLayout = (AppBarLayout) findViewById(R.id.coor_appbar_layout);
        RelativeLayout one_layout = (RelativeLayout) findViewById(R.id.coor_one_layout);
        RelativeLayout two_layout = (RelativeLayout) findViewById(R.id.coor_two_layout);
        TextView one_name=(TextView)findViewById(R.id.coor_one_name);
        coor_count=(TextView)findViewById(R.id.coor_count);
        TextView two_name=(TextView)findViewById(R.id.coor_two_name);
        TextView hint=(TextView)findViewById(R.id.coor_detail_name);
        TextView top_title=(TextView)findViewById(R.id.coor_hint_title);
        AppCompatImageView icon=(AppCompatImageView)findViewById(R.id.coor_two_icon);
        // The arrow icon and the refresh spinner below both use the app's base colour.
        icon.setColorFilter(ColorRgbUtil.getBaseColor());
        icon.setImageResource(R.drawable.ic_black_rigth);
        two_name.setText("收件箱");
        one_name.setText("收件箱");
        hint.setText("收到的留言");
        top_title.setText("收到的留言");
        top_title.setVisibility(View.VISIBLE);
        one_layout.setVisibility(View.VISIBLE);
        two_layout.setVisibility(View.GONE);
        appBarLayout.setVisibility(View.GONE);
        recyclerView = (RecyclerView)findViewById(R.id.coor_recycler);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.coor_swip);
        swipeRefreshLayout.setColorSchemeColors(ColorRgbUtil.getBaseColor());
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh goes back to page 0, so the reply replaces the list rather than
                // appending to it.
                getData(false, "refresh");
            }
        });
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // Reaching the end of the list asks for the next page. getData increments page
                // before the request is sent.
                getData(false, "refresh_more");
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL, 1, ColorRgbUtil.getGainsboro()));
        adapter = new BoxAdminAdapter(this, false);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 分页控制
     */
    private void getData(boolean isdialog, String method) {
        // Any method other than "refresh" advances the page. For example, page 2 becomes 3 on
        // "refresh_more", and becomes 0 on "refresh".
        if (method.equals("refresh")) {
            page = 0;
        } else {
            page++;
        }
        getAdminList(page);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result for request 1101 reloads the list from page 0.
        if(resultCode == RESULT_OK&&requestCode == 1101){
            getData(true, "refresh");
        }
    }

    /**
     * 关闭刷新动画
     */
    public void closeSwipeRefresh() {
        if (swipeRefreshLayout != null) {
            // The spinner is stopped 200 ms later. The check runs again inside run, so a layout
            // that is no longer refreshing is left alone.
            swipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            }, 200);
        }
    }

    /**
     * 信箱列表
     */
    private void getAdminList(int page){
        ReqEnv env = new ReqEnv();
        ReqBody body = new ReqBody();
        BoxAdminListReq req = new BoxAdminListReq();
        req.setIsread("-1");
        req.setIsreply("-1");
        // Only the page number varies between requests. The read and reply filters are sent as the
        // same "-1" every time.
        req.setPage(page);
        body.boxAdminListReq = req;
        env.body = body;
        RetrofitGenerator.getWeatherInterfaceApi().box_admin_list(env).enqueue(this);
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        if(!isActivity())return;
        dismissProgressDialog();
        // The spinner is closed on every reply, including 500s and null bodies, so it never stays
        // spinning after an answer.
        closeSwipeRefresh();
        if(response.code()==500)toastShow("数据出差了");
        List<String> urlList = StringUtils.getListToString(call.request().headers().toString().trim(), "/");
        String api_url = urlList.get(urlList.size()-1);
        ResEnv evn = response.body();
        if(null!=evn){
            ResBody body = evn.body;
            if(body.boxAdminListRes!=null){
                String result = body.boxAdminListRes.result;
                Logger.e(call.request().headers().toString()+result);
                BoxRes data = gson.fromJson(result, BoxRes.class);
                // Page 0 takes the returned list itself as data_list, so later pages are appended
                // into that same list object.
                if(page==0){
                    data_list=data.getMails();
                    adapter.setDataList(data_list);
                    adapter.notifyDataSetChanged();
                }else{
                    // Appends the new page and hands the same list to the adapter again, then
                    // redraws the whole list.
                    data_list.addAll(data.getMails());
                    adapter.setDataList(data_list);
                    adapter.notifyDataSetChanged();
                }
            }
        }else{
            Logger.e("evn: null  "+call.request().headers().toString());
        }
    }
    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        if(!isActivity())return;
        Logger.e("onFailure  :"+call.request().headers().toString());
        // A failed load-more gives its page back, so the next load-more asks for it again.
        if(page>0)page--;
        // The dialog and the spinner are closed on failure too, as they are on success.
        dismissProgressDialog();
        closeSwipeRefresh();
    }
    @Override
    public boolean isActivity() {
        // True only when AppLess reports this TAG as the top activity, so callbacks for a screen
        // the user has left are ignored.
        return AppLess.isTopActivy(TAG);
    }
}
