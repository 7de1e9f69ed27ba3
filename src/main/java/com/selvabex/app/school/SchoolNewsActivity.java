package com.selvabex.app.school;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.affiche.AfficheListReq;
import com.selvabex.app.school.adapter.SchoolNewsAdapter;
import com.selvabex.app.school.bean.SchoolNews;
import com.selvabex.app.school.bean.SchoolRes;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.final_tag.ColorRgbUtil;
import com.selvabex.final_tag.StringJudge;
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
 * 党建 / 校园新闻: the news of one column (id_tag "0201" or "0203"), ten a page, pull to refresh,
 * scroll to the end for the next page. Its layout's search bar stays hidden here; AfficheActivity
 * shows it.
 */
public class SchoolNewsActivity extends BaseActivity implements Callback<ResEnv> {

    private SwipeRefreshLayout swipeRefreshLayout;
    private SchoolNewsAdapter adapter;
    private List<SchoolNews> data_list = new ArrayList<>();
    private String id_tag;
    /**
     * Zero-based page; 0 replaces the list, higher pages append.
     */
    private int page = 0;
    /**
     * Headline filter sent with every page; AfficheActivity sets it, the news columns keep "".
     */
    protected String search = "";
    /** The requests sent since the latest page 0: a reply to an older one is dropped. */
    private final List<Call<ResEnv>> calls = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.school_news_main);
        id_tag = getIntent().getStringExtra("id_tag");
        toolbar.setTitle(getIntent().getStringExtra("title_tag"));
        initRecycler();
        getData("refresh");
    }

    private void initRecycler() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.school_news_recycler);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.school_news_swip);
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
                getData("refresh_more");
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL, 1, ColorRgbUtil.getGainsboro()));
        adapter = new SchoolNewsAdapter(this);
        adapter.setDataList(data_list);
        recyclerView.setAdapter(adapter);
    }

    /**
     * "refresh" starts again at page 0; anything else asks for the next page.
     */
    protected void getData(String method) {
        if (method.equals("refresh")) {
            page = 0;
            calls.clear();
        } else {
            page++;
        }
        ReqEnv reqEnv = new ReqEnv();
        ReqBody reqBody = new ReqBody();
        AfficheListReq req = new AfficheListReq();
        req.setNo(id_tag);
        req.setPage(page);
        req.setSearch(search);
        reqBody.afficheListReq = req;
        reqEnv.body = reqBody;
        Call<ResEnv> call = RetrofitGenerator.getWeatherInterfaceApi().school_news_list(reqEnv);
        calls.add(call);
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        if (!isActivity() || !calls.remove(call)) return;
        swipeRefreshLayout.setRefreshing(false);
        ResEnv res = response.body();
        if (res == null || res.body.afficheListRes == null) {
            toastShow("数据错误:" + response.code());
            if (page > 0) page--;
            return;
        }
        String result = res.body.afficheListRes.result;
        Logger.e("getnewslist:\n" + result);
        List<SchoolNews> news = gson.fromJson(result, SchoolRes.class).getNews();
        if (page == 0) data_list.clear();
        if (!StringJudge.isEmpty(news)) {
            data_list.addAll(news);
        } else if (page == 0) {
            toast(R.string.success_not_do);
        } else {
            // The last page was already shown: the next scroll asks for the same page again.
            page--;
            toast(R.string.success_not_more);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        if (!isActivity() || !calls.remove(call)) return;
        swipeRefreshLayout.setRefreshing(false);
        if (page > 0) page--;
        toastShow(R.string.fail_do_not);
    }
}
