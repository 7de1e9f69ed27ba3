/*
 * Two requests share one callback: the get-code button enqueues a PhoneCodeReq with no fields set
 * here, and the submit button enqueues an AlterTellReq carrying the typed number. onResponse tells
 * the replies apart by which ResBody field is non-null. It keeps vcode from the code reply and
 * saves the new number to UserPreferences once set_Mobile succeeds. The typed code is checked only
 * on the device, against vcode, so submit is refused until a code reply has arrived.
 */
package com.selvabex.app.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.login.AlterTellReq;
import com.selvabex.app.net.user.PhoneCodeReq;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.db.UserPreferences;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.final_tag.StringUtils;
import com.selvabex.jpush.Logger;
import com.selvabex.newcity.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Changes the user's phone number: get_phone_code sends a code, which must be typed back, then
 * set_Mobile stores the number and the screen returns RESULT_OK.
 */
public class AlterCllActivity extends BaseActivity implements Callback<ResEnv> {
    private static final String TAG = AlterCllActivity.class.getSimpleName();
    private EditText phone;
    private EditText code;
    /** The code of the last get_phone_code reply. */
    private String vcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alter_cll);
        toolbar.setTitle("修改手机号码");
        toolbar.setNavi(R.drawable.ic_back);
        phone = (EditText) findViewById(R.id.alter_cll_phone);
        code = (EditText) findViewById(R.id.alter_cll_code);
        findViewById(R.id.alter_cll_get_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCode();
            }
        });
        findViewById(R.id.alter_cll_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTell();
            }
        });
    }

    /**
     * Checks no field and shows no progress dialog; the number typed in the phone field is not
     * part of this request.
     */
    private void getCode() {
        ReqEnv env = new ReqEnv();
        ReqBody body = new ReqBody();
        body.phoneCodeReq = new PhoneCodeReq();
        env.body = body;
        RetrofitGenerator.getWeatherInterfaceApi().phone_code(env).enqueue(this);
    }

    private void setTell() {
        closeKeyWord();
        String no = phone.getText().toString().trim();
        if (StringJudge.isEmpty(no)) {
            toast("请输入手机号码");
            return;
        }
        // Fails when no code reply has come yet (vcode empty) or when the typed code differs. For
        // example, with vcode 1234 the input " 1234 " passes after trim, but 1235 does not.
        if (StringJudge.isEmpty(vcode) || !vcode.equals(code.getText().toString().trim())) {
            toast("验证码错误");
            return;
        }
        ReqEnv env = new ReqEnv();
        ReqBody body = new ReqBody();
        AlterTellReq req = new AlterTellReq();
        req.setNo(no);
        body.alterTellReq = req;
        env.body = body;
        // Only this request opens the dialog; either callback closes it.
        showProgressDialog("");
        RetrofitGenerator.getWeatherInterfaceApi().alter_tell(env).enqueue(this);
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        if (!isActivity()) return;
        dismissProgressDialog();
        ResEnv env = response.body();
        if (env == null) {
            toastShow(StringUtils.getTextJoint("数据错误:%1$d", response.code()));
            return;
        }
        ResBody body = env.body;
        // The two reply checks are independent ifs, so a body carrying both fields would have both
        // handled, in this order.
        if (body.phoneCodeRes != null) {
            Logger.e(StringUtils.getTextJoint("%1$s:\n%2$s", "get_phone_code", body.phoneCodeRes.result));
            UserRes res = gson.fromJson(body.phoneCodeRes.result, UserRes.class);
            if ("true".equalsIgnoreCase(res.getResult())) {
                // Replaces any earlier code, so setTell accepts only the most recently sent one.
                vcode = res.getVcode();
                toast("验证码已发送");
            } else {
                toastShow(res.getError_code());
            }
        }
        if (body.alterTellRes != null) {
            Logger.e(StringUtils.getTextJoint("%1$s:\n%2$s", "set_Mobile", body.alterTellRes.result));
            UserRes res = gson.fromJson(body.alterTellRes.result, UserRes.class);
            if ("true".equalsIgnoreCase(res.getResult())) {
                // The saved number is read from the field again at reply time, trimmed the same
                // way as in setTell.
                UserPreferences.getInstance().saveTell(phone.getText().toString().trim());
                toast("手机号码修改成功");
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
     * Decides whether replies are still handled, using AppLess.isTopActivy with this class's
     * simple name.
     */
    @Override
    public boolean isActivity() {
        return AppLess.isTopActivy(TAG);
    }
}
