/*
 * Shows the list of students passed in through the fragment arguments in a four-column grid and
 * keeps the adapter in step with the chosen term. onCreateView sets the layout and then calls
 * getData. getData reads the arguments, builds the grid and adapter through initView, and hands
 * the list, role, display type and term to the adapter. The Retrofit callbacks close the progress
 * dialog and log the student-list result.
 */
package com.selvabex.app.stuReport;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.selvabex.app.bean.ChildBean;
import com.selvabex.app.bean.TermBean;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.stuReport.adapter.StuReportGetStuAdapter;
import com.selvabex.base.Base;
import com.selvabex.base.fragment.BaseFragment;
import com.selvabex.final_tag.StringUtils;
import com.selvabex.jpush.Logger;
import com.selvabex.newcity.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StuReportGetStuFragment extends BaseFragment implements Callback<ResEnv> {
    @Bind(R.id.public_recycler)
    RecyclerView recyclerView;

    private Gson gson;
    public GridLayoutManager manager;
    private StuReportGetStuAdapter adapter;
    private List<ChildBean> adapter_list = new ArrayList<>();
    private String type;
    private String show_type;
    private TermBean termBean;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.public_recycler_view);
        gson = new Gson();

        getData();
    }

    /**
     * The term is stored even before an adapter exists, but getData later overwrites termBean from
     * the "term" argument. So a value set before onCreateView reaches the adapter only if the
     * arguments carry it too.
     */
    public void setTermBean(TermBean termBean) {
        this.termBean = termBean;
        if (adapter == null)
            return;
        adapter.setTermBean(termBean);
    }

    private void getData() {
        // The arguments must hold "data", "type", the Base.type_name key and "term". termBean is
        // used for logging right away, so a missing "term" ends in a NullPointerException.
        adapter_list = getArguments().getParcelableArrayList("data");
        type = getArguments().getString("type");
        show_type = getArguments().getString(Base.type_name);
        termBean = getArguments().getParcelable("term");
        Logger.e(termBean.getId());
        // initView must run before the setters below, because it creates the adapter they call on.
        initView();
        adapter.setDataList(adapter_list);
        adapter.setLoadState(3);
        adapter.setType(type);
        adapter.setShow_type(show_type);
        adapter.setTermBean(termBean);
    }

    private void initView() {
        manager = new GridLayoutManager(mActivity, 4, GridLayoutManager.VERTICAL, false);
        adapter = new StuReportGetStuAdapter(mActivity);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(manager);
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        dismissProgressDialog();
        // A 500 status only adds a toast; handling continues and the body is still read below.
        if (response.code() == 500) {
            toastShow("数据出差了");
        }
        // The name used in the log lines is the last "/"-separated piece of the request's header
        // text.
        List<String> url_lists = StringUtils.getListToString(call.request().headers().toString().trim(), "/");
        String url_name = url_lists.get(url_lists.size() - 1);
        ResEnv resEnv = response.body();

        if (resEnv != null) {
            ResBody resBody = resEnv.body;
            // Only the student-list result is looked at; other parts of the response body are
            // ignored here.
            if (resBody.noticeGetStuListRes != null) {
                String result = resBody.noticeGetStuListRes.result;
                Logger.e(StringUtils.getTextJoint("%1$s:\n%2$s", url_name, result));
            }
        } else {
            Logger.e(url_name + "---ResEnv:null");
        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        Logger.e("onFailure  :" + call.request().headers().toString());
        dismissProgressDialog();
    }
}
