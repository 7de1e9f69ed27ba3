/*
 * Shows a paged list of foot entries fetched from a server and lets the user praise an entry.
 * refreshData sends a list request for the current type and page, and ispriase sends a praise
 * request. Both enqueue with this fragment as the Retrofit callback, so onResponse tells the
 * replies apart by which result field of the body is set. A page-0 list reply replaces the list,
 * later pages append, and a successful praise reloads page 0. The activity switches the type
 * through the registered foot callback, which also reloads.
 */
package com.selvabex.app.footbook;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.selvabex.app.bean.DateBean;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.footbook.FootBookGetPopularReq;
import com.selvabex.app.net.footbook.FootBookPraiseReq;
import com.selvabex.base.Base;
import com.selvabex.base.fragment.BaseFragment;
import com.selvabex.final_tag.ConvertObjtect;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.final_tag.StringUtils;
import com.selvabex.jpush.Logger;
import com.selvabex.newcity.R;
import com.selvabex.view.swipe.xlist.XListView;
import com.selvabex.view.swipe.xlist.XlistListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Foot2Fragment extends BaseFragment implements Callback<ResEnv> {
    private static final String TAG = "zxx";
    private FootBookAdapter adapter;
    /**
     * Backing list for the adapter; a page-0 reply replaces this object with the server's list.
     */
    private List<Foot> foots = new ArrayList<>();
    /**
     * Zero-based page of the latest list request; onResponse reads its current value to choose
     * between replacing and appending.
     */
    private int page=0;
    private Gson gson = new Gson();
    /**
     * Filled in onResume with a fixed guest key when Base.user is null, otherwise with the user's
     * session key.
     */
    private String session_key="";
    /**
     * Set once at creation to the current time; every request sends its value as the date.
     */
    private DateBean dateBean;
    @Bind(R.id.answer_tab1_xlist)
    XListView xlist;
    /**
     * Sent as text with each list request; it changes only through the foot callback and starts at
     * 0.
     */
    private int type;
    /**
     * Changing the type always restarts paging at page 0.
     */
    public FootBookMainActivity.FootBookInterFace foot=new FootBookMainActivity.FootBookInterFace() {
        @Override
        public void foot(int typess) {
            type=typess;
            refreshData(true);
        }
    };

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.answer_tab1_fragment);
        dateBean=new DateBean();
        dateBean.setValue_long(System.currentTimeMillis(),true);
        // Registers under key 1 so the activity can push type changes to this fragment.
        FootBookMainActivity.setFootBookInterFace(1,foot);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Base.user==null){
            session_key="gus0";
        }else{
            session_key=Base.user.getSession_key();
        }

        // Reloads page 0 on resume only when foots already holds entries; an empty list sends no
        // request here.
        if (!StringJudge.isEmpty(foots)){
            refreshData(true);
        }
    }

    public void initView() {
        xlist.setPullLoadEnable(true);
        xlist.setPullRefreshEnable(true);
        adapter = new FootBookAdapter(mActivity, foots);
        // isPriase is a field initializer, so it is already set when initView runs.
        adapter.setIsPriase(isPriase);
        xlist.setAdapter(adapter);
        xlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position==0){
                    return;
                }
            }
        });
        xlist.setXListViewListener(new XlistListener() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                refreshData(true);
            }

            @Override
            public void onLoadMore() {
                super.onLoadMore();
                refreshData(false);
            }
        });

    }

    private FootBookAdapter.IsPriase isPriase=new FootBookAdapter.IsPriase() {
        @Override
        public void isPriase(String ids, String is) {
            int id=ConvertObjtect.getInstance().getInt(ids);
            // Only an entry whose flag is not the string "true" sends a praise with state 1;
            // otherwise nothing is sent.
            if (!is.equals("true")){
                ispriase(id,1);
            }

        }
    };

    /**
     * Wraps a praise request for this id and state in env.body and enqueues it; the reply goes to
     * the footBookPraiseRes branch of onResponse.
     */
    public void ispriase(int id,int state){
        ReqEnv env = new ReqEnv();
        ReqBody body = new ReqBody();
        FootBookPraiseReq footBookPraiseReq = new FootBookPraiseReq();
        footBookPraiseReq.setSession_key(session_key);
        footBookPraiseReq.setDate(dateBean.getValue());
        footBookPraiseReq.setState(state);
        footBookPraiseReq.setId(String.valueOf(id));
        body.footBookPraiseReq = footBookPraiseReq;
        env.body = body;
        RetrofitGenerator.getWeatherInterfaceApi().footbook_praise(env).enqueue(this);
        showProgressDialog("");
    }

    /**
     * Sends the current type, page and session key. Pull to refresh starts again at page 0, load
     * more asks for the next page; the reply lands in onResponse.
     */
    public void refreshData(boolean isRefresh) {
        // Example: after pages 0 and 1 were loaded, load more sends page 2, while a refresh sends
        // page 0 again.
        page = isRefresh ? 0 : page + 1;
        ReqEnv env = new ReqEnv();
        ReqBody body = new ReqBody();
        FootBookGetPopularReq footBookGetPopularReq = new FootBookGetPopularReq();
        footBookGetPopularReq.setSession_key(session_key);
        footBookGetPopularReq.setDate(dateBean.getValue());
        footBookGetPopularReq.setType(String.valueOf(type));
        footBookGetPopularReq.setPage(page);
        body.footBookGetPopularReq = footBookGetPopularReq;
        env.body = body;
        RetrofitGenerator.getWeatherInterfaceApi().footbook_get_popular(env).enqueue(this);
        showProgressDialog("");
        Logger.e(env.toString());
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        // The dialog and the pull animations are stopped before the body is read, whatever the
        // outcome; xlist is null-checked because unbind clears it.
        dismissProgressDialog();
        if(xlist != null) {
            xlist.stopRefresh();
            xlist.stopLoadMore();
        }
        // A 500 status shows a toast but the body is still read below.
        if(response.code() == 500)
            toastShow("数据出差了");
        // api_function, the last "/"-separated piece of the header text, is used only as a log label.
        // The split must yield at least one piece.
        List<String> urlList = StringUtils.getListToString(call.request().headers().toString().trim(), "/");
        String api_function = urlList.get(urlList.size() - 1);
        ResEnv resEnv=response.body();
        if (resEnv!=null){
            ResBody resBody=resEnv.body;
            // Both result fields are checked independently, so this one handler serves list and
            // praise replies.
            if (resBody.footBookGetPopularRes!=null){
                String s = resBody.footBookGetPopularRes.result;
                Logger.e(StringUtils.getTextJoint("%1$s:\n%2$s", api_function, s));
                // The result field is itself JSON text, parsed a second time into FootTwoRes.
                FootTwoRes footTwoRes = gson.fromJson(s, FootTwoRes.class);
                if (footTwoRes.getResult().equalsIgnoreCase("true")) {
                    if (footTwoRes.getResult().equalsIgnoreCase("true")) {
                        // Example: page 0 with 10 items gives 10 entries; a page-1 reply with 10
                        // more gives 20.
                        if (page==0){
                            foots.clear();
                            foots=footTwoRes.getCookbook();
                        }else {
                            foots.addAll(footTwoRes.getCookbook());
                        }
                        // The adapter needs the list passed again because a page-0 reply makes
                        // foots a new object.
                        adapter.setDataList(foots);
                    }else{
                        toastShow(footTwoRes.getError_code());
                    }
                }else{
                    toastShow(footTwoRes.getError_code());
                }
            }
            if (resBody.footBookPraiseRes!=null){
                String s = resBody.footBookPraiseRes.result;
                Logger.e(StringUtils.getTextJoint("%1$s:\n%2$s", api_function, s));
                FootRes footRes = gson.fromJson(s, FootRes.class);
                if (footRes.getResult().equalsIgnoreCase("true")){
                    // A successful praise reloads page 0 so the list shows the new state.
                    refreshData(true);
                }else{
                    toastShow(footRes.getError_code());
                }
            }
        }else {
            Logger.e(api_function + "---ResEnv:null");
        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        // Logs the request headers and clears the loading state without showing any message.
        Logger.e("onFailure" + "  :" + call.request().headers().toString());
        if(xlist != null) {
            xlist.stopRefresh();
            xlist.stopLoadMore();
        }
        dismissProgressDialog();
    }
}
