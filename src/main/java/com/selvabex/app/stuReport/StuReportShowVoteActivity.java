/*
 * Shows a student's vote scores for one term, for teacher and student side by side. onCreate reads
 * the intent extras into shared fields, builds the toolbar with a term menu and sends the report
 * request. onResponse parses the JSON result into the two score titles and the two flow layouts.
 * Choosing another term (request 1101) or coming back with RESULT_OK from the vote screen (request
 * 1202) sends the request again with the same student id and the current term.
 */
package com.selvabex.app.stuReport;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.internal.FlowLayout;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selvabex.app.ChoiceTermActivity;
import com.selvabex.app.bean.KeyValue;
import com.selvabex.app.bean.TermBean;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.stuReport.StuReportGetVoteReq;
import com.selvabex.app.stuReport.bean.ReportOne;
import com.selvabex.app.stuReport.bean.ReportThree;
import com.selvabex.app.stuReport.bean.ReportTwo;
import com.selvabex.app.stuReport.bean.StuReportRes;
import com.selvabex.base.Base;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.ColorRgbUtil;
import com.selvabex.final_tag.ConvertObjtect;
import com.selvabex.final_tag.StringUtils;
import com.selvabex.jpush.Logger;
import com.selvabex.newcity.R;
import com.selvabex.view.SQToolBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Description 查看评测
 */
public class StuReportShowVoteActivity extends BaseActivity implements Callback<ResEnv> {
    private static final String TAG = StuReportShowVoteActivity.class.getSimpleName();

    @Bind(R.id.stu_report_vote_stu_flow) FlowLayout stu_flow;
    @Bind(R.id.stu_report_vote_tea_flow) FlowLayout tea_flow;

    @Bind(R.id.stu_report_vote_tea) AppCompatTextView tea_title;
    @Bind(R.id.stu_report_vote_stu) AppCompatTextView stu_title;

    private String title;//标题
    private String stu_id;//学生id
    private TermBean selcet_termbean;
    private TextView menu_one;//学期名称
    private String value_type;//来源类型


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.stu_report_show_vote);
        // This must run before initSQToolbar and getVoteList, which both read selcet_termbean; a
        // missing "term" extra leaves it null and makes them throw.
        getData();
        initSQToolbar();
        getVoteList();
    }

    /**
     * 初始化传值
     */
    private void getData() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        value_type = intent.getStringExtra("type");
        stu_id = intent.getStringExtra("id");
        selcet_termbean = intent.getParcelableExtra("term");
    }

    /**
     * 初始化顶部
     */
    public void initSQToolbar() {
        toolbar.setTitle(title);
        toolbar.setOnNaviClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        /**
         * 设置添加项目的图标及点击事件
         */
        menu_one = toolbar.addMenuText(1, selcet_termbean.getName());
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            public void onClick(View v, int position) {
                Intent intent = new Intent(mActivity, ChoiceTermActivity.class);
                // Request code 1101 is matched in onActivityResult, where the "data" extra becomes
                // the new term.
                startActivityForResult(intent, 1101);
            }
        });
    }

    @OnClick(R.id.stu_report_vote_tea_layout)
    void setTeaTitle() {
        Intent intent = new Intent(mActivity, StuReportGetVoteActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("id", stu_id);
        intent.putExtra("term", selcet_termbean);
        intent.putExtra("type", value_type);
        // The Base.type_name extra is the only difference between the teacher and student
        // launches; both use request code 1202, so returning from either one refreshes the report.
        intent.putExtra(Base.type_name, "tea_vote");
        startActivityForResult(intent, 1202);
    }

    @OnClick(R.id.stu_report_vote_stu_layout)
    void setStuTitle() {
        Intent intent = new Intent(mActivity, StuReportGetVoteActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("id", stu_id);
        intent.putExtra("term", selcet_termbean);
        intent.putExtra("type", value_type);
        intent.putExtra(Base.type_name, "stu_vote");
        startActivityForResult(intent, 1202);
    }

    /**
     * 项目分类统计：
     * 每个项目(tablename)中被选中(教师或学生)的三级项目数/三级项目总数
     */
    private void setTwoFlow(List<ReportOne> reportList, FlowLayout flow, boolean isTeacher) {
        // Builds one key and value pair per table, skipping the table named "一级指标". Every
        // ReportThree under a table counts toward the total, and it counts as chosen when its
        // teacher or student flag, as isTeacher picks, is "true" in any letter case. Example: two
        // ReportTwo groups with 3 and 2 items, 4 of them flagged, give "4/5". A table with no
        // items gives "0/0".
        List<KeyValue> list = new ArrayList<>();
        for (ReportOne one : reportList) {
            if (one.getTablename().equalsIgnoreCase("一级指标")) continue;
            KeyValue value = new KeyValue();
            value.setKey(one.getTablename());
            List<ReportTwo> reportTwoList = one.getTablelist();
            int total_size = 0;//总数
            int choice_num = 0;//选中项数
            for (ReportTwo two : reportTwoList) {
                for (ReportThree three : two.getTablelist()) {
                    total_size++;
                    if (isTeacher) {
                        if (three.getTeacherselect().equalsIgnoreCase("true")) {
                            choice_num++;
                        }
                    } else {
                        if (three.getStuselect().equalsIgnoreCase("true")) {
                            choice_num++;
                        }
                    }
                }
            }
            // The leading tabs pad the ratio away from the table name in the row.
            value.setValue(StringUtils.getTextJoint("\t\t\t%1$d/%2$d", choice_num, total_size));
            list.add(value);
        }

        LayoutInflater inflaterDl = LayoutInflater.from(mActivity);
        //移除全部view
        if (flow.getChildCount() != 0) {
            flow.removeAllViews();
        }
        for (KeyValue keyValue : list) {
            RelativeLayout relativeLayout = (RelativeLayout) inflaterDl.inflate(R.layout.public_detail_top_item, flow, false);
            TextView key = (TextView) relativeLayout.findViewById(R.id.seal_detail_key);
            TextView value = (TextView) relativeLayout.findViewById(R.id.seal_detail_value);
            RatingBar ratingBar = (RatingBar) relativeLayout.findViewById(R.id.seal_detail_value_star);

            key.setTextColor(ColorRgbUtil.getGrayText());
            value.setTextColor(ColorRgbUtil.getBaseColor());

            key.setText(keyValue.getKey());
            // This method never sets a type, so which branch runs depends on KeyValue's default
            // type.
            switch (keyValue.getType()) {
                case "rating":
                    // An empty value shows zero stars instead of being parsed as a number.
                    if (keyValue.getValue().equals("")) {
                        ratingBar.setRating(0);
                    } else {
                        ratingBar.setRating(ConvertObjtect.getInstance().getFloat(keyValue.getValue()));
                    }
                    ratingBar.setVisibility(View.VISIBLE);
                    value.setVisibility(View.GONE);
                    break;
                default:
                    value.setText(keyValue.getValue());
                    ratingBar.setVisibility(View.GONE);
                    value.setVisibility(View.VISIBLE);
                    break;
            }

            flow.addView(relativeLayout);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as leaving the screen with back, changes nothing and sends no
        // request.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1101:
                    // With RESULT_OK from the term screen, the "data" extra is taken to hold the
                    // chosen TermBean.
                    selcet_termbean = data.getParcelableExtra("data");
                    menu_one.setText(selcet_termbean.getName());
                    getVoteList();
                    break;
                case 1202:
                    getVoteList();
                    break;
            }
        }
    }

    /**
     * 刷新报告
     */
    public void getVoteList() {
        ReqEnv reqEnv = new ReqEnv();
        ReqBody reqBody = new ReqBody();
        StuReportGetVoteReq data = new StuReportGetVoteReq();
        // The term id and student id are stored as strings and are converted to int for the
        // request.
        data.setTermid(ConvertObjtect.getInstance().getInt(selcet_termbean.getId()));
        data.setStuid(ConvertObjtect.getInstance().getInt(stu_id));
        reqBody.stuReportGetVoteReq = data;
        reqEnv.body = reqBody;
        // The call is asynchronous, and this activity is the callback; the progress dialog opened
        // below is closed in onResponse or onFailure.
        RetrofitGenerator.getWeatherInterfaceApi().stu_report_get_vote(reqEnv).enqueue(this);
        Logger.e(reqEnv.toString());
        showProgressDialog("");
    }

    @Override
    public boolean isActivity() {
        // The callbacks use this check to do nothing once this activity is no longer on top.
        return AppLess.isTopActivy(TAG);
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        // The progress dialog is dismissed only after this check passes.
        if (!isActivity()) {
            return;
        }
        dismissProgressDialog();

        ResEnv resEnv = response.body();
        // The last "/"-separated piece of the request header text serves only as a label in the
        // logs.
        List<String> pathList = StringUtils.getListToString(call.request().headers().toString().trim(), "/");
        String path = pathList.get(pathList.size() - 1);
        if (resEnv != null) {
            // A body without the vote result leaves the screen unchanged and shows no message.
            if (resEnv.body.stuReportGetVoteRes != null) {
                String data = resEnv.body.stuReportGetVoteRes.result;
                Logger.e(StringUtils.getTextJoint("%1$s:\n%2$s", path, data));
                StuReportRes reportRes = gson.fromJson(data, StuReportRes.class);
                // The server's own result flag must be "true", in any letter case, before any view
                // is filled.
                if (reportRes.getResult().equalsIgnoreCase("true")) {
                    stu_title.setText(StringUtils.getTextJoint("学生自评:%1$s分", reportRes.getStuscore()));
                    tea_title.setText(StringUtils.getTextJoint("教师评测:%1$s分", reportRes.getTeacherscore()));
                    // The same table list fills both flows; only the selection flag counted
                    // differs.
                    setTwoFlow(reportRes.getTablelist(), tea_flow, true);
                    setTwoFlow(reportRes.getTablelist(), stu_flow, false);
                }
            }
        } else {
            Logger.e(StringUtils.getTextJoint("%1$s:%2$d", path, response.code()));
            toastShow(StringUtils.getTextJoint("数据错误:%1$d", response.code()));
        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        if (!isActivity()) {
            return;
        }
        // Network errors and exceptions thrown while handling the response end here, with a
        // generic failure toast.
        Logger.e("onFailure  :" + call.request().headers().toString());
        dismissProgressDialog();
        toast(R.string.fail_do_not);
    }
}
