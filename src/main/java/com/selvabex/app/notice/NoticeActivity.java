/*
 * Shows one notice list whose content follows the is_send flag. setTab sets the flag, recolours
 * the two tabs and calls getList, which posts the matching list request with this activity as the
 * Retrofit callback. onResponse reads only the reply field that matches the current flag, parses
 * its JSON text into NoticeRes and hands the notices to the adapter. The detail and compose
 * screens are started for results 1101 and 1102, and either one returning RESULT_OK reloads the
 * list.
 */
package com.selvabex.app.notice;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.notice.NoticeGetSendBoxListReq;
import com.selvabex.app.net.notice.NoticeGetUserListReq;
import com.selvabex.app.notice.adapter.NoticeAdapter;
import com.selvabex.app.notice.bean.NoticeBean;
import com.selvabex.app.notice.bean.NoticeRes;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.final_tag.AppLess;
import com.selvabex.jpush.Logger;
import com.selvabex.newcity.R;
import com.selvabex.recycerview.RecycleViewDivider;
import com.selvabex.view.SQToolBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 通知: received notices (unread ones marked) and sent notices with their read counts; a row
 * opens the notice, the menu writes a new one.
 */
public class NoticeActivity extends BaseActivity implements Callback<ResEnv> {
    /**
     * isActivity compares this tag with the top activity, so callbacks that arrive after the
     * screen is covered or finished leave its views alone.
     */
    private static final String TAG = NoticeActivity.class.getSimpleName();
    private TextView tab_receive;
    private TextView tab_send;
    private NoticeAdapter adapter;
    private boolean is_send = false;//当前是发件箱

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notice_main);
        initSQToolbar();
        initView();
        // Opens on the received tab, and setTab also makes the first list request.
        setTab(false);
    }

    private void initSQToolbar() {
        toolbar.setTitle("通知");
        toolbar.addMenuText(1, "发通知");
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View v, int id) {
                // Request code 1102 is matched in onActivityResult, which switches to the sent tab
                // once a notice has been sent.
                startActivityForResult(new Intent(mActivity, NoticeAddActivity.class), 1102);
            }
        });
    }

    private void initView() {
        tab_receive = (TextView) findViewById(R.id.notice_tab_receive);
        tab_send = (TextView) findViewById(R.id.notice_tab_send);
        tab_receive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the tab that is already shown still calls getList, so it works as a
                // refresh.
                setTab(false);
            }
        });
        tab_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTab(true);
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.notice_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.gray)));
        adapter = new NoticeAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setItemOnc(new NoticeAdapter.ItemOnc() {
            @Override
            public void onc(NoticeBean bean) {
                Intent intent = new Intent(mActivity, NoticeDetailActivity.class);
                intent.putExtra("id", bean.getId());
                // NoticeDetailActivity picks its detail request from this value. The flag is read
                // at click time, so it matches the tab that produced the row.
                intent.putExtra("type", is_send ? "send" : "receive");
                startActivityForResult(intent, 1101);
            }
        });
    }

    private void setTab(boolean send) {
        // The flag must be set before getList runs, because both getList and onResponse branch on
        // it. For example, tapping the sent tab sets true, posts send_notice_list, and accepts
        // only send_notice_listResult.
        is_send = send;
        tab_receive.setTextColor(getResources().getColor(send ? R.color.gray : R.color.base_color));
        tab_send.setTextColor(getResources().getColor(send ? R.color.base_color : R.color.gray));
        getList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled compose or detail screen leaves the list as it is.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 1101://已读
                // The detail screen returns OK only after the notice has been marked read, so the
                // current tab is fetched again.
                getList();
                break;
            case 1102://已发送
                // Switches to the sent tab and reloads it, so the notice just sent can be listed.
                setTab(true);
                break;
        }
    }

    private void getList() {
        // A fresh envelope is built for every call, and only one request field is set, so the
        // reply carries one matching result field.
        ReqEnv env = new ReqEnv();
        ReqBody body = new ReqBody();
        env.body = body;
        if (is_send) {
            body.noticeGetSendBoxListReq = new NoticeGetSendBoxListReq();
            RetrofitGenerator.getWeatherInterfaceApi().notice_get_send_box_list(env).enqueue(this);
        } else {
            body.noticeGetUserListReq = new NoticeGetUserListReq();
            RetrofitGenerator.getWeatherInterfaceApi().notice_get_user_list(env).enqueue(this);
        }
        // The dialog is dismissed in both onResponse and onFailure.
        showProgressDialog("..");
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        if (!isActivity()) return;
        dismissProgressDialog();
        // Execution continues after the toast. Retrofit returns a null body for a non-2xx
        // response, so a 500 ends at the null check below.
        if (response.code() == 500) toast("数据出差了");
        ResEnv evn = response.body();
        if (evn == null) {
            Logger.e("evn: null  " + call.request().headers().toString());
            return;
        }
        ResBody body = evn.body;
        String result = null;
        // A reply for the tab that is no longer shown is dropped.
        if (body.noticeGetUserListRes != null && !is_send) result = body.noticeGetUserListRes.result;
        if (body.noticeGetSendBoxListRes != null && is_send) result = body.noticeGetSendBoxListRes.result;
        // No matching field, for example because the tab changed while the request was pending,
        // leaves the list unchanged.
        if (result == null) return;
        Logger.e(call.request().headers().toString() + result);
        NoticeRes res = gson.fromJson(result, NoticeRes.class);
        // Only a "true" result in any letter case counts as success; any other value shows
        // error_code as a toast.
        if (res.getResult().equalsIgnoreCase("true")) {
            // The flag is passed along so the adapter knows which tab the rows belong to.
            adapter.setDataList(res.getNotices(), is_send);
        } else {
            toast(res.getError_code());
        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        if (!isActivity()) return;
        Logger.e("onFailure  :" + call.request().headers().toString());
        dismissProgressDialog();
        // A network or parse failure shows a generic message and keeps the current list.
        toast(R.string.fail_do_not);
    }

    @Override
    public boolean isActivity() {
        return AppLess.isTopActivy(TAG);
    }
}
