/*
 * Lists the teacher remark entries of one student report section and opens the add screen for new
 * ones. The "type" extra picks the mode. For "tea", the entries and the student come from the
 * launch Intent and no request is made. Otherwise the entries are fetched for the section id and a
 * term, and a toolbar item lets the user change the term. getMenuContent sends the request,
 * onResponse fills the adapter from the first returned menu, and results from the add screen
 * either update one row in place or close this screen.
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
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.stuReport.StuReportGetMenuContentReq;
import com.selvabex.app.stuReport.adapter.StuReportTeaVoteTallAdapter;
import com.selvabex.app.stuReport.bean.ContentBean;
import com.selvabex.app.stuReport.bean.MenuBean;
import com.selvabex.app.stuReport.bean.StuBeanReport;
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

public class StuReportTeaVoteTallActivity extends BaseActivity implements retrofit2.Callback<ResEnv> {
    /**
     * user_type holds the "type" extra and is read by getData, the toolbar setup and the refresh
     * listener; the extra must be present, because equalsIgnoreCase is called on it.
     */
    private String menu_id,menu_title,user_type;
    private RecyclerView recyclerView;
    private StuReportTeaVoteTallAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TermBean select_termbean;
    /**
     * The student report from the "data" extra in tea mode; in the other mode it stays null and
     * the button that reads it is hidden.
     */
    private StuBeanReport bean;
    private List<ContentBean>dataList=new ArrayList<>();
    private List<MenuBean>menuBeanList=new ArrayList<>();
    /**
     * Set only in non-tea mode by initSQToolbar; the 1101 result that updates it can only come
     * from that menu.
     */
    private TextView menu_one;

    @Bind(R.id.public_bottom_button) Button button;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.swip_recycler_main_bottom);
        // initRecycler must run before getData, which calls methods on the adapter created there.
        initRecycler();
        getData();
    }

    @OnClick(R.id.public_bottom_button) void setButton(){
        Intent intent=new Intent(mActivity,StuReportTeaVoteAddActivity.class);
        // No "type" extra is sent, so the add screen opens in add mode and does not read "data";
        // "title" carries the student name, which that screen uses for its toolbar title and hint.
        intent.putExtra("data",bean);
        intent.putExtra("date", select_termbean);
        intent.putExtra("id",menu_id);
        intent.putExtra("class_id",bean.getStuid());
        intent.putExtra("title",bean.getStuname());
        startActivityForResult(intent,1202);
    }

    private void getData() {
        Intent intent=getIntent();
        menu_title=intent.getStringExtra("title");
        menu_id=intent.getStringExtra("id");
        user_type=intent.getStringExtra("type");
        if(user_type.equalsIgnoreCase("tea")){
            select_termbean =intent.getParcelableExtra("date");
            bean=intent.getParcelableExtra("data");
            dataList=bean.getContentlist();
            adapter.setDataList(dataList);
            adapter.setLoadState(3);
            adapter.setMenu_id(menu_id);
            adapter.setSelect_termbean(select_termbean);
            adapter.setMenu_title(bean.getStuname());
            adapter.setStu_id(bean.getStuid());
            button.setText("添加");
            // Adding is offered only when isadd is "false" (in any case); any other value hides
            // the button.
            if(bean.getIsadd().equalsIgnoreCase("false")){
                button.setVisibility(View.VISIBLE);
            }else{
                button.setVisibility(View.GONE);
            }
        }else{
            button.setVisibility(View.GONE);
            // Other users start from the stored term and load with the progress dialog.
            select_termbean =new TermBean(UserPreferences.getInstance().getTermName(), UserPreferences.getInstance().getTermId());
            getMenuContent(true);
        }
        adapter.setUser_type(user_type);
        initSQToolbar();
    }

    public void initSQToolbar(){
        toolbar.setTitle(menu_title);
        toolbar.setOnNaviClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Tea mode gets no term menu, so menu_one stays null there.
        if(user_type.equalsIgnoreCase("tea")){
            return;
        }
        menu_one = toolbar.addMenuText(1, select_termbean.getName());
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View v, int tag) {
                Intent intent=new Intent(mActivity, ChoiceTermActivity.class);
                startActivityForResult(intent, 1101);
            }
        });
    }

    @Override public void finish() {
        // Every exit, including the navigation click and the close after an add, reports RESULT_OK
        // to the caller.
        setResult(RESULT_OK);
        super.finish();
    }

    public void closeSwipeRefresh() {
        if (swipeRefreshLayout != null){
            // Clearing runs after 200 ms, and the null and isRefreshing checks are repeated
            // because the state can change during that delay.
            swipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (swipeRefreshLayout != null){
                        if (swipeRefreshLayout.isRefreshing()){
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }


                }
            }, 200);
        }
    }

    public void initRecycler(){
        recyclerView= (RecyclerView) findViewById(R.id.public_recycler);
        swipeRefreshLayout= (SwipeRefreshLayout) findViewById(R.id.public_swip);
        swipeRefreshLayout.setColorSchemeColors(ColorRgbUtil.getBaseColor());
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
               // Tea mode has nothing to reload, so a pull only stops the spinner; otherwise the
               // list reloads without the progress dialog.
               if(user_type.equalsIgnoreCase("tea")){
                   closeSwipeRefresh();
               }else{
                   getMenuContent(false);
               }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter=new StuReportTeaVoteTallAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==RESULT_OK){
            switch (requestCode){
                case 1101:
                    select_termbean=data.getParcelableExtra("data");
                    menu_one.setText(select_termbean.getName());
                    // A new term updates the menu text and then reloads with the dialog.
                    getMenuContent(true);
                    break;
                case 1202:
                    // A newly added entry comes back without data. The entries came from the
                    // Intent, so the screen closes and the class list it was opened from reloads.
                    if(data==null){
                        finish();
                        break;
                    }
                    String content=data.getStringExtra("content");
                    int index=data.getIntExtra("index",0);
                    // The index comes from the add screen's edit result and picks the adapter row;
                    // for example, index 2 updates the third row's text, and the bean is passed as
                    // the change payload.
                    ContentBean content_bean=adapter.getDataList().get(index);
                    content_bean.setListcontent(content);
                    adapter.notifyItemChanged(index,content_bean);
                    break;
            }
        }
    }

    public void getMenuContent(boolean is_show_dialog) {
        // With no term, no request is sent and no dialog shows.
        if(select_termbean==null){
            return;
        }
        ReqEnv env=new ReqEnv();
        ReqBody body=new ReqBody();
        StuReportGetMenuContentReq req=new StuReportGetMenuContentReq();
        // The section id and term id strings are converted to ints for the request.
        req.setPid(ConvertObjtect.getInstance().getInt(menu_id));
        req.setTermid(ConvertObjtect.getInstance().getInt(select_termbean.getId()));
        body.stuReportGetMenuContentReq=req;
        env.body=body;
        RetrofitGenerator.getWeatherInterfaceApi().stu_report_get_menu_content(env).enqueue(StuReportTeaVoteTallActivity.this);
        Logger.e(env.toString());
        // Pull-to-refresh passes false because the swipe spinner already shows progress.
        if(is_show_dialog){
            showProgressDialog("");
        }
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        if(!isActivity())
            return;
        dismissProgressDialog();
        closeSwipeRefresh();
        // A 500 status shows a toast but does not return; Retrofit gives a null body for a
        // non-success status, so the else branch below then logs it.
        if(response.code()==500){
            toast("数据出差了");
        }
        ResEnv resEnv = response.body();
        // The log label is the last '/'-separated piece of the request headers' text.
        List<String> urlList = StringUtils.getListToString(call.request().headers().toString().trim(), "/");
        String interfaceName = urlList.get(urlList.size() - 1);
        if(resEnv!=null){
            if(resEnv.body.stuReportGetMenuContentRes!=null){
                String resultStr = resEnv.body.stuReportGetMenuContentRes.result;
                Logger.e(StringUtils.getTextJoint("%1$s:\n%2$s",interfaceName,resultStr));
                StuReportRes stuReportRes=gson.fromJson(resultStr,StuReportRes.class);
                String result=stuReportRes.getResult();
                // The flag is compared ignoring case; any other value shows the error code that
                // JsonParser extracts.
                if(result.equalsIgnoreCase("true")){
                    menuBeanList=stuReportRes.getMenulist();
                    // An empty menu list empties the shown list (dataList is the adapter's list).
                    if(StringJudge.isEmpty(menuBeanList)){
                        toast(R.string.success_not_more);
                        dataList.clear();
                        adapter.setLoadState(3);
                        return;
                    }
                    // Only the first menu's entries are shown; any further menus in the list are
                    // ignored.
                    dataList=menuBeanList.get(0).getContentlist();
                    adapter.setDataList(dataList);
                    adapter.setLoadState(3);
                }else{
                    toastShow(JsonParser.getErrorCode(resultStr));
                }
            }
        }else{
            Logger.e(interfaceName+"---ResEnv:null");
        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        if(!isActivity())
            return;
        Logger.e(call.request().headers().toString());
        dismissProgressDialog();
        closeSwipeRefresh();
        toast(R.string.fail_do_not);
    }
    @Override
    public boolean isActivity() {
        // Callbacks return early while another screen is on top, keyed by the class simple name in
        // TAG.
        return AppLess.isTopActivy(TAG);
    }
    private static final String TAG=StuReportTeaVoteTallActivity.class.getSimpleName();

}
