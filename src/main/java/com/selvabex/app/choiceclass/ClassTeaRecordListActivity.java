/*
 * Shows elective sign-up records in a pull-to-refresh list. onCreate sends the record request with
 * a progress dialog, then sets up the toolbar and a RecyclerView that uses a SingeAdapter with
 * type "tea". Pulling the list down sends the same request without a dialog. onResponse and
 * onFailure both stop the refresh spinner and the dialog, and a non-empty course list from the
 * reply is handed to the adapter.
 */
package com.selvabex.app.choiceclass;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.selvabex.app.choiceclass.adapter.SingeAdapter;
import com.selvabex.app.choiceclass.bean.CourseDetail;
import com.selvabex.app.choiceclass.bean.TeaRes;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.chioceclass.ClassTeaGetRecordListReq;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.ColorRgbUtil;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.jpush.Logger;
import com.selvabex.newcity.R;
import com.selvabex.recycerview.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClassTeaRecordListActivity extends BaseActivity implements Callback<ResEnv> {
    private RecyclerView recyclerView;
    private SingeAdapter adapter;
    private List<CourseDetail> depTags = new ArrayList<>();
    private SwipeRefreshLayout swipeRefreshLayout;
    private static final String TAG = "ClassTeaRecordListActivity";

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.swip_recycler_main);
        getStuDetail(true);
        initSQtoobar();
        initRecycler();
    }
    /** 初始化toolbar*/
    private void initSQtoobar() {
        toolbar.setTitle("选课记录");
    }
    /** 初始化recycler sw*/
    public void initRecycler() {
        recyclerView = (RecyclerView) findViewById(R.id.public_recycler);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.public_swip);

        swipeRefreshLayout.setColorSchemeColors(ColorRgbUtil.getBaseColor());
        // Pull-to-refresh passes false because the swipe spinner already shows progress, so no
        // dialog is stacked on top of it.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //刷新数据
                getStuDetail(false);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecycleViewDivider(
                mActivity, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.gray)));
        // The adapter is created empty; rows are added only from onResponse.
        adapter = new SingeAdapter(mActivity);
        recyclerView.setAdapter(adapter);
        adapter.setType("tea");
    }

    /**完成刷新*/
    public void closeSwipeRefresh(){
        if (swipeRefreshLayout != null) {
            // Stopping the refresh waits 200 ms and is checked again inside the runnable. A quick
            // reply still shows the spinner briefly, and a spinner that has already stopped is
            // left alone.
            swipeRefreshLayout.postDelayed(new Runnable() {
                @Override public void run() {
                    if (swipeRefreshLayout!= null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            },200);
        }
    }
    /** 获取选课记录*/
    public void getStuDetail(boolean isDialog) {
        ReqEnv reqEnv = new ReqEnv();
        ReqBody body = new ReqBody();

        ClassTeaGetRecordListReq req  = new ClassTeaGetRecordListReq();

        body.classTeaGetRecordListReq = req;
        reqEnv.body = body;
        RetrofitGenerator.getWeatherInterfaceApi().class_tea_get_record_list(reqEnv).enqueue(this);
        // isDialog decides whether a blocking progress dialog is shown; the request is sent either
        // way.
        if(isDialog) showProgressDialog("正在加载");
    }
    @Override public void onResponse(final Call<ResEnv> call, Response<ResEnv> response) {
        Logger.e("onResponse: "+response.code());
        // This toast shows for a 500 regardless of the isActivity gate below.
        if (response.code() == 500)toast("数据出差了");
        if (!isActivity())return;
        // The spinner and dialog are cleared before parsing, so they end even when the reply holds
        // no data.
        closeSwipeRefresh();
        dismissProgressDialog();
        ResEnv resEnv = response.body();
        if (resEnv != null) {
            ResBody body = resEnv.body;
            if (body.classTeaGetRecordListRes != null) {
                String result = body.classTeaGetRecordListRes.teaResult;
                Logger.e(" : "+result);

                TeaRes res = gson.fromJson(result, TeaRes.class);
                // An empty course list only shows a toast and leaves the old rows in place;
                // otherwise the list replaces the adapter's data and load state 2 is set.
                if (StringJudge.isEmpty(res.getCourse())) {
                    toast("没有数据");
                }else {
                    adapter.setDataList(res.getCourse());
                    adapter.setLoadState(2);
                }
            }
        }else {
            Logger.e(TAG,"onResponse: 22");

        }
    }
    @Override public void onFailure(Call<ResEnv> call, Throwable e) {
        if(!isActivity())return;
        Logger.e("error  "+e.toString());
        dismissProgressDialog();
        closeSwipeRefresh();
        toastShow(R.string.fail_do_not);
    }
    /**
     * Responses are processed only when AppLess.isTopActivy reports true for this TAG.
     */
    @Override public boolean isActivity() {
        return AppLess.isTopActivy(TAG);
    }
}
