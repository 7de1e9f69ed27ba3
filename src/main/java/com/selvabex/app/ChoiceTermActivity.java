/*
 * Shows the list of terms in a pull-to-refresh list and lets the user pick one. onCreate sets a
 * light status bar on API 23 and up, titles the toolbar, wires the RecyclerView to a
 * ChoiceTermAdapter and starts the first fetch. A swipe runs the same fetch again. getTermList
 * sends the request asynchronously with this activity as the Retrofit callback. onResponse or
 * onFailure then stops the refresh spinner, and on success onResponse hands the parsed terms to
 * the adapter. The pick itself is handled by the adapter, which returns the chosen term as this
 * activity's result.
 */
package com.selvabex.app;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selvabex.app.bean.BaseRes;
import com.selvabex.app.bean.TermBean;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.user.UserGetTermListReq;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.ColorRgbUtil;
import com.selvabex.final_tag.StringUtils;
import com.selvabex.jpush.Logger;
import com.selvabex.json.JsonParser;
import com.selvabex.newcity.R;
import com.selvabex.recycerview.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChoiceTermActivity extends BaseActivity implements Callback<ResEnv> {
    private static final String TAG = ChoiceTermActivity.class.getSimpleName();
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Holds the terms last shown; onResponse replaces it with the list parsed from the server and
     * passes that same list object to the adapter.
     */
    private List<TermBean> term_list = new ArrayList<>();
    private ChoiceTermAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.swip_recycler_main);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            );
        }
        initSQToolbar();
        initRecycler();
        getTermList();
    }


    private void initSQToolbar() {
        toolbar.setTitle("选择学期");
        toolbar.setNavi(R.drawable.ic_back);
    }

    /**
     * The spinner is turned off 200 ms later on the layout's own queue, and the state is checked
     * again when the runnable runs, so a call while not refreshing does nothing.
     */
    public void closeSwipeRefresh() {
        if (swipeRefreshLayout != null) {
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
        swipeRefreshLayout
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        getTermList();
                    }
                });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecycleViewDivider(
                mActivity, LinearLayoutManager.HORIZONTAL, 1, getResources()
                .getColor(R.color.gray)));
        // The adapter gets this activity so that a tapped row can set its result and finish it.
        adapter = new ChoiceTermAdapter(this);
        recyclerView.setAdapter(adapter);
    }


    //获取学期列表
    public void getTermList() {
        // The envelope carries only the term-list request in its body; the reply comes back to
        // onResponse or onFailure on this activity.
        ReqEnv env = new ReqEnv();
        ReqBody body = new ReqBody();
        body.userGetTermListReq = new UserGetTermListReq();
        env.body = body;

        Call call = RetrofitGenerator.getWeatherInterfaceApi().user_get_term_list(env);
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        // When AppLess.isTopActivy does not accept this activity's simple name, the callback
        // returns at once, so no toast or view work is done.
        if (!this.isActivity()) {
            return;
        }
        dismissProgressDialog();
        closeSwipeRefresh();
        if (response.code() == 500) {
            toast("数据出差了");
        }
        ResEnv env = response.body();
        // The request headers are flattened to text and split on "/", and the last piece becomes a
        // label for log lines; for example, text "a/b/c" would give "c".
        String header = call.request().headers().toString().trim();
        List<String> item = StringUtils.getListToString(header, "/");

        String endMark = item.get(item.size() - 1);
        if (env != null) {
            ResBody body = env.body;

            if (body.userGetTermListRes != null) {
                String result = body.userGetTermListRes.result;
                Logger.e(StringUtils.getTextJoint("%1$s:\n%2$s", endMark, result));
                // result is a JSON string inside the envelope, parsed with the gson field from
                // BaseActivity into BaseRes; a result field equal to "true" in any case means
                // success.
                BaseRes res = gson.fromJson(result, BaseRes.class);
                if (res.getResult().equalsIgnoreCase("true")) {
                    term_list.clear();
                    term_list = res.getTerm();

                    // setDataList only swaps the reference, so setLoadState is what redraws the
                    // list, through notifyDataSetChanged.
                    adapter.setDataList(term_list);
                    adapter.setLoadState(3);
                } else {
                    // On a result other than true, the message from JsonParser.getErrorCode is
                    // shown instead and the list stays as it was.
                    String msg = JsonParser.getErrorCode(result);
                    toastShow(msg);
                }
            }
        } else {
            Logger.e(endMark + "---ResEnv:null");
        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        if (!this.isActivity()) {
            return;
        }
        String header = call.request().headers().toString();
        Logger.e("onFailure" + "  " + header);
        toast(R.string.fail_do_not);
        dismissProgressDialog();
        closeSwipeRefresh();
    }

    @Override
    public boolean isActivity() {
        return AppLess.isTopActivy(TAG);
    }
}
