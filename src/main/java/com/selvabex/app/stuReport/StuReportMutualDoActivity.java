/*
 * Shows the items passed in through StuReportMutualDoAdapter. setVote collects the ids of items
 * whose isselect is "true" and sends them with the student id and the stored term id. onResponse
 * finishes with RESULT_OK only when the parsed result is "true". Both callbacks drop the reply
 * unless this activity is on top, checked by TAG.
 */
package com.selvabex.app.stuReport;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.stuReport.StuReportStuSetVoteReq;
import com.selvabex.app.stuReport.adapter.StuReportMutualDoAdapter;
import com.selvabex.app.stuReport.bean.ReportThree;
import com.selvabex.app.stuReport.bean.StuReportRes;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.db.UserPreferences;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.ConvertObjtect;
import com.selvabex.final_tag.StringUtils;
import com.selvabex.jpush.Logger;
import com.selvabex.newcity.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * One classmate's vote items (extras title = name, id = stuid, data = ArrayList<ReportThree> with
 * the caller's earlier picks); a tap toggles an item and 提交 sends the ticked ids for the term kept
 * in UserPreferences, then returns RESULT_OK.
 */
public class StuReportMutualDoActivity extends BaseActivity implements retrofit2.Callback<ResEnv> {
    /**
     * Used by isActivity to ask whether this activity is on top.
     */
    private static final String TAG = StuReportMutualDoActivity.class.getSimpleName();
    /**
     * Kept as a string from the "id" extra and converted only when sending.
     */
    private String stu_id;
    private StuReportMutualDoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_recycler_button);
        Intent intent = getIntent();
        stu_id = intent.getStringExtra("id");
        List<ReportThree> items = intent.getParcelableArrayListExtra("data");
        toolbar.setTitle(intent.getStringExtra("title"));
        toolbar.setOnNaviClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.public_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new StuReportMutualDoAdapter(this);
        // The adapter holds these items; setVote reads them back through getDataList.
        adapter.setDataList(items);
        recyclerView.setAdapter(adapter);
        Button button = (Button) findViewById(R.id.public_recycler_button);
        button.setText(R.string.stu_report_submit);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setVote();
            }
        });
    }

    public void setVote() {
        List<String> lists = new ArrayList<>();
        for (ReportThree item : adapter.getDataList()) {
            // Compared ignoring case, so "TRUE" also counts as ticked.
            if (item.getIsselect().equalsIgnoreCase("true")) {
                lists.add(item.getTableid());
            }
        }
        ReqEnv env = new ReqEnv();
        ReqBody body = new ReqBody();
        StuReportStuSetVoteReq req = new StuReportStuSetVoteReq();
        req.setStuid(ConvertObjtect.getInstance().getInt(stu_id));
        req.setTermid(ConvertObjtect.getInstance().getInt(UserPreferences.getInstance().getTermId()));
        // The ticked ids are passed with "," as separator. With nothing ticked, the request is
        // still sent.
        req.setSelectid(StringUtils.arraysToString(lists, ","));
        body.stuReportStuSetVoteReq = req;
        env.body = body;
        RetrofitGenerator.getWeatherInterfaceApi().stu_report_stu_set_vote(env).enqueue(this);
        // Shown after enqueue. Each callback dismisses it, but only when isActivity is true.
        showProgressDialog("");
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        if (!isActivity()) return;
        dismissProgressDialog();
        ResEnv resEnv = response.body();
        if (resEnv == null) {
            // An HTTP reply without a body shows its status code, for example "数据错误:500".
            toastShow(StringUtils.getTextJoint("数据错误:%1$d", response.code()));
            return;
        }
        // With no stuReportStuSetVoteRes in the body, nothing is shown and the activity stays
        // open.
        if (resEnv.body.stuReportStuSetVoteRes != null) {
            String result = resEnv.body.stuReportStuSetVoteRes.result;
            Logger.e(result);
            StuReportRes bean = gson.fromJson(result, StuReportRes.class);
            // Only a result of "true", in any case, counts as success.
            if (bean.getResult().equalsIgnoreCase("true")) {
                toast("投票成功");
                setResult(RESULT_OK);
                finish();
            } else {
                // The server's refusal text is shown as the toast.
                toast(bean.getError_code());
            }
        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        if (!isActivity()) return;
        // Logs the request headers of the failed call.
        Logger.e("onFailure  " + call.request().headers().toString());
        dismissProgressDialog();
        toast(R.string.fail_do_not);
    }

    @Override
    public boolean isActivity() {
        return AppLess.isTopActivy(TAG);
    }
}
