/*
 * Two panels share one layout, and showReset swaps their visibility and the toolbar title. Every
 * request uses this activity as its Retrofit callback, and onResponse routes each reply by which
 * ResBody field is set. The three login replies all go to onLogin; the reset-code reply stores
 * vcode and reset_userid; the reset reply clears vcode and returns to the login panel. A login
 * reply listing several users opens a picker, and the choice calls login again with that user's
 * id, so one sign-in can take two round trips.
 */
package com.selvabex.app.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import cn.jpush.android.api.JPushInterface;

import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.login.ResetCodeReq;
import com.selvabex.app.net.login.ResetPasswordReq;
import com.selvabex.app.net.login.UserGetDuplicationUserReq;
import com.selvabex.app.net.login.UserLoginReq;
import com.selvabex.app.net.login.UserLoginStuReq;
import com.selvabex.base.Base;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.db.GreenDaoManager;
import com.selvabex.db.User;
import com.selvabex.db.UserPreferences;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.ConvertObjtect;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.final_tag.StringUtils;
import com.selvabex.jpush.Logger;
import com.selvabex.newcity.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Login for teachers (login) and pupils (logstu). When one login fits several accounts the reply
 * lists them and the user picks one: teachers through user_duplication, pupils through logstu with
 * stuid. On success the user becomes Base.user, is stored (GreenDao and the session key), and the
 * screen returns RESULT_OK. It also hosts the teachers' forgotten-password reset.
 */
public class LoginActivity extends BaseActivity implements Callback<ResEnv> {
    private static final String TAG = LoginActivity.class.getSimpleName();
    private View login_layout;
    private View reset_layout;
    /**
     * When checked, the login goes as a pupil, and this also decides how a picked account is sent:
     * as logstu's stuid rather than through user_duplication.
     */
    private RadioButton login_stu;
    private EditText username;
    private EditText password;
    private EditText reset_phone;
    private EditText reset_code;
    private EditText reset_password;
    /** Code and account of the last reset_password_vcode reply; the code must be typed back. */
    private String vcode;
    private String reset_userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_main);
        toolbar.setTitle("登录");
        toolbar.setNavi(R.drawable.ic_back);
        login_layout = findViewById(R.id.login_layout);
        reset_layout = findViewById(R.id.reset_layout);
        login_stu = (RadioButton) findViewById(R.id.login_stu);
        username = (EditText) findViewById(R.id.login_username);
        password = (EditText) findViewById(R.id.login_password);
        reset_phone = (EditText) findViewById(R.id.reset_phone);
        reset_code = (EditText) findViewById(R.id.reset_code);
        reset_password = (EditText) findViewById(R.id.reset_password);
        findViewById(R.id.login_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // null marks the first attempt, made before any account has been picked.
                login(null);
            }
        });
        findViewById(R.id.login_forget).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReset(true);
            }
        });
        findViewById(R.id.reset_get_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getResetCode();
            }
        });
        findViewById(R.id.reset_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPassword();
            }
        });
    }

    /**
     * Only visibility and the title change; the typed fields and vcode are kept across a switch.
     */
    private void showReset(boolean reset) {
        login_layout.setVisibility(reset ? View.GONE : View.VISIBLE);
        reset_layout.setVisibility(reset ? View.VISIBLE : View.GONE);
        toolbar.setTitle(reset ? "找回密码" : "登录");
    }

    /**
     * Sends login or logstu; code is the account picked among several (null at first): for
     * teachers it goes through user_duplication, for pupils as logstu's stuid.
     */
    private void login(String code) {
        closeKeyWord();
        String name = username.getText().toString().trim();
        String pass = password.getText().toString().trim();
        if (StringJudge.isEmpty(name)) {
            toast("请输入用户名");
            return;
        }
        if (StringJudge.isEmpty(pass)) {
            toast("请输入密码");
            return;
        }
        // The JPush registration id goes as appid with login and logstu, but the user_duplication
        // request does not carry it.
        String appid = JPushInterface.getRegistrationID(mActivity);
        ReqEnv env = new ReqEnv();
        ReqBody body = new ReqBody();
        env.body = body;
        Call<ResEnv> call;
        // The pupil check comes first, so a pupil with a picked code still goes through logstu,
        // never user_duplication.
        if (login_stu.isChecked()) {
            UserLoginStuReq req = new UserLoginStuReq();
            req.setUsername(name);
            req.setPassword(pass);
            req.setAppid(appid);
            req.setStuid(code);
            body.userLoginStuReq = req;
            call = RetrofitGenerator.getWeatherInterfaceApi().user_login_stu(env);
        } else if (code != null) {
            UserGetDuplicationUserReq req = new UserGetDuplicationUserReq();
            req.setUsername(name);
            req.setPassword(pass);
            req.setCode(code);
            body.userGetDuplicationUserReq = req;
            call = RetrofitGenerator.getWeatherInterfaceApi().user_get_duplication_user(env);
        } else {
            UserLoginReq req = new UserLoginReq();
            req.setUsername(name);
            req.setPassword(pass);
            req.setAppid(appid);
            body.userLoginReq = req;
            call = RetrofitGenerator.getWeatherInterfaceApi().user_login(env);
        }
        // Only login requests open the dialog; the two reset requests run without it.
        showProgressDialog("");
        call.enqueue(this);
    }

    /**
     * The phone number is the only input checked, and no progress dialog is shown for this
     * request.
     */
    private void getResetCode() {
        String phone = reset_phone.getText().toString().trim();
        if (StringJudge.isEmpty(phone)) {
            toast("请输入手机号码");
            return;
        }
        ReqEnv env = new ReqEnv();
        ReqBody body = new ReqBody();
        ResetCodeReq req = new ResetCodeReq();
        req.setPhone(phone);
        body.resetCodeReq = req;
        env.body = body;
        RetrofitGenerator.getWeatherInterfaceApi().reset_code(env).enqueue(this);
    }

    /**
     * The checks run in order: a code must have been fetched, it must equal the typed code after
     * trim, and then the new password must not be empty.
     */
    private void resetPassword() {
        String code = reset_code.getText().toString().trim();
        String pass = reset_password.getText().toString().trim();
        if (StringJudge.isEmpty(vcode)) {
            toast("请先获取验证码");
            return;
        }
        if (!vcode.equals(code)) {
            toast("验证码错误");
            return;
        }
        if (StringJudge.isEmpty(pass)) {
            toast("请输入新密码");
            return;
        }
        ReqEnv env = new ReqEnv();
        ReqBody body = new ReqBody();
        ResetPasswordReq req = new ResetPasswordReq();
        // reset_userid arrives as a string in the reset-code reply and is turned into an int here
        // with ConvertObjtect.getInt.
        req.setUserid(ConvertObjtect.getInstance().getInt(reset_userid));
        req.setPassword(pass);
        body.resetPasswordReq = req;
        env.body = body;
        RetrofitGenerator.getWeatherInterfaceApi().reset_password(env).enqueue(this);
    }

    /** A login reply: one account logs in, several are offered for a pick. */
    private void onLogin(String result) {
        // The same JSON is read twice: here as UserRes for result, error_code and users, and later
        // as User for the account itself.
        UserRes res = gson.fromJson(result, UserRes.class);
        if (!"true".equalsIgnoreCase(res.getResult())) {
            toastShow(res.getError_code());
            return;
        }
        final List<User> users = res.getUsers();
        // A non-empty users list means several accounts match the login; the dialog lists their
        // names in reply order and returns without logging in.
        if (!StringJudge.isEmpty(users)) {
            String[] names = new String[users.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = users.get(i).getName();
            }
            new AlertDialog.Builder(mActivity).setTitle("请选择账号")
                    .setItems(names, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // which is an index into names, which was filled in the same order as
                            // users, so the matching user_id goes into a second login call.
                            login(users.get(which).getUser_id());
                        }
                    }).show();
            return;
        }
        // Reached only when users is null or empty; the whole reply is then read as the logged-in
        // User.
        User user = gson.fromJson(result, User.class);
        Base.user = user;
        // The stored user is cleared before the new one is saved, and the session key is kept on
        // its own in UserPreferences.
        GreenDaoManager.getInstance().clearUser();
        GreenDaoManager.getInstance().saveNote(user);
        UserPreferences.getInstance().saveSession_key(user.getSession_key());
        toast("登录成功");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        if (!isActivity()) return;
        dismissProgressDialog();
        // The request headers are joined into one string and split on "/", and the last piece
        // becomes a label used only in the log line below.
        List<String> list = StringUtils.getListToString(call.request().headers().toString().trim(), "/");
        String flag = list.get(list.size() - 1);
        ResEnv env = response.body();
        if (env == null) {
            Logger.e(StringUtils.getTextJoint("%1$s:%2$d", flag, response.code()));
            toastShow(StringUtils.getTextJoint("数据错误:%1$d", response.code()));
            return;
        }
        ResBody body = env.body;
        // Each reply field is tested on its own, without else, so the handlers run in this order
        // for every field that is set.
        if (body.userLoginRes != null) onLogin(body.userLoginRes.result);
        if (body.userLoginStuRes != null) onLogin(body.userLoginStuRes.result);
        if (body.getDuplicationUserRes != null) onLogin(body.getDuplicationUserRes.result);
        if (body.resetCodeRes != null) {
            UserRes res = gson.fromJson(body.resetCodeRes.result, UserRes.class);
            if ("true".equalsIgnoreCase(res.getResult())) {
                // Both values are kept until a reset succeeds; a newer code reply replaces them.
                vcode = res.getVcode();
                reset_userid = res.getUserid();
                toast("验证码已发送");
            } else {
                toastShow(res.getError_code());
            }
        }
        if (body.resetPasswordRes != null) {
            UserRes res = gson.fromJson(body.resetPasswordRes.result, UserRes.class);
            if ("true".equalsIgnoreCase(res.getResult())) {
                // Clearing vcode means that a second reset needs a fresh code.
                vcode = null;
                toast("密码已重置，请登录");
                // Returns to the login panel, where the username and password typed earlier are
                // still in place.
                showReset(false);
            } else {
                toastShow(res.getError_code());
            }
        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        if (!isActivity()) return;
        // The request headers are logged so the failed request can be told apart.
        Logger.e("onFailure  :" + call.request().headers().toString());
        dismissProgressDialog();
        toast(R.string.fail_do_not);
    }

    @Override
    public boolean isActivity() {
        return AppLess.isTopActivy(TAG);
    }
}
