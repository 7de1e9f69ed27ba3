/*
 * Lists the students of one class for one term and report entry. It starts from the list handed
 * over in its arguments and refreshes from the server when a result with code 1202 arrives.
 * onCreateView builds the RecyclerView and adapter before getData reads the arguments, so the
 * adapter exists when it is filled. A refresh repeats the parent screen's content request and
 * keeps only the class whose id matches this fragment's class_id.
 */
package com.selvabex.app.stuReport;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.selvabex.app.bean.TermBean;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.stuReport.StuReportTeaGetContentReq;
import com.selvabex.app.stuReport.adapter.StuReportTeaVoteTallDetailAdapter;
import com.selvabex.app.stuReport.bean.ContentBean;
import com.selvabex.app.stuReport.bean.MenuBean;
import com.selvabex.app.stuReport.bean.StuBeanReport;
import com.selvabex.app.stuReport.bean.StuReportRes;
import com.selvabex.base.fragment.BaseFragment;
import com.selvabex.final_tag.ConvertObjtect;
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

public class StuReportTeaVoteTallDetailFragment extends BaseFragment implements Callback<ResEnv> {
    @Bind(R.id.public_recycler)
    RecyclerView recyclerView;
    private StuReportTeaVoteTallDetailAdapter adapter;
    /**
     * Students shown: filled from the arguments, then replaced by the matching class on each
     * refresh.
     */
    public List<StuBeanReport> stulist=new ArrayList<>();

    private TermBean selcet_termbean;
    public String menu_name;
    /**
     * menu_id is the entry's content id given to the adapter. get_id holds the parent screen's
     * menu id (type_id) and is the pid sent on refresh. class_id picks this fragment's class out
     * of a refreshed response.
     */
    public  String menu_id,get_id,class_id;
    private Gson gson;
    private List<MenuBean> menuBeanList=new ArrayList<>();

    @Override
    public void onCreateView(Bundle bundle) {
        setContentView(R.layout.public_recycler_view);
        gson = new Gson();
        // initRecycler must run first, because getData fills the adapter it creates.
        initRecycler();
        getData();
    }

    private void getData() {
        stulist= getArguments().getParcelableArrayList("data");
        // The term travels under the key 'date'; it is passed on to the adapter and used as the
        // termid of a refresh.
        selcet_termbean= getArguments().getParcelable("date");
        menu_id=getArguments().getString("id");
        get_id=getArguments().getString("type_id");
        class_id=getArguments().getString("class_id");
        menu_name=getArguments().getString("title");

        adapter.setMenu_id(menu_id);
        adapter.setMenu_name(menu_name);
        adapter.setDataList(stulist);
        adapter.setTermBean(selcet_termbean);
        // The same load state 3 is set again after every refresh in onResponse.
        adapter.setLoadState(3);

    }

    public void initRecycler() {

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.gray)));
        adapter=new StuReportTeaVoteTallDetailAdapter(this);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with code 1202 triggers a refresh, and that refresh runs
        // without a progress dialog.
        if (resultCode== Activity.RESULT_OK) {
            if (requestCode == 1202) {
               getMenuContent(false);
            }

        }
    }

    public void getMenuContent(boolean is_show){
        // Without a term no request is sent.
        if (selcet_termbean==null) return;
        ReqEnv reqEnv=new ReqEnv();
        ReqBody reqBody=new ReqBody();
        StuReportTeaGetContentReq getContentReq=new StuReportTeaGetContentReq();
        // pid comes from type_id, the parent activity's menu id, so the reply has the same shape
        // as the one that built the tabs.
        getContentReq.setPid(ConvertObjtect.getInstance().getInt(get_id));
        getContentReq.setTermid(ConvertObjtect.getInstance().getInt(selcet_termbean.getId()));
        reqBody.stuReportTeaGetContentReq=getContentReq;
        reqEnv.body=reqBody;
        RetrofitGenerator.getWeatherInterfaceApi().stu_report_tea_get_content(reqEnv).enqueue(this);
        Logger.e(reqEnv.toString());
        if (is_show) showProgressDialog("");

    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        dismissProgressDialog();
        List<String> headList = StringUtils.getListToString(call.request().headers().toString().trim(), "/");
        String suffix = headList.get(headList.size() - 1);
        ResEnv resEnv = response.body();
        if (resEnv != null) {
            ResBody body = resEnv.body;
            if (body.stuReportTeaGetContentRes!=null) {
                String result = body.stuReportTeaGetContentRes.result;
                Logger.e(StringUtils.getTextJoint("%1$s:\n%2$s", suffix, result));
                StuReportRes stuReportRes = gson.fromJson(result, StuReportRes.class);
                if (stuReportRes.getResult().equalsIgnoreCase("true")) {

                    menuBeanList=stuReportRes.getMenulist();

                    // An empty menu list only shows a 'no data' toast and keeps the current rows.
                    if (StringJudge.isEmpty(menuBeanList)) toastShow("没有数据");
                    else {
                        // Scans the first menu entry's classes for one whose id equals class_id,
                        // ignoring case. If several match, the last one wins; if none match,
                        // stulist keeps its previous students.
                        for (ContentBean bean:menuBeanList.get(0).getClasslist()){
                            if (bean.getClassid().equalsIgnoreCase(class_id)){
                                stulist=bean.getStulist();
                            }
                        }
                        // The adapter is refilled even when no class matched, so it redraws the
                        // old list.
                        adapter.setDataList(stulist);
                        adapter.setLoadState(3);
                    }
                } else {
                    // The error shown here comes from the parsed error_code field rather than
                    // being read again from the raw JSON.
                    toastShow(stuReportRes.getError_code());
                }
            }
        } else {
            // A null body logs the HTTP status after the header suffix and shows it in a
            // data-error toast; for example, status 404 gives '数据错误:404'.
            Logger.e(StringUtils.getTextJoint("%1$s:%2$d",suffix,response.code()));
            toastShow(StringUtils.getTextJoint("数据错误:%1$d", response.code()));

        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        Logger.e("onFailure  :"+call.request().headers().toString());
        // A failure only logs and closes the dialog; no toast is shown.
        dismissProgressDialog();
    }



}
