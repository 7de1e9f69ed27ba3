/*
 * Lists the content entries of one archive menu for a chosen term. onCreate takes the current term
 * from UserPreferences and builds the list. It then reads the menu title and id from the intent,
 * sets up the toolbar with a term picker and makes the first request. getMenuContent sends the
 * menu id and term id, and onResponse parses the returned menu list. initDataAdapter then marks
 * each entry as a single-entry or multi-entry row and hands the rows, the term and the menu id to
 * the adapter. Results for request codes 1201 and 1202 reload the list, and a term choice (1101)
 * swaps the term before reloading.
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
import android.widget.TextView;

import com.selvabex.app.ChoiceTermActivity;
import com.selvabex.app.bean.TermBean;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.stuReport.StuReportGetMenuContentReq;
import com.selvabex.app.stuReport.adapter.StuReportGetContentAdapter;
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
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Desction:学生档案的内容页
 */

public class StuReportGetContentActivity extends BaseActivity implements Callback<ResEnv> {

    /**
     * Replaced on each successful reply; initDataAdapter changes its beans in place before the
     * adapter receives them.
     */
    private List<MenuBean> menuBeanList = new ArrayList<>();
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    private StuReportGetContentAdapter adapter;
    private static final String TAG = StuReportGetContentActivity.class.getSimpleName();
    /**
     * Both come from the intent; menu_id is sent as the request's pid and is also passed to the
     * adapter.
     */
    private String menu_name, menu_id;
    private TermBean selcet_termbean;
    private TextView menu_one;//所选的学期

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.swip_recycler_main);
        // The term is set before initSQToolbar, which shows its name, and before the first
        // request, which needs its id.
        selcet_termbean = new TermBean(UserPreferences.getInstance().getTermName(),UserPreferences.getInstance().getTermId());
        initRecycler();
        // getData must run before initSQToolbar, which uses menu_name as the title.
        getData();
        initSQToolbar();
        getMenuContent(true);
    }

    private void getData(){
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

    public void initRecycler() {
        recyclerView = (RecyclerView) findViewById(R.id.public_recycler);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.public_swip);
        swipeRefreshLayout.setColorSchemeColors(ColorRgbUtil.getBaseColor());
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads with isshow false, since the swipe spinner is already
                // showing.
                getMenuContent(false);
            }
        });

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new StuReportGetContentAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK){
            switch (requestCode){
                // Codes 1201 and 1202 lead to the same reload, made without the progress dialog.
                case 1201://刷新数据
                    getMenuContent(false);
                    break;
                case 1202:
                    getMenuContent(false);
                    break;
                case 1101:
                    // The chosen TermBean comes back under the "data" extra. It replaces the
                    // current term and relabels the toolbar text before the reload.
                    selcet_termbean = data.getParcelableExtra("data");
                    menu_one.setText(selcet_termbean.getName());
                    getMenuContent(false);
                    break;
            }
        }
    }

    /**
     * Builds the ReqEnv → ReqBody → StuReportGetMenuContentReq chain with the menu id as pid and
     * the term id, both converted to int. It enqueues the call with this activity as the callback;
     * only the first load from onCreate passes isshow true.
     */
    public void getMenuContent(boolean isshow) {

        if (selcet_termbean == null){
            return;
        }

        ReqEnv env = new ReqEnv();
        ReqBody body = new ReqBody();
        StuReportGetMenuContentReq getMenuContentReq = new StuReportGetMenuContentReq();
        getMenuContentReq.setPid(ConvertObjtect.getInstance().getInt(menu_id));
        getMenuContentReq.setTermid(ConvertObjtect.getInstance().getInt(selcet_termbean.getId()));
        body.stuReportGetMenuContentReq = getMenuContentReq;
        env.body = body;

        Call<ResEnv> call = RetrofitGenerator.getWeatherInterfaceApi().stu_report_get_menu_content(env);
        call.enqueue(this);
        if (isshow) {
            showProgressDialog("");
        }
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        // The top-activity check comes before the dismissal here. So while another screen is on
        // top, the dialog and the spinner are left as they are.
        if (!isActivity()) {
            return;
        }
        dismissProgressDialog();
        closeSwipeRefresh();

        ResEnv resEnv = response.body();
        String headers = call.request().headers().toString().trim();
        List<String> cut_item = StringUtils.getListToString(headers, "/");
        // The last "/"-separated piece of the request headers' text labels the logs; for "a/b/c"
        // the label is "c".
        String end = cut_item.get(cut_item.size() - 1);
        if (resEnv != null) {
            ResBody resBody = resEnv.body;
            if (resBody.stuReportGetMenuContentRes != null) {
                String result = resBody.stuReportGetMenuContentRes.result;
                Logger.e(StringUtils.getTextJoint("%1$s:\n%2$s", end, result));
                StuReportRes res = gson.fromJson(result, StuReportRes.class);
                // The result string is JSON of its own. A "true" result in any case replaces the
                // menu list and rebuilds the rows, and any other value shows the error code that
                // JsonParser takes from that string.
                if (res.getResult().equalsIgnoreCase("true")) {
                    menuBeanList = res.getMenulist();
                    initDataAdapter();
                } else {
                    toastShow(JsonParser.getErrorCode(result));
                }
            }
        } else {
            // A null body is logged with the HTTP status; label "c" and code 500 give "c:500".
            Logger.e(StringUtils.getTextJoint("%1$s:%2$d", end, response.code()));
        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        // Same order as onResponse: when another screen is on top, nothing is logged or dismissed
        // and no toast appears.
        if (!isActivity()) {
            return;
        }
        String headers = call.request().headers().toString();
        Logger.e("onFailure  :" + headers);
        dismissProgressDialog();
        closeSwipeRefresh();
        toast(R.string.fail_do_not);
    }

    @Override
    public boolean isActivity() {
        // The callbacks use this to skip replies while another activity is on top.
        return AppLess.isTopActivy(TAG);
    }

    /**
     * Types each row by its content type. Entries whose prefix is "single" get view type 4 and
     * copy their first content item into the bean's own list fields, and all others get view type
     * 2. For example, "multi_photo" gives the prefix "multi" and so type 2.
     */
    private void initDataAdapter() {
        for (MenuBean bean : menuBeanList){
            // The part before the first "_" picks the view type, so "single_title" shows as a
            // single entry too, as the add and edit screens read it.
            String type = StringUtils.getListToString(bean.getContenttype(), "_").get(0);
            switch (type){
                case "single"://单内容
                    bean.setView_type(4);
                    // With no content items, the row still gets its content name as the title, a
                    // placeholder text, id "0" and an empty image and date, so it can render as a
                    // single entry.
                    if (StringJudge.isEmpty(bean.getContentlist())){
                        bean.setListcontent("未填写");
                        bean.setListtitle(bean.getContentname());
                        bean.setListimage("");
                        bean.setListid("0");
                        bean.setListadddate("");
                    }else {
                        // Only the first content item is copied; any later items are not used for
                        // a single row.
                        bean.setListcontent(bean.getContentlist().get(0).getListcontent());
                        bean.setListtitle(bean.getContentlist().get(0).getListtitle());
                        bean.setListimage(bean.getContentlist().get(0).getListimage());
                        bean.setListid(bean.getContentlist().get(0).getListid());
                        bean.setListadddate(bean.getContentlist().get(0).getListadddate());
                    }
                    break;
                default://多内容
                    bean.setView_type(2);//多内容
                    break;
            }
        }
        // The adapter receives the term and menu id along with the rows, after the list and its
        // load state are set.
        adapter.setDataList(menuBeanList);
        adapter.setLoadState(3);
        adapter.setTermBean(selcet_termbean);
        adapter.setMenu_id(menu_id);
    }
}
