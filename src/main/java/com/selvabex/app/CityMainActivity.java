/*
 * Hosts the app's two main tabs, an OA menu fragment and a user fragment, switched by two bottom
 * items. onCreate starts UploadDataService if App.isServiceRunning does not find it. It then
 * styles the bottom bar and clicks the OA tab, which runs setOa through the ButterKnife binder.
 * The user tab opens LoginActivity when Base.user is null, and on a RESULT_OK return the activity
 * fetches the user's rights and asks the OA fragment to reload its term and menu. getAdmin and
 * getTerm share one Retrofit callback, so onResponse tells the replies apart by which field of the
 * response body is set.
 */
package com.selvabex.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import butterknife.Bind;
import butterknife.OnClick;

import com.selvabex.app.auto_update.UploadDataService;
import com.selvabex.app.login.LoginActivity;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.user.TermGetCurrentReq;
import com.selvabex.app.net.user.UserGetAdminReq;
import com.selvabex.base.App;
import com.selvabex.base.Base;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.db.UserAdmin;
import com.selvabex.db.UserPreferences;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.ColorRgbUtil;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.final_tag.StringUtils;
import com.selvabex.jpush.Logger;
import com.selvabex.newcity.R;
import com.selvabex.view.button.BottomItem;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CityMainActivity extends BaseActivity implements Callback<ResEnv> {
    private static final String TAG = CityMainActivity.class.getSimpleName();
    /**
     * The fragment now shown; showFragment hides it before showing the next one.
     */
    Fragment currFragment;
    @Bind(R.id.main_bottom_new)
    BottomItem user;
    @Bind(R.id.main_bottom_oa)
    BottomItem oa;
    /**
     * Static, so it is shared by every instance; exitBy2Click sets it and a Timer thread clears
     * it.
     */
    private static Boolean isExit = false;

    UserFragment userFragment;
    OaRecyclerFragment oaFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (App.isServiceRunning(mActivity,"UploadDataService")){
            Logger.e("zxx","UploadDataService: ");
        }else {
            startService(new Intent(mActivity, UploadDataService.class));
        }
        initFragment();
    }

    private void initFragment() {
        initBottom();
        // The OA item is set to unselected before performClick, and setOa then marks it selected
        // through switchStatus.
        oa.switchViewStatus(false, ColorRgbUtil.getBaseColor(), ColorRgbUtil.getGrayText());
        oa.performClick();
    }

    private void showFragment(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Fragments are created once, added with a tag and then only hidden or shown, so each
        // keeps its state across tab switches. For an index other than 0 or 1, currFragment stays
        // as it was and is shown again.
        if (currFragment != null) {
            ft.hide(currFragment);
        }
        switch (index) {
            case 0:
                if (oaFragment == null) {
                    oaFragment = new OaRecyclerFragment();
                    ft.add(R.id.main_fragment, oaFragment, "oa");
                }
                currFragment = oaFragment;
                break;
            case 1:
                if (userFragment == null) {
                    userFragment = new UserFragment();
                    ft.add(R.id.main_fragment, userFragment, "school");
                }
                currFragment = userFragment;
                break;

            default:
                break;
        }
        ft.show(currFragment);
        ft.commit();
    }

    private void initBottom() {
        oa.init();
        oa.setbottomText("智慧校园");
        oa.hideBadge();

        user.init();
        user.hideBadge();
        user.setbottomText("个人中心");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1203 is the login request started from setSchool. After a successful login the rights
        // are fetched and kept, and the current term and the OA menu are reloaded.
        if (resultCode == RESULT_OK && requestCode == 1203) {
            getAdmin();
            if (oaFragment!=null){
                oaFragment.getTerm();
                oaFragment.getMenu();
            }
        }
    }

    private void switchStatus(BottomItem view) {
        // Both items are reset to unselected and then the tapped one is selected, so exactly one
        // is highlighted whatever the earlier state.
        user.switchViewStatus(false, getResources().getColor(R.color.Maroon), ColorRgbUtil.getGrayText());
        oa.switchViewStatus(false, getResources().getColor(R.color.Maroon), ColorRgbUtil.getGrayText());
        view.switchViewStatus(true, getResources().getColor(R.color.Maroon), ColorRgbUtil.getGrayText());
    }

    @OnClick(R.id.main_bottom_new)
    void setSchool(BottomItem view) {
        // Without a logged-in user the tab is not switched; login starts with request code 1203,
        // which onActivityResult handles.
        if (Base.user==null){
            startActivityForResult(new Intent(mActivity, LoginActivity.class), 1203);
        }else {
            showFragment(1);
            switchStatus(view);
            // initView is deferred 500 ms on oa's message queue, since commit() only schedules the
            // transaction and the fragment may not be attached yet when this method returns.
            oa.postDelayed(new Runnable() {
                @Override
                public void run() {
                    userFragment.initView();
                }
            }, 500);
        }
    }

    @OnClick(R.id.main_bottom_oa)
    void setOa(BottomItem view) {
        showFragment(0);
        switchStatus(view);
        // The menu load is deferred the same way; on the first call, oaFragment is created in
        // showFragment just above.
        oa.postDelayed(new Runnable() {
            @Override
            public void run() {
                oaFragment.getMenu();
            }
        }, 500);

    }

    @OnClick(R.id.oa_main_set)
    void set() {
        startActivity(new Intent(mActivity, VsionDetailActivity.class));
    }

    public void getTerm() {
        ReqEnv env = new ReqEnv();
        ReqBody body = new ReqBody();
        body.termGetCurrentReq = new TermGetCurrentReq();
        env.body = body;

        Call call = RetrofitGenerator.getWeatherInterfaceApi().get_current_term(env);
        call.enqueue(this);
    }

    public void getAdmin() {
        ReqEnv env = new ReqEnv();
        ReqBody body = new ReqBody();
        // getAdmin needs a non-null Base.user because it reads its session key.
        body.userGetAdminReq = new UserGetAdminReq(Base.user.getSession_key());
        env.body = body;

        Call call = RetrofitGenerator.getWeatherInterfaceApi().get_user_right(env);
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        if (!this.isActivity()) {
            return;
        }
        dismissProgressDialog();
        String header = call.request().headers().toString().trim();
        List<String> item = StringUtils.getListToString(header, "/");
        String endMark = item.get(item.size() - 1);
        ResEnv env = response.body();
        if (env != null) {
            ResBody body = env.body;

            // An empty result ends the method with a no-rights message and skips the term branch;
            // otherwise the JSON is parsed into UserAdmin and saved through UserPreferences.
            if (body.adminRes != null) {
                String result = body.adminRes.result;
                Logger.e(StringUtils.getTextJoint("%1$s:\n%2$s", endMark, result));
                if (StringJudge.isEmpty(result)){
                    toastShow("当前用户没有权限");
                    return;
                }else {
                    toastShow("成功获取权限");
                    UserAdmin admin = gson.fromJson(result, UserAdmin.class);
                    UserPreferences.getInstance().saveUserAdmin(admin);
                }
            }

            // The current-term reply is only logged here.
            if (body.termGetCurrentRes != null) {
                String result = body.termGetCurrentRes.result;
                Logger.e(result);
            }
        } else {
            // A missing body is reported with the request's label from the headers and the HTTP
            // status code.
            Logger.e(StringUtils.getTextJoint("%1$s:%2$d",endMark,response.code()));
            toastShow(StringUtils.getTextJoint("数据错误:%1$d",response.code()));
        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        if (!this.isActivity()) {
            return;
        }
        dismissProgressDialog();
        toast(R.string.fail_do_not);
    }

    @Override
    public boolean isActivity() {
        return AppLess.isTopActivy(TAG);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();
        }
        // Returns false for every key and does not call super.onKeyDown; back presses go to
        // exitBy2Click.
        return false;
    }

    /**
     * Exit needs two back presses within 3 s. The first sets the flag and shows a hint, and a
     * Timer thread clears the flag after 3000 ms and then ends. The second finishes and ends the
     * process with System.exit(0).
     */
    private void exitBy2Click() {
        if (!isExit) {
            isExit = true; // 准备退出
            toastShow("再按一次退出程序");
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                    timer.cancel();
                }
            }, 3000); // 3秒后取消退出状态
        } else {
            finish();
            System.exit(0);
        }
    }


}
