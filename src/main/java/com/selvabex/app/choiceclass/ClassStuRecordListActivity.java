/*
 * Lists the student's course-selection records in a pull-to-refresh RecyclerView. onCreate sends
 * the first request before initRecycler creates the adapter, so it depends on onResponse running
 * after onCreate returns. Pull-to-refresh sends the same request without a dialog. Both result
 * paths close the dialog and the refresh spinner. isActivity limits response handling to times
 * when this screen is on top.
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
import com.selvabex.app.net.chioceclass.ClassStuGetRecordListReq;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.ColorRgbUtil;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.final_tag.StringUtils;
import com.selvabex.jpush.Logger;
import com.selvabex.newcity.R;
import com.selvabex.recycerview.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClassStuRecordListActivity extends BaseActivity implements Callback<ResEnv>  {
    private List<CourseDetail> depTags = new ArrayList<>();
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private SingeAdapter adapter;

    /**
     * The simple class name is the key isActivity passes to AppLess to test whether this screen is
     * on top.
     */
    private final static String TAG = ClassStuRecordListActivity.class.getSimpleName();
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.swip_recycler_main);
        getStuDetail(true);
        initSQToolbar();
        initRecycler();
    }

    private void initSQToolbar() {
        toolbar.setTitle("选课记录");
    }

    public void initRecycler(){
        recyclerView = (RecyclerView)findViewById(R.id.public_recycler);
        swipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.public_swip);
        swipeRefreshLayout.setColorSchemeColors(ColorRgbUtil.getBaseColor());
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                getStuDetail(false);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecycleViewDivider(
                mActivity, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.gray)));
        adapter = new SingeAdapter(mActivity);
        recyclerView.setAdapter(adapter);
        // The adapter is told to show records in its "stu" mode; it is the same object onResponse
        // fills.
        adapter.setType("stu");
    }

    //关闭刷新
    public void closeSwipeRefresh(){
        // The spinner is stopped 200 ms later, and only if it is still spinning when the delayed
        // task runs.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.postDelayed(new Runnable() {
                @Override public void run() {
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            }, 200);
        }
    }

    /**
     * isDialog is true only for the first load. Pull-to-refresh passes false because the swipe
     * layout shows its own spinner.
     */
    public void getStuDetail(boolean isDialog){
        ReqEnv reqEnv = new ReqEnv();
        ReqBody body = new ReqBody();
        ClassStuGetRecordListReq req = new ClassStuGetRecordListReq();
        body.classStuGetRecordListReq = req;
        reqEnv.body = body;

        // The record-list request carries an empty request object, and the envelope is logged just
        // after it is queued.
        RetrofitGenerator.getWeatherInterfaceApi().class_stu_get_course_record_list(reqEnv).enqueue(this);
        Logger.e(reqEnv.toString());
        if(isDialog) showProgressDialog("正在加载");
    }

    /**
     * A 500 response toasts before the on-top check. When another screen is in front, the data is
     * discarded and the dialog and spinner are left as they are.
     */
    @Override public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        if(response.code() == 500) toast("数据出差了");
        if(!isActivity()) return;
        dismissProgressDialog();
        closeSwipeRefresh();

        List<String> list = StringUtils.getListToString(call.request().headers().toString().trim(), "/");
        String name = list.get(list.size() - 1);
        ResEnv resEnv = response.body();
        if(null != resEnv){
            ResBody body = resEnv.body;
            if (body.classStuGetRecordListRes != null){
                String json = body.classStuGetRecordListRes.result;
                Logger.e(StringUtils.getTextJoint("%1$s:\n%2$s",name,json));
                TeaRes res = gson.fromJson(json, TeaRes.class);
                // On an empty list the adapter keeps whatever it showed before and only a toast
                // appears.
                if(StringJudge.isEmpty(res.getCourse())){
                    toast("没有数据");
                }else {
                    // The new list replaces the adapter's data, then setLoadState(2) is called on
                    // the adapter.
                    adapter.setDataList(res.getCourse());
                    adapter.setLoadState(2);
                }
            }
        } else  Logger.e(name + "---ResEnv:null");
    }
    @Override public void onFailure(Call<ResEnv> call, Throwable t) {
        // Failure runs the same cleanup as a response, so neither the dialog nor the spinner stays
        // up after a failed request.
        if(!isActivity()) return;
        Logger.e("error  "+t.toString());
        dismissProgressDialog();
        closeSwipeRefresh();
        toastShow(R.string.fail_do_not);
    }

    @Override public boolean isActivity() {
        // Replaces the base check with a top-of-stack test keyed by TAG.
        return AppLess.isTopActivy(TAG);
    }
}
