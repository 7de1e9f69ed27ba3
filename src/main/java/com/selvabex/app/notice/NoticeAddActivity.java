/*
 * Collects a title, the notice text and a list of recipients, then sends them as one send_notice
 * request. Recipients are chosen in ContactNewSActivity: the current selection is sent there under
 * "object_tag", and the list that comes back under the same key replaces it. The send menu hides
 * the keyboard and calls addNotice, which validates the form and posts the request with this
 * activity as callback. A successful reply sets RESULT_OK and finishes, and NoticeActivity reads
 * that as request 1102.
 */
package com.selvabex.app.notice;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selvabex.app.bean.ChildBean;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.notice.NoticeAddReq;
import com.selvabex.app.notice.bean.NoticeRes;
import com.selvabex.app.notice.cyc.ContactNewSActivity;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.final_tag.StringUtils;
import com.selvabex.jpush.Logger;
import com.selvabex.newcity.R;
import com.selvabex.view.SQToolBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 发通知: title, text and recipients picked in ContactNewSActivity; RESULT_OK once sent.
 */
public class NoticeAddActivity extends BaseActivity implements Callback<ResEnv> {
    private static final String TAG = NoticeAddActivity.class.getSimpleName();
    private EditText title;
    private EditText content;
    private TextView users;
    /**
     * Starts empty, so the first picker launch gets an empty list. Each picker result replaces the
     * whole list rather than adding to it.
     */
    private ArrayList<ChildBean> select_user = new ArrayList<>();//已选择的接收人

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notice_add);
        title = (EditText) findViewById(R.id.notice_add_title);
        content = (EditText) findViewById(R.id.notice_add_content);
        users = (TextView) findViewById(R.id.notice_add_users);
        users.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(mActivity, ContactNewSActivity.class);
                Bundle bundle = new Bundle();
                // Hands over the current selection under the same key the reply is read from, so a
                // second visit starts from the earlier choice.
                bundle.putParcelableArrayList("object_tag", select_user);
                it.putExtras(bundle);
                // Request code 1101 is the only code onActivityResult handles here.
                startActivityForResult(it, 1101);
            }
        });
        toolbar.setTitle("发通知");
        toolbar.addMenuText(1, "发送");
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View v, int id) {
                closeKeyWord();
                addNotice();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: a cancelled picker keeps the earlier selection and its label.
        if (resultCode == RESULT_OK && requestCode == 1101) {
            select_user = data.getParcelableArrayListExtra("object_tag");
            List<String> names = new ArrayList<>();
            for (ChildBean user : select_user) {
                names.add(user.getUsername());
            }
            // Shows the names joined with "、", so users A and B appear as "A、B".
            users.setText(StringUtils.arraysToString(names, "、"));
        }
    }

    private void addNotice() {
        // The content is trimmed first, so text made only of spaces counts as empty.
        String text = content.getText().toString().trim();
        // Content is checked before recipients, so when both are missing only the content message
        // appears. The title is not checked and may be sent empty.
        if (StringJudge.isEmpty(text)) {
            toast("请填写通知内容");
            return;
        }
        if (StringJudge.isEmpty(select_user)) {
            toast("请选择接收人");
            return;
        }
        // Only user ids go to the server; the names are used for display alone.
        List<String> ids = new ArrayList<>();
        for (ChildBean user : select_user) {
            ids.add(user.getUserid());
        }
        NoticeAddReq req = new NoticeAddReq();
        req.setTitle(title.getText().toString().trim());
        req.setContent(text);
        // Joins the ids with commas, so ids "12" and "35" become "12,35".
        req.setUserids(StringUtils.arraysToString(ids, ","));
        ReqEnv env = new ReqEnv();
        ReqBody body = new ReqBody();
        body.noticeAddReq = req;
        env.body = body;
        RetrofitGenerator.getWeatherInterfaceApi().notice_add(env).enqueue(this);
        // The dialog is closed again in onResponse or onFailure.
        showProgressDialog("..");
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        if (!isActivity()) return;
        dismissProgressDialog();
        // Execution continues after the toast. A 500 reply has a null body in Retrofit, so the
        // guard below returns.
        if (response.code() == 500) toast("数据出差了");
        ResEnv evn = response.body();
        // Also returns when the reply lacks send_noticeResult, in which case deserialization
        // leaves noticeAddRes null.
        if (evn == null || evn.body.noticeAddRes == null) {
            Logger.e("evn: null  " + call.request().headers().toString());
            return;
        }
        String result = evn.body.noticeAddRes.result;
        Logger.e(call.request().headers().toString() + result);
        NoticeRes res = gson.fromJson(result, NoticeRes.class);
        // Only a result of "true", ignoring case, counts as sent; anything else shows error_code
        // and keeps the form filled for another try.
        if (res.getResult().equalsIgnoreCase("true")) {
            toast("发送成功");
            // RESULT_OK tells NoticeActivity to switch to and reload the sent tab.
            setResult(RESULT_OK);
            finish();
        } else {
            toast(res.getError_code());
        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        if (!isActivity()) return;
        Logger.e("onFailure  :" + call.request().headers().toString());
        dismissProgressDialog();
        // The form keeps its input so the user can send again.
        toast(R.string.fail_do_not);
    }

    @Override
    public boolean isActivity() {
        return AppLess.isTopActivy(TAG);
    }
}
