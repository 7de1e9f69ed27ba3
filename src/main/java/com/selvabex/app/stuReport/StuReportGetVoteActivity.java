/*
 * Loads a student's report vote sheet for a term, shows each table as a tab, and lets a teacher or
 * student tick items and send the ticked ids back. onCreate reads the intent extras, sets up the
 * toolbar and an empty tab pager, then requests the sheet. The reply fills tab_title_list, adds
 * the score to the title and builds one StuReportGetVoteFragment per table. The select-all handler
 * writes the select flags into tab_title_list and the fragments, and setVoteList reads those flags
 * back when the button is pressed. Both requests report to this activity's onResponse, which tells
 * them apart by which result field is set.
 */
package com.selvabex.app.stuReport;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selvabex.app.TabFragmentAdapter;
import com.selvabex.app.bean.TermBean;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.stuReport.StuReportGetVoteReq;
import com.selvabex.app.net.stuReport.StuReportVoteSetReq;
import com.selvabex.app.stuReport.bean.ReportOne;
import com.selvabex.app.stuReport.bean.ReportThree;
import com.selvabex.app.stuReport.bean.ReportTwo;
import com.selvabex.app.stuReport.bean.StuReportRes;
import com.selvabex.base.Base;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.ConvertObjtect;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.final_tag.StringUtils;
import com.selvabex.jpush.Logger;
import com.selvabex.json.JsonParser;
import com.selvabex.newcity.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class StuReportGetVoteActivity extends BaseActivity implements retrofit2.Callback<ResEnv> {
    @Bind(R.id.tab_layout_button)
    Button button;
    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.pager_view)
    ViewPager viewPager;
    @Bind(R.id.stu_report_get_vote_layout)
    RelativeLayout buttom_layout;
    @Bind(R.id.stu_report_get_vote_check)
    CheckedTextView all_select;

    private static final String TAG = StuReportGetVoteActivity.class.getSimpleName();
    List<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();
    TabFragmentAdapter adapter;
    private TextView title_bar;
    private String user_type;
    private String menu_name;
    private String stu_id;
    private String show_type;
    private TermBean selcet_termbean;
    /**
     * Holds the last sheet from the server; both setCheck and setVoteList walk it, and it stays
     * empty until the first get-vote reply arrives.
     */
    private List<ReportOne> tab_title_list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stu_report_get_vote_main);
        // On Android 6.0 and later the status bar switches to dark icons to suit a light
        // background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // getData must come first: the toolbar needs menu_name, and getVoteList needs the term and
        // student id that getData reads.
        getData();
        initSQToolbar();
        initView();
        getVoteList();
    }

    private void getData() {
        Intent intent = getIntent();
        menu_name = intent.getStringExtra("title");
        stu_id = intent.getStringExtra("id");
        user_type = intent.getStringExtra("type");
        show_type = intent.getStringExtra(Base.type_name);
        selcet_termbean = intent.getParcelableExtra("term");
        // A switch on a null String throws, so the Base.type_name extra is required. Any value
        // other than the two cases leaves the bar as the layout set it, and for those two cases
        // the "type" extra must be non-null.
        switch (show_type) {
            case "tea_vote":
                // The select-all bar shows only when the viewer's role matches the vote kind:
                // teachers on "tea_vote", students on "stu_vote".
                if (user_type.equalsIgnoreCase("tea")) {
                    buttom_layout.setVisibility(View.VISIBLE);
                } else {
                    buttom_layout.setVisibility(View.GONE);
                }
                break;
            case "stu_vote":
                if (user_type.equalsIgnoreCase("stu")) {
                    buttom_layout.setVisibility(View.VISIBLE);
                } else {
                    buttom_layout.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void finish() {
        // Every call to finish, including the one from the toolbar back arrow and the one after a
        // successful save, reports RESULT_OK to the caller.
        setResult(RESULT_OK);
        super.finish();
    }

    public void initSQToolbar() {
        // The toolbar's setTitle returns the title view, which is kept so onResponse can later
        // append the score.
        title_bar = toolbar.setTitle(menu_name);
        toolbar.setOnNaviClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick(R.id.stu_report_get_vote_check)
    void setCheck() {
        // Toggles the check view first, then turns its new state into the "true" or "false" string
        // used by the beans and fragments. The local String shadows the field of the same name, so
        // the field is reached through this.
        all_select.setChecked(!all_select.isChecked());
        String all_select = "false";
        if (this.all_select.isChecked()) {
            all_select = "true";
        }
        // The cast holds because onResponse only ever adds StuReportGetVoteFragment instances to
        // fragments.
        for (Fragment fragment : fragments) {
            ((StuReportGetVoteFragment) fragment).selectItem(all_select);

        }
        // Writes the flag into every ReportThree of every table, including the one left without a
        // tab, so setVoteList reads a state that matches select-all.
        for (ReportOne reportOne : tab_title_list) {
            List<ReportTwo> tablelist = reportOne.getTablelist();
            for (ReportTwo reportTwo : tablelist) {
                List<ReportThree> tablelist1 = reportTwo.getTablelist();
                for (ReportThree reportThree : tablelist1) {
                    // Any show_type other than "tea_vote" writes the student flag.
                    if (show_type.equalsIgnoreCase("tea_vote")) {
                        reportThree.setTeacherselect(all_select);
                    } else {
                        reportThree.setStuselect(all_select);
                    }
                }

            }
        }
    }

    private void initView() {
        // Unselected tab titles are gray, while the selected title and the indicator use
        // base_color; tabs scroll sideways so many tables fit.
        tabLayout.setTabTextColors(Color.GRAY, getResources().getColor(R.color.base_color));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.base_color));
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT);
        tabLayout.setLayoutParams(layoutParams);
        // The adapter gets the fragments and titles lists, which are empty at this point;
        // onResponse refills those same lists and passes them in again through setData.
        adapter = new TabFragmentAdapter(fragments, titles, mActivity.getSupportFragmentManager(), mActivity);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @OnClick(R.id.tab_layout_button)
    void setButton() {
        setVoteList();
    }

    public void getVoteList() {
        ReqEnv req = new ReqEnv();
        ReqBody body = new ReqBody();
        StuReportGetVoteReq voteReq = new StuReportGetVoteReq();
        // ConvertObjtect turns the term id and student id strings into the ints the request
        // carries.
        voteReq.setTermid(ConvertObjtect.getInstance().getInt(selcet_termbean.getId()));
        voteReq.setStuid(ConvertObjtect.getInstance().getInt(stu_id));
        body.stuReportGetVoteReq = voteReq;
        req.body = body;
        // The reply arrives in onResponse, which closes the progress dialog shown below; onFailure
        // closes it if the call fails.
        RetrofitGenerator.getWeatherInterfaceApi().stu_report_get_vote(req).enqueue(this);
        showProgressDialog("");
    }

    /**
     * Collects ticked item ids from every table except the one named "一级指标", which also gets no
     * tab. "tea_vote" reads teacherselect and "stu_vote" reads stuselect, as 全选 and the tabs
     * write them, compared case-insensitively with "true". The ids are joined with commas, for
     * example ids 3 and 7 give "3,7".
     */
    public void setVoteList() {
        List<String> lists = new ArrayList<>();
        for (ReportOne reportOne : tab_title_list) {
            String tablename = reportOne.getTablename();
            if (tablename.equalsIgnoreCase("一级指标")) {
                continue;
            }
            List<ReportTwo> tablelist = reportOne.getTablelist();
            for (ReportTwo reportTwo : tablelist) {
                List<ReportThree> tablelist1 = reportTwo.getTablelist();
                for (ReportThree reportThree : tablelist1) {
                    if (show_type.equalsIgnoreCase("tea_vote")) {
                        if (reportThree.getTeacherselect().equalsIgnoreCase("true")) {
                            lists.add(reportThree.getTableid());
                        }
                    } else {
                        if (reportThree.getStuselect().equalsIgnoreCase("true")) {
                            lists.add(reportThree.getTableid());
                        }
                    }
                }

            }

        }
        // The flags are read fresh from tab_title_list on each press, so whatever select-all last
        // wrote is what gets sent.
        ReqEnv req = new ReqEnv();
        ReqBody body = new ReqBody();
        StuReportVoteSetReq voteReq = new StuReportVoteSetReq();
        voteReq.setTermid(ConvertObjtect.getInstance().getInt(selcet_termbean.getId()));
        voteReq.setStuid(ConvertObjtect.getInstance().getInt(stu_id));
        voteReq.setSelectid(StringUtils.arraysToString(lists, ","));
        body.stuReportVoteSetReq = voteReq;
        req.body = body;
        // Shares this activity's callback with getVoteList; the reply is recognised in onResponse
        // by its stuReportVoteSetRes field.
        RetrofitGenerator.getWeatherInterfaceApi().stu_report_vote_set(req).enqueue(this);
        Logger.e(req.toString());
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        // Replies that arrive once isActivity reports false are dropped before any view or the
        // dialog is touched.
        if (!isActivity()) return;
        dismissProgressDialog();
        ResEnv resEnv = response.body();
        // url_name, the last "/" piece of the request header text, only labels the log lines.
        List<String> url_lists = StringUtils.getListToString(call.request().headers().toString().trim(), "/");
        String url_name = url_lists.get(url_lists.size() - 1);
        if (resEnv != null) {
            ResBody resBody = resEnv.body;
            if (resBody.stuReportGetVoteRes != null) {
                String result = resBody.stuReportGetVoteRes.result;
                Logger.e(StringUtils.getTextJoint("%1$s:\n%2$s", url_name, result));
                // The result field is itself a JSON string, parsed a second time into
                // StuReportRes. Its own result value, compared case-insensitively with "true",
                // marks success.
                StuReportRes bean = gson.fromJson(result, StuReportRes.class);
                if (bean.getResult().equalsIgnoreCase("true")) {
                    switch (show_type) {
                        case "tea_vote":
                            // The title becomes the menu name, a dash, the score and "分"; for
                            // example, menu "Report" and score 85 give "Report-85分".
                            title_bar.setText(StringUtils.getTextJoint("%1$s-%2$s分", menu_name, bean.getTeacherscore()));
                            break;
                        case "stu_vote":
                            title_bar.setText(StringUtils.getTextJoint("%1$s-%2$s分", menu_name, bean.getStuscore()));
                            break;
                    }

                    // Replaces the sheet and empties both tab lists before rebuilding. If the new
                    // sheet has no tables, the submit button is hidden and the method returns
                    // before setData is called.
                    tab_title_list = bean.getTablelist();
                    titles.clear();
                    fragments.clear();
                    if (StringJudge.isEmpty(tab_title_list)) {
                        button.setVisibility(View.GONE);
                        return;
                    }
                    for (ReportOne reportOne : tab_title_list) {
                        String tablename = reportOne.getTablename();
                        if (tablename.equalsIgnoreCase("一级指标")) {
                            continue;
                        }
                        titles.add(tablename);
                        StuReportGetVoteFragment fragment = new StuReportGetVoteFragment();
                        Bundle bundle = new Bundle();
                        // Each fragment gets its table's rows under "data", plus the viewer role
                        // under "type" and the vote kind under Base.type_name.
                        bundle.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) reportOne.getTablelist());
                        bundle.putString("type", user_type);
                        bundle.putString(Base.type_name, show_type);
                        fragment.setArguments(bundle);
                        fragments.add(fragment);
                    }
                    adapter.setData(fragments, titles);
                } else {
                    // On failure the raw result string goes to JsonParser.getErrorCode to produce
                    // the toast text.
                    toastShow(JsonParser.getErrorCode(result));
                }
            }
            // This is checked separately from the get-vote result, so a body carrying both parts
            // would be handled for both.
            if (resBody.stuReportVoteSetRes != null) {
                String result = resBody.stuReportVoteSetRes.result;
                Logger.e(StringUtils.getTextJoint("%1$s:\n%2$s", url_name, result));
                StuReportRes bean = gson.fromJson(result, StuReportRes.class);
                if (bean.getResult().equalsIgnoreCase("true")) {
                    // A saved vote closes the screen, and finish reports RESULT_OK to the caller.
                    toast("添加成功");
                    finish();
                } else {
                    toast(bean.getError_code());
                }
            }
        } else {
            // A null body, which Retrofit gives for a non-2xx status, is logged and shown with its
            // status code; for example, 404 gives "数据错误:404".
            Logger.e(StringUtils.getTextJoint("%1$s:%2$d", url_name, response.code()));
            toastShow(StringUtils.getTextJoint("数据错误:%1$d", response.code()));
        }
    }

    @Override
    public boolean isActivity() {
        return AppLess.isTopActivy(TAG);
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        // Late failures are ignored in the same way once isActivity is false; otherwise the
        // failure is logged, a toast is shown and the dialog closes.
        if (!isActivity()) return;
        Logger.e("onFailure  " + call.request().headers().toString());
        toast(R.string.fail_do_not);
        dismissProgressDialog();
    }
}
