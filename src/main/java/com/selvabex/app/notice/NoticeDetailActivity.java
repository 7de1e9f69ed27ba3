/*
 * Loads one notice from either the received or the sent side, chosen by the "type" extra, and
 * sends its request with this activity as callback. Every reply reaches one onResponse, which
 * tells them apart by which result field is non-null. When a received notice loads successfully,
 * setRead follows, and the reply to that request sets RESULT_OK. The sent side shows who has and
 * has not read the notice.
 */
package com.selvabex.app.notice;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selvabex.app.bean.ChildBean;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.notice.NoticeGetSendBoxDetailReq;
import com.selvabex.app.net.notice.NoticeGetUserDetailReq;
import com.selvabex.app.net.notice.NoticeReadReq;
import com.selvabex.app.notice.bean.NoticeBean;
import com.selvabex.app.notice.bean.NoticeRes;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.final_tag.AppLess;
import com.selvabex.jpush.Logger;
import com.selvabex.newcity.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 通知详情. Extras "id" and "type": "receive" shows the content and marks the notice read
 * (RESULT_OK once marked); "send" shows it with who has and has not read it.
 */
public class NoticeDetailActivity extends BaseActivity implements Callback<ResEnv> {
    private static final String TAG = NoticeDetailActivity.class.getSimpleName();
    private TextView title;
    private TextView info;
    private TextView content;
    private TextView read;
    /**
     * Kept in a field because setRead needs the same id after the first reply.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notice_detail);
        toolbar.setTitle("通知详情");
        title = (TextView) findViewById(R.id.notice_detail_title);
        info = (TextView) findViewById(R.id.notice_detail_info);
        content = (TextView) findViewById(R.id.notice_detail_content);
        read = (TextView) findViewById(R.id.notice_detail_read);
        id = getIntent().getStringExtra("id");
        ReqEnv env = new ReqEnv();
        ReqBody body = new ReqBody();
        env.body = body;
        // "send".equals(...) also covers a missing extra, which falls through to the receive path.
        if ("send".equals(getIntent().getStringExtra("type"))) {
            NoticeGetSendBoxDetailReq req = new NoticeGetSendBoxDetailReq();
            req.setId(id);
            body.noticeGetSendBoxDetailReq = req;
            RetrofitGenerator.getWeatherInterfaceApi().notice_get_send_box_detail(env).enqueue(this);
        } else {
            // The read list applies only to sent notices, so it is hidden here.
            read.setVisibility(View.GONE);
            NoticeGetUserDetailReq req = new NoticeGetUserDetailReq();
            req.setId(id);
            body.noticeGetUserDetailReq = req;
            RetrofitGenerator.getWeatherInterfaceApi().notice_get_user_detail(env).enqueue(this);
        }
        showProgressDialog("..");
    }

    /** 标记已读 */
    private void setRead() {
        // Called only from a successful receive-detail reply, so a notice that fails to load is
        // never marked read. No progress dialog is shown for this request.
        ReqEnv env = new ReqEnv();
        ReqBody body = new ReqBody();
        NoticeReadReq req = new NoticeReadReq();
        req.setId(id);
        body.noticeReadReq = req;
        env.body = body;
        RetrofitGenerator.getWeatherInterfaceApi().notice_read(env).enqueue(this);
    }

    private void showNotice(NoticeBean notice) {
        title.setText(notice.getTitle());
        // Sender name and send time are separated by two spaces.
        info.setText(notice.getSendname() + "  " + notice.getSendtime());
        content.setText(notice.getContent());
    }

    /**
     * Joins usernames with "、" and puts the separator only between names, so [A, B, C] gives
     * "A、B、C" and an empty list gives "".
     */
    private static String names(List<ChildBean> users) {
        StringBuilder builder = new StringBuilder();
        for (ChildBean user : users) {
            if (builder.length() > 0) builder.append("、");
            builder.append(user.getUsername());
        }
        return builder.toString();
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        if (!isActivity()) return;
        dismissProgressDialog();
        if (response.code() == 500) toast("数据出差了");
        ResEnv evn = response.body();
        if (evn == null) {
            Logger.e("evn: null  " + call.request().headers().toString());
            return;
        }
        ResBody body = evn.body;
        String result = null;
        // One reply type is expected per call. If several fields were present, the later checks
        // would win, with the read reply checked last.
        if (body.noticeGetUserDetailRes != null) result = body.noticeGetUserDetailRes.result;
        if (body.noticeGetSendBoxDetailRes != null) result = body.noticeGetSendBoxDetailRes.result;
        if (body.noticeReadRes != null) result = body.noticeReadRes.result;
        // A reply with none of the three fields is ignored.
        if (result == null) return;
        Logger.e(call.request().headers().toString() + result);
        NoticeRes res = gson.fromJson(result, NoticeRes.class);
        // A failed reply shows error_code, and no follow-up request is made.
        if (!res.getResult().equalsIgnoreCase("true")) {
            toast(res.getError_code());
            return;
        }
        // These branches use the same field checks to decide which request the reply answers.
        if (body.noticeGetUserDetailRes != null) {
            showNotice(res.getNotice());
            // Marks the notice read only after its content is on screen.
            setRead();
        } else if (body.noticeGetSendBoxDetailRes != null) {
            showNotice(res.getNotice());
            // For example, readlist [A, B] and unreadlist [C] give "已读(2)：A、B" on the first line
            // and "未读(1)：C" on the second.
            read.setText("已读(" + res.getReadlist().size() + ")：" + names(res.getReadlist())
                    + "\n未读(" + res.getUnreadlist().size() + ")：" + names(res.getUnreadlist()));
        } else {
            // Reached only by the read_notice reply. The screen stays open, and NoticeActivity
            // gets the result as request 1101 when the user leaves.
            setResult(RESULT_OK);
        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        if (!isActivity()) return;
        Logger.e("onFailure  :" + call.request().headers().toString());
        dismissProgressDialog();
        // The screen stays open with whatever it showed before.
        toast(R.string.fail_do_not);
    }

    @Override
    public boolean isActivity() {
        return AppLess.isTopActivy(TAG);
    }
}
