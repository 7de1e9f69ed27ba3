/*
 * Shows a student's scores for one term in a pull-to-refresh list. onCreate builds the list, then
 * getData reads the title, the student id and the "type" extra from the intent. Teacher mode takes
 * its term from the intent and shows the bottom button. Any other type uses the stored current
 * term and adds a toolbar term picker. getDossier enqueues a request for that student and term
 * with this activity as the callback, and onResponse parses the reply into ScoreInfo rows for the
 * adapter. Picking a term through ChoiceTermActivity (request 1101) swaps the term and reloads.
 */
package com.selvabex.app.stuReport;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selvabex.app.ChoiceTermActivity;
import com.selvabex.app.bean.TermBean;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.stuReport.StuReportGetMyDossierReq;
import com.selvabex.app.stuReport.adapter.StuReportDossierScoreAdapter;
import com.selvabex.app.stuReport.bean.ScoreInfo;
import com.selvabex.app.stuReport.bean.StuReportRes;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.db.UserPreferences;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.ColorRgbUtil;
import com.selvabex.final_tag.ConvertObjtect;
import com.selvabex.final_tag.StringUtils;
import com.selvabex.jpush.Logger;
import com.selvabex.json.JsonParser;
import com.selvabex.newcity.R;
import com.selvabex.view.SQToolBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Desction:往届成绩主要页面
 */

public class StuReportDossierScoreMainActivity extends BaseActivity implements Callback<ResEnv> {

    /**
     * Holds the scores from the last successful reply; each successful reload replaces it as a
     * whole rather than merging into it.
     */
    private List<ScoreInfo> scoreInfoList = new ArrayList<>();
    RecyclerView recyclerView;
    private StuReportDossierScoreAdapter adapter;
    /**
     * Simple class name, handed to AppLess.isTopActivy by isActivity.
     */
    private static final String TAG = StuReportDossierScoreMainActivity.class.getSimpleName();
    private SwipeRefreshLayout swipeRefreshLayout;
    private String stu_id,user_type;
    /**
     * The term the request is sent for. It comes from the intent in teacher mode and from
     * UserPreferences otherwise, and is replaced after a term is picked.
     */
    private TermBean selcet_termbean;
    private TextView menu_one;//所选的学期
    @Bind(R.id.public_bottom_button)
    Button button;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain public_swip, public_recycler and public_bottom_button, since the
        // lines below and initRecycler use them.
        setContentView(R.layout.swip_recycler_main_bottom);
        button.setText("提交");
        button.setVisibility(View.GONE);
        // initRecycler runs before getData so the adapter exists before the first request is sent,
        // and getData sets user_type before it calls initSQToolbar, which reads it.
        initRecycler();
        getData();
    }

    private void getData(){
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        stu_id = intent.getStringExtra("id");
        user_type = intent.getStringExtra("type");
        // The "type" extra must be present because equalsIgnoreCase is called on it; "tea" in any
        // letter case selects teacher mode.
        if (user_type.equalsIgnoreCase("tea")){
            selcet_termbean = intent.getParcelableExtra("term");
            button.setVisibility(View.VISIBLE);
        }else {
            selcet_termbean = new TermBean(UserPreferences.getInstance().getTermName(),UserPreferences.getInstance().getTermId());
            button.setVisibility(View.GONE);
        }
        // Only this first load passes true and shows the progress dialog; swipe refreshes and term
        // changes pass false.
        getDossier(true);
        initSQToolbar(title);
    }

    public void initSQToolbar(String title) {
        toolbar.setTitle(title);
        toolbar.setOnNaviClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (user_type.equalsIgnoreCase("tea")){//老师不用显示右键的学期选择
            return;
        }
        // menu_one is assigned only here, so it stays null in teacher mode; the 1101 result that
        // writes to it can only come from the picker opened below.
        menu_one = toolbar.addMenuText(1,selcet_termbean.getName());
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View v, int menu_position) {
                Intent intent = new Intent(mActivity, ChoiceTermActivity.class);
                // Request code 1101 is matched in onActivityResult to read the picked term.
                startActivityForResult(intent,1101);
            }
        });
    }

    @Override
    public void finish() {
        // Each call to finish, including the toolbar back arrow, reports RESULT_OK, so the caller
        // sees success whether or not anything changed.
        setResult(RESULT_OK);
        super.finish();
    }

    @OnClick(R.id.public_bottom_button)
    void setButton(){

    }

    public void initRecycler() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.public_swip);
        swipeRefreshLayout.setColorSchemeColors(ColorRgbUtil.getBaseColor());
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe reloads with isshow false, since the swipe spinner is already showing.
                getDossier(false);
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.public_recycler);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new StuReportDossierScoreAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    public void closeSwipeRefresh() {
        if (swipeRefreshLayout != null) {
            // Hiding is delayed 200 ms and checked again when the delay ends, so a spinner that
            // has already stopped is left alone.
            swipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing())
                        swipeRefreshLayout.setRefreshing(false);
                }
            }, 200);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK){
            switch (requestCode){
                case 1101:
                    // The picker returns the chosen TermBean under the "data" extra. It replaces
                    // the current term and relabels the toolbar text, then the list reloads
                    // without the dialog.
                    selcet_termbean = data.getParcelableExtra("data");
                    menu_one.setText(selcet_termbean.getName());
                    getDossier(false);
                    break;
            }
        }
    }

    /**
     * Builds the ReqEnv → ReqBody → StuReportGetMyDossierReq chain with the student id and term id
     * converted to int. It enqueues the call with this activity as the callback and shows the
     * dialog only when isshow is true.
     */
    public void getDossier(boolean isshow) {

        // With no term, nothing is sent and no dialog appears; in teacher mode this happens when
        // the intent carries no "term" extra.
        if (selcet_termbean == null){
            return;
        }

        ReqEnv env = new ReqEnv();
        ReqBody body = new ReqBody();
        StuReportGetMyDossierReq myDossierReq = new StuReportGetMyDossierReq();
        myDossierReq.setStuid(ConvertObjtect.getInstance().getInt(stu_id));
        myDossierReq.setTermid(ConvertObjtect.getInstance().getInt(selcet_termbean.getId()));
        body.stuReportGetMyDossierReq = myDossierReq;
        env.body = body;

        Call<ResEnv> call = RetrofitGenerator.getWeatherInterfaceApi().stu_report_get_my_dossier(env);
        call.enqueue(this);
        if (isshow) {
            showProgressDialog("");
        }
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        // The dialog and spinner close first; responses arriving when this screen is no longer on
        // top are then dropped without touching its other views.
        dismissProgressDialog();
        closeSwipeRefresh();
        if (!isActivity()) {
            return;
        }

        // A 500 status only adds a toast, and handling then goes on with whatever body was
        // returned.
        if (response.code() == 500) {
            toast("数据出差了");
        }

        ResEnv resEnv = response.body();
        // The text after the last "/" in the request headers' string form labels the log lines;
        // for "a/b/c" the label is "c".
        String headers = call.request().headers().toString().trim();
        List<String> cut_item = StringUtils.getListToString(headers, "/");
        String end = cut_item.get(cut_item.size() - 1);
        if (resEnv != null) {
            ResBody resBody = resEnv.body;
            if (resBody.stuReportGetMyDossierRes != null) {
                String result = resBody.stuReportGetMyDossierRes.result;
                Logger.e(StringUtils.getTextJoint("%1$s:\n%2$s", end, result));
                StuReportRes res = gson.fromJson(result, StuReportRes.class);
                // The inner result string is JSON of its own. A "true" result in any case replaces
                // the list, and any other value shows the error code that JsonParser takes from
                // the same string.
                if (res.getResult().equalsIgnoreCase("true")) {
                    scoreInfoList = res.getScoreinfo();
                    adapter.setDataList(scoreInfoList);
                    adapter.setLoadState(3);
                } else {
                    toastShow(JsonParser.getErrorCode(result));
                }
            }
        } else {
            // A null body, such as Retrofit gives for a non-2xx status, is only logged.
            Logger.e(end + "---" + "ResEnv:null");
        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        // Spinner and dialog are cleared whether or not this screen is on top; only the log and
        // the toast depend on that check.
        closeSwipeRefresh();
        dismissProgressDialog();
        if (!isActivity()) {
            return;
        }
        String headers = call.request().headers().toString();
        Logger.e("onFailure  :" + headers);
        toast(R.string.fail_do_not);
    }

    @Override
    public boolean isActivity() {
        // The callbacks use this to skip view updates while another activity is on top.
        return AppLess.isTopActivy(TAG);
    }


}
