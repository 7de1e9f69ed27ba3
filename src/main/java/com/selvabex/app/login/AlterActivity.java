/*
 * Takes the old and new password, refuses empty ones before any network call, wraps them in an
 * AlterPasswordReq inside a ReqEnv and enqueues it with this activity as the callback. The reply's
 * alterPasswordRes.result is itself a JSON string, parsed a second time into UserRes. A true
 * result ends the screen, and anything else shows error_code. The progress dialog opened before
 * the request is closed by whichever callback handles the reply.
 */
package com.selvabex.app.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.login.AlterPasswordReq;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.final_tag.StringUtils;
import com.selvabex.jpush.Logger;
import com.selvabex.newcity.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Changes the logged-in user's password (resetpassword with the old and the new one) and returns
 * RESULT_OK once the server accepts it.
 */
public class AlterActivity extends BaseActivity implements Callback<ResEnv> {
    private static final String TAG = AlterActivity.class.getSimpleName();
    private EditText old_password;
    private EditText new_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alter_password);
        toolbar.setTitle("修改密码");
        toolbar.setNavi(R.drawable.ic_back);
        old_password = (EditText) findViewById(R.id.alter_old);
        new_password = (EditText) findViewById(R.id.alter_new);
        findViewById(R.id.alter_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alter();
            }
        });
    }

    /**
     * Runs on the submit click; both fields are trimmed first, so input made only of spaces counts
     * as empty and nothing is sent.
     */
    private void alter() {
        closeKeyWord();
        String oldPass = old_password.getText().toString().trim();
        String newPass = new_password.getText().toString().trim();
        if (StringJudge.isEmpty(oldPass)) {
            toast("请输入原密码");
            return;
        }
        if (StringJudge.isEmpty(newPass)) {
            toast("请输入新密码");
            return;
        }
        ReqEnv env = new ReqEnv();
        ReqBody body = new ReqBody();
        AlterPasswordReq req = new AlterPasswordReq();
        req.setOldPassword(oldPass);
        req.setNewPassword(newPass);
        body.alterPasswordReq = req;
        env.body = body;
        // Closed in onResponse or onFailure, but only when isActivity lets that callback go on.
        showProgressDialog("");
        RetrofitGenerator.getWeatherInterfaceApi().alter_password(env).enqueue(this);
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        // A reply that arrives while isActivity is false is ignored entirely, including closing
        // the dialog.
        if (!isActivity()) return;
        dismissProgressDialog();
        ResEnv env = response.body();
        // Retrofit leaves body() null for a non-2xx status, so the HTTP code is shown instead, for
        // example 数据错误:500.
        if (env == null) {
            toastShow(StringUtils.getTextJoint("数据错误:%1$d", response.code()));
            return;
        }
        // Any other reply field is ignored; result holds a JSON string that gson decodes
        // separately.
        if (env.body.alterPasswordRes != null) {
            String result = env.body.alterPasswordRes.result;
            Logger.e(StringUtils.getTextJoint("%1$s:\n%2$s", "resetpassword", result));
            UserRes res = gson.fromJson(result, UserRes.class);
            // The match ignores case, so TRUE also counts; a null result is not equal and falls to
            // the error branch.
            if ("true".equalsIgnoreCase(res.getResult())) {
                toast("密码修改成功");
                // RESULT_OK tells the calling screen that the password was changed.
                setResult(RESULT_OK);
                finish();
            } else {
                toastShow(res.getError_code());
            }
        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        if (!isActivity()) return;
        dismissProgressDialog();
        toast(R.string.fail_do_not);
    }

    /**
     * Both callbacks use this to decide whether to handle a reply; the answer comes from
     * AppLess.isTopActivy given this class's simple name.
     */
    @Override
    public boolean isActivity() {
        return AppLess.isTopActivy(TAG);
    }
}
