/*
 * Shows the classmates a pupil can vote for and the votes that pupil has received, for one term.
 * onCreate reads the title and pupil id from the Intent and takes the term from UserPreferences.
 * It then sets up two lists and sends two requests that both report back to this activity.
 * onResponse tells the replies apart by which field of the envelope is filled, parses the JSON
 * string inside it and feeds the matching adapter. When the vote screen returns RESULT_OK, only
 * the classmate list is reloaded.
 */
package com.selvabex.app.stuReport;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selvabex.app.bean.TermBean;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.stuReport.StuReportGetStuVoteReq;
import com.selvabex.app.net.stuReport.StuReportStuGetStuListReq;
import com.selvabex.app.stuReport.adapter.StuReportMutualAdapter;
import com.selvabex.app.stuReport.adapter.StuReportMutualGetMyVoteAdapter;
import com.selvabex.app.stuReport.bean.StuReportRes;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.db.UserPreferences;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.ConvertObjtect;
import com.selvabex.final_tag.StringUtils;
import com.selvabex.jpush.Logger;
import com.selvabex.json.JsonParser;
import com.selvabex.newcity.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 同学互评: the pupil's classmates with their vote counts (a tap opens StuReportMutualDoActivity)
 * and the votes the pupil received, for the term kept in UserPreferences.
 */
public class StuReportMutualMainActivity extends BaseActivity implements retrofit2.Callback<ResEnv> {
    /**
     * isActivity passes this simple class name to AppLess.isTopActivy, so renaming the class
     * changes the key that check receives.
     */
    private static final String TAG = StuReportMutualMainActivity.class.getSimpleName();
    private String title;
    private String stu_id;
    /**
     * Built once in onCreate and never refreshed. Both requests send its id as the term, so both
     * lists always describe the same term.
     */
    private TermBean select_termbean;
    private StuReportMutualAdapter adapter;
    /**
     * Filled from votelist of the vote reply, while adapter is filled from stulist of the
     * classmate reply.
     */
    private StuReportMutualGetMyVoteAdapter my_adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stu_report_mutual_main);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        // Only getMyVote uses this id, converting it to int with ConvertObjtect before sending it
        // as the pupil.
        stu_id = intent.getStringExtra("id");
        // Taken when the screen is created. A term chosen in UserPreferences later is not picked
        // up while this instance lives.
        select_termbean = new TermBean(UserPreferences.getInstance().getTermName(), UserPreferences.getInstance().getTermId());
        toolbar.setTitle(title);
        toolbar.setOnNaviClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The upper list shows the classmates and the lower one shows the received votes. Each
        // list has its own adapter, so the two replies never overwrite each other.
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.public_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new StuReportMutualAdapter(this);
        recyclerView.setAdapter(adapter);
        RecyclerView my_recycler = (RecyclerView) findViewById(R.id.stu_report_my_vote_recycler);
        my_recycler.setLayoutManager(new LinearLayoutManager(this));
        my_adapter = new StuReportMutualGetMyVoteAdapter(this);
        my_recycler.setAdapter(my_adapter);
        // Both requests are queued one after the other without waiting for a reply. They may
        // answer in either order, which onResponse handles because it branches on the reply field
        // rather than on arrival.
        getStuList();
        getMyVote();
    }

    public void getStuList() {
        ReqEnv env = new ReqEnv();
        ReqBody body = new ReqBody();
        StuReportStuGetStuListReq req = new StuReportStuGetStuListReq();
        req.setTermid(ConvertObjtect.getInstance().getInt(select_termbean.getId()));
        body.stuReportStuGetStuListReq = req;
        env.body = body;
        RetrofitGenerator.getWeatherInterfaceApi().stu_report_stu_get_stu_list(env).enqueue(this);
        // Shown only for this request, yet onResponse and onFailure of either request dismiss it.
        showProgressDialog("");
    }

    /**
     * Asks for the votes stu_id received in the selected term. It shows no progress dialog.
     */
    public void getMyVote() {
        ReqEnv env = new ReqEnv();
        ReqBody body = new ReqBody();
        StuReportGetStuVoteReq req = new StuReportGetStuVoteReq();
        req.setStuid(ConvertObjtect.getInstance().getInt(stu_id));
        req.setTermid(ConvertObjtect.getInstance().getInt(select_termbean.getId()));
        body.stuReportGetStuVoteReq = req;
        env.body = body;
        RetrofitGenerator.getWeatherInterfaceApi().stu_report_get_stu_vote(env).enqueue(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A vote given on StuReportMutualDoActivity changes that classmate's count.
        if (requestCode == 1202 && resultCode == RESULT_OK) {
            // The received-vote list is not fetched again and keeps what was loaded in onCreate.
            getStuList();
        }
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        // When isActivity() is false the reply is dropped entirely, including the dialog dismissal
        // below.
        if (!isActivity()) return;
        dismissProgressDialog();
        ResEnv resEnv = response.body();
        // The last item of what StringUtils.getListToString builds from the request headers text
        // and "/" serves only as a label in the log lines below.
        List<String> url_lists = StringUtils.getListToString(call.request().headers().toString().trim(), "/");
        String url_name = url_lists.get(url_lists.size() - 1);
        // Retrofit gives a null body for a non-successful HTTP status. The status code is logged
        // and shown in a toast, and the method stops.
        if (resEnv == null) {
            Logger.e(StringUtils.getTextJoint("%1$s:%2$d", url_name, response.code()));
            toastShow(StringUtils.getTextJoint("数据错误:%1$d", response.code()));
            return;
        }
        // Each block is checked on its own, so a reply filling both fields would update both
        // lists.
        if (resEnv.body.stuReportStuGetStuListRes != null) {
            String result = resEnv.body.stuReportStuGetStuListRes.result;
            Logger.e(StringUtils.getTextJoint("%1$s:\n%2$s", url_name, result));
            // The reply holds JSON as a string, which gson parses a second time. Its result field
            // is compared to "true" ignoring case, and anything else shows JsonParser.getErrorCode
            // of the raw string.
            StuReportRes bean = gson.fromJson(result, StuReportRes.class);
            if (bean.getResult().equalsIgnoreCase("true")) {
                adapter.setDataList(bean.getStulist());
                adapter.setLoadState(3);
            } else {
                toastShow(JsonParser.getErrorCode(result));
            }
        }
        if (resEnv.body.stuReportGetStuVoteRes != null) {
            String result = resEnv.body.stuReportGetStuVoteRes.result;
            Logger.e(StringUtils.getTextJoint("%1$s:\n%2$s", url_name, result));
            StuReportRes bean = gson.fromJson(result, StuReportRes.class);
            if (bean.getResult().equalsIgnoreCase("true")) {
                // The votes received come back as ReportThree items, which
                // StuReportMutualGetMyVoteAdapter shows.
                my_adapter.setDataList(bean.getVotelist());
                my_adapter.setLoadState(3);
            } else {
                toastShow(JsonParser.getErrorCode(result));
            }
        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        // The same guard applies as in onResponse. The request headers are logged, the dialog is
        // dismissed and the fail_do_not string is toasted.
        if (!isActivity()) return;
        Logger.e("onFailure  " + call.request().headers().toString());
        dismissProgressDialog();
        toast(R.string.fail_do_not);
    }

    @Override
    public boolean isActivity() {
        // The answer comes entirely from AppLess.isTopActivy with TAG.
        return AppLess.isTopActivy(TAG);
    }
}
