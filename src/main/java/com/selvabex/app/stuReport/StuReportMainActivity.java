/*
 * Shows one student-report menu's entries for a chosen term in a pull-to-refresh list. onCreate
 * reads the menu title and id from the launching intent, builds the recycler and toolbar, and
 * requests content with a progress dialog. onResponse parses the nested JSON, gives each MenuBean
 * a view type and passes the list to the adapter. Pulling to refresh, picking a term (request
 * 1101), or an OK result for 1201 or 1202 reloads without the dialog. Replies are ignored unless
 * isActivity reports this screen on top.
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
import com.selvabex.app.net.stuReport.StuReportGetMenuContentReq;
import com.selvabex.app.stuReport.adapter.StuReportMainAdapter;
import com.selvabex.app.stuReport.bean.ContentBean;
import com.selvabex.app.stuReport.bean.MenuBean;
import com.selvabex.app.stuReport.bean.StuReportRes;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.db.UserPreferences;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.ColorRgbUtil;
import com.selvabex.final_tag.ConvertObjtect;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.final_tag.StringUtils;
import com.selvabex.jpush.Logger;
import com.selvabex.json.JsonParser;
import com.selvabex.newcity.R;
import com.selvabex.view.SQToolBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class StuReportMainActivity extends BaseActivity implements retrofit2.Callback<ResEnv> {
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.public_bottom_button)
    Button button;

    private TextView menu_one;
    private TermBean selcet_termbean;

    private String menu_name;
    private String menu_id;

    private List<MenuBean> menuBeanList = new ArrayList<>();
    private StuReportMainAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.swip_recycler_main_bottom);
        button.setVisibility(View.GONE);
        button.setText("新增");
        // The first request uses the term stored in user preferences until another is picked.
        selcet_termbean = new TermBean(UserPreferences.getInstance().getTermName(), UserPreferences.getInstance().getTermId());
        initRecycler();
        // This must run before initSQToolbar, which uses menu_name as the title.
        getData();
        initSQToolbar();
        // Only this first load passes true to show the progress dialog.
        getMenuContent(true);
    }

    private void getData() {
        Intent intent = getIntent();
        menu_name = intent.getStringExtra("title");
        menu_id = intent.getStringExtra("id");
    }

    public void initSQToolbar() {
        toolbar.setTitle(menu_name);
        toolbar.setOnNaviClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The returned view is kept so onActivityResult can show a newly picked term name.
        menu_one = toolbar.addMenuText(1, selcet_termbean.getName());
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View v, int index) {
                Intent intent = new Intent(mActivity, ChoiceTermActivity.class);
                startActivityForResult(intent, 1101);
            }
        });
    }

    @Override
    public void finish() {
        // Every call to finish, including the toolbar's back action, returns RESULT_OK to the
        // caller.
        setResult(RESULT_OK);
        super.finish();
    }

    public void closeSwipeRefresh() {
        if (swipeRefreshLayout != null) {
            // This waits 200 ms before hiding the spinner. It checks for null and isRefreshing
            // again inside because the runnable runs later.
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

    public void initRecycler() {
        recyclerView = (RecyclerView) findViewById(R.id.public_recycler);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.public_swip);
        swipeRefreshLayout.setColorSchemeColors(ColorRgbUtil.getBaseColor());
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // No dialog here, since the swipe spinner already shows progress.
                getMenuContent(false);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(StuReportMainActivity.this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new StuReportMainAdapter(StuReportMainActivity.this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK leaves the term and the list unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1101:
                    // The picked term comes back as a Parcelable under "data". It replaces the
                    // term sent in later requests.
                    selcet_termbean = data.getParcelableExtra("data");
                    menu_one.setText(selcet_termbean.getName());
                    getMenuContent(false);
                    break;
                // Codes 1201 and 1202 only trigger a reload with the current term.
                case 1201:
                    getMenuContent(false);
                    break;
                case 1202:
                    getMenuContent(false);
                    break;
            }
        }
    }

    @OnClick(R.id.public_bottom_button)
    void setButton() {
    }

    /**
     * getMenuContent wraps the request in ReqEnv, then ReqBody, then StuReportGetMenuContentReq,
     * and enqueues it with this activity as the callback. It returns quietly if no term is set.
     * The dialog is shown after the enqueue; onResponse or onFailure dismisses it.
     */
    public void getMenuContent(boolean isShow) {
        if (selcet_termbean == null) {
            return;
        }
        ReqEnv env = new ReqEnv();
        ReqBody body = new ReqBody();
        StuReportGetMenuContentReq req = new StuReportGetMenuContentReq();
        // The menu id arrives from the intent as a string and is converted to the int pid.
        req.setPid(ConvertObjtect.getInstance().getInt(menu_id));
        req.setTermid(ConvertObjtect.getInstance().getInt(selcet_termbean.getId()));
        body.stuReportGetMenuContentReq = req;
        env.body = body;
        Call<ResEnv> call = RetrofitGenerator.getWeatherInterfaceApi().stu_report_get_menu_content(env);
        call.enqueue(this);
        Logger.e(env.toString());
        if (isShow){
            showProgressDialog("");
        }
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        // Late replies that arrive after this screen has left the top are dropped before they
        // touch any views.
        if (!isActivity()) {
            return;
        }
        dismissProgressDialog();
        closeSwipeRefresh();
        ResEnv resEnv = response.body();
        // The last "/"-separated piece of the request headers text is used as a log tag. For
        // example, "x/y/z" gives "z".
        List<String> headers_list = StringUtils.getListToString(call.request().headers().toString().trim(), "/");
        String suffix = headers_list.get(headers_list.size() - 1);
        // Retrofit leaves body null for non-2xx or empty replies, so only the HTTP code is logged
        // and shown.
        if (resEnv == null) {
            Logger.e(StringUtils.getTextJoint("%1$s:%2$d", suffix, response.code()));
            toastShow(StringUtils.getTextJoint("数据错误:%1$d", response.code()));
            return;
        }
        ResBody resBody = resEnv.body;
        // When the reply has no content part, the method returns without a message; the dialog and
        // spinner were already closed.
        if (resBody.stuReportGetMenuContentRes == null) {
            return;
        }
        String result = resBody.stuReportGetMenuContentRes.result;
        Logger.e(StringUtils.getTextJoint("%1$s:\n%2$s", suffix, result));
        // result is a JSON string inside the envelope, so it is parsed a second time into
        // StuReportRes.
        StuReportRes stuReportRes = gson.fromJson(result, StuReportRes.class);
        // Matching "true" ignores case. Any other value shows the error code taken from the same
        // JSON.
        if (stuReportRes.getResult().equalsIgnoreCase("true")) {
            // The new list replaces the old one completely, and initDataAdapter then fills in
            // fields on its beans.
            menuBeanList = stuReportRes.getMenulist();
            initDataAdapter();
        } else {
            toastShow(JsonParser.getErrorCode(result));
        }
    }

    /**
     * initDataAdapter sets each bean's view type. For "single" entries it also copies the first
     * contentlist item into the bean's own list fields, so the row reads from the bean itself.
     */
    private void initDataAdapter() {
        for (MenuBean li : menuBeanList) {
            // The part before the first "_" of contenttype picks the view type, as the add and
            // edit screens read it: "single" and "single_title" give 4; any other type gives 2.
            List<String> list = StringUtils.getListToString(li.getContenttype(), "_");
            switch (list.get(0)) {
                case "images":
                    li.setView_type(2);
                    break;
                case "list":
                    li.setView_type(2);
                    break;
                case "single":
                    li.setView_type(4);
                    // With no content, the row shows placeholder text, the content name as its
                    // title, and id "0".
                    if (StringJudge.isEmpty(li.getContentlist())) {
                        li.setListcontent("未填写");
                        li.setListtitle(li.getContentname());
                        li.setListimage("");
                        li.setListid("0");
                        li.setListadddate("");
                    } else {
                        li.setListcontent(li.getContentlist().get(0).getListcontent());
                        li.setListtitle(li.getContentlist().get(0).getListtitle());
                        li.setListimage(li.getContentlist().get(0).getListimage());
                        li.setListid(li.getContentlist().get(0).getListid());
                        li.setListadddate(li.getContentlist().get(0).getListadddate());
                    }
                    break;
                default:
                    li.setView_type(2);
                    break;
            }
        }
        // The adapter gets the list together with the term and menu id that this request used.
        adapter.setDataList(menuBeanList);
        adapter.setLoadState(3);
        adapter.setTermBean(selcet_termbean);
        adapter.setMenu_id(menu_id);
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        // This uses the same on-top check as onResponse, so a failure after leaving the screen
        // shows nothing.
        if (!isActivity()) {
            return;
        }
        Logger.e("onFailure  :" + call.request().headers().toString());
        dismissProgressDialog();
        closeSwipeRefresh();
        toast(R.string.fail_do_not);
    }

    private static final String TAG = "StuReportMainActivity";

    @Override
    public boolean isActivity() {
        // TAG matches this class's simple name, which AppLess.isTopActivy compares against the top
        // activity.
        return AppLess.isTopActivy(TAG);
    }
}
