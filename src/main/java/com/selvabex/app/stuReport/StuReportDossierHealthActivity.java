/*
 * Lets a user fill in health values for one student and term and submit them. onCreate builds the
 * RecyclerView and adapter, then reads title, student id, term and the list of HealthBean from the
 * Intent and hands the list to the adapter. The toolbar's submit item runs setHealthData, which
 * checks every item has a value, sends ids and values as two parallel lists through Retrofit with
 * this activity as callback, and closes the screen with RESULT_OK when the server's result is
 * "true".
 */
package com.selvabex.app.stuReport;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selvabex.app.bean.TermBean;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.stuReport.StuReportHealthSetReq;
import com.selvabex.app.stuReport.adapter.StuReportDossierHealthAdapter;
import com.selvabex.app.stuReport.bean.HealthBean;
import com.selvabex.app.stuReport.bean.StuReportRes;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.ConvertObjtect;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.final_tag.StringUtils;
import com.selvabex.jpush.Logger;
import com.selvabex.json.JsonParser;
import com.selvabex.newcity.R;
import com.selvabex.recycerview.RecycleViewDivider;
import com.selvabex.view.SQToolBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StuReportDossierHealthActivity extends BaseActivity implements Callback<ResEnv> {
    private static final String TAG = StuReportDossierHealthActivity.class.getSimpleName();
    RecyclerView recyclerView;
    private StuReportDossierHealthAdapter adapter;
    private List<HealthBean> healthBeanList= new ArrayList<>();
    private String stu_id;
    private TermBean selcet_termbean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_recycler);
        // initRecycler must come before getData, because getData calls adapter.setDataList and
        // adapter is created only in initRecycler.
        initRecycler();
        getData();
    }
    private void getData()  {
        final Intent intent = getIntent();
        String name = intent.getStringExtra("title");
        stu_id = intent.getStringExtra("id");
        selcet_termbean = intent.getParcelableExtra("term");
        healthBeanList = intent.getParcelableArrayListExtra("data");
        initSQToolbar(name);
        adapter.setDataList(healthBeanList);
        adapter.setLoadState(3);
    }

    public void initSQToolbar(String name) {
        toolbar.setTitle(name);
        toolbar.setOnNaviClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The submit item is added with id 1, but the click listener ignores the id, so any menu
        // item on this toolbar triggers submission.
        toolbar.addMenuText(1, "提交");
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View view, int id) {
                closeKeyWord();
                setHealthData();
            }
        });
    }
    @Override
    public void finish() {
        // Sets RESULT_OK on every exit, including the back click and a successful submit.
        setResult(RESULT_OK);
        super.finish();
    }
    public void initRecycler() {
        recyclerView = (RecyclerView) findViewById(R.id.public_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecycleViewDivider(mActivity,
                LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.gray)));
        adapter = new StuReportDossierHealthAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    private void setHealthData() {
        List<String> itemids= new ArrayList<>();
        List<String> itemvalues= new ArrayList<>();
        // Iterates the adapter's current list rather than the healthBeanList field.
        for ( HealthBean healthBean: adapter.getDataList() ) {
            // The first item with an empty value aborts the whole submission with a toast naming
            // it; for items A="ok" and B="" the user sees "B，未填写" and no request is made.
            if(StringJudge.isEmpty(healthBean.getHealthvalue())){
                toast(StringUtils.getTextJoint("%1$s，未填写", healthBean.getHealthitem()));
                return;
            }else {
                // Ids and values are appended together, so index i in both lists refers to the
                // same item.
                itemids.add(healthBean.getHealthitemid());
                itemvalues.add(healthBean.getHealthvalue());
            }
        }
        ReqEnv reqEnv = new ReqEnv();
        ReqBody body = new ReqBody();
        StuReportHealthSetReq stcReq = new StuReportHealthSetReq();
        // Student and term ids arrive as strings and are converted to int here; selcet_termbean
        // must have been supplied as the "term" extra.
        stcReq.setStuid(ConvertObjtect.getInstance().getInt(stu_id));
        stcReq.setTermid(ConvertObjtect.getInstance().getInt(selcet_termbean.getId()));
        stcReq.setHealthitemid(StringUtils.arraysToList(itemids));
        stcReq.setHealthvalue(StringUtils.arraysToList(itemvalues));
        body.stuReportHealthSetReq = stcReq;
        reqEnv.body = body;
        Call<ResEnv> call = RetrofitGenerator.getWeatherInterfaceApi().stu_report_health_set(reqEnv);
        // The reply is delivered asynchronously to onResponse or onFailure below.
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        if (!isActivity()) return;
        dismissProgressDialog();
        ResEnv resEnv = response.body();
        List<String> names = StringUtils.getListToString(call.request().headers().toString().trim(), "/");
        String name = names.get(names.size() - 1);
        if (resEnv != null) {
            ResBody body = resEnv.body;
            if (body.stuReportHealthSetRes != null) {
                String result = body.stuReportHealthSetRes.result;
                Logger.e(StringUtils.getTextJoint("%1$s:\n%2$s", name, result));
                StuReportRes stcRes = gson.fromJson(result, StuReportRes.class);
                // A "true" result, compared without case, closes the screen through finish;
                // anything else shows the server's error code and leaves the screen open.
                if(stcRes.getResult().equalsIgnoreCase("true")){
                    finish();
                }else {
                    toastShow(JsonParser.getErrorCode(result));
                }
            }
        } else {
            // With no body, the HTTP status is logged and shown, so a 404 reply shows "数据错误:404".
            Logger.e(StringUtils.getTextJoint("%1$s:%2$d", name, response.code()));
            toastShow(StringUtils.getTextJoint("数据错误:%1$d",response.code()));
        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        if (!isActivity()) return;
        // Failure logs the request headers, not the Throwable, then clears the dialog and shows a
        // generic message.
        Logger.e("onFailure  :" + call.request().headers().toString());
        dismissProgressDialog();
        toast(R.string.fail_do_not);
    }

    @Override
    public boolean isActivity() {
        // Both callbacks return early unless AppLess reports this activity, matched by class
        // simple name, as the top one.
        return AppLess.isTopActivy(TAG);
    }
}
