/*
 * Shows one elective course and lets the user sign up for it. getData reads the course, week label
 * and open flag from the launching Intent and renders them through initView. getCourse then asks
 * the server for the current copy of the course. The fetch and the sign-up request from addCourse
 * both report to the same onResponse, which tells them apart by which response field is filled. A
 * fresh course re-runs initView, and every sign-up reply triggers another fetch so that the counts
 * and the button state refresh from the server.
 */
package com.selvabex.app.choiceclass;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selvabex.app.choiceclass.bean.CourseBean;
import com.selvabex.app.choiceclass.bean.StuRes;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.chioceclass.ClassTeaGetCourseByIdReq;
import com.selvabex.app.net.chioceclass.ClassTeaSetCourseReq;
import com.selvabex.base.Base;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.final_tag.ConvertObjtect;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.final_tag.StringUtils;
import com.selvabex.glide.GlideTools;
import com.selvabex.jpush.Logger;
import com.selvabex.newcity.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClassTeaGetDetailActivity extends BaseActivity implements Callback<ResEnv> {
    /**
     * Current course, read by every render and click; it starts as the Intent's copy and is
     * replaced by the first course of each successful fetch.
     */
    private CourseBean bean;
    /**
     * week_name is shown as the time text on every render; type holds the raw type_tag extra,
     * where the text "false" marks the course as not yet open.
     */
    private String week_name,type;

    @Bind(R.id.choice_detail_title)TextView title;
    @Bind(R.id.choice_detail_header)ImageView header;
    @Bind(R.id.choice_detail_name)TextView name;
    @Bind(R.id.choice_detail_num)TextView num;
    @Bind(R.id.choice_detail_class)TextView class_name;
    @Bind(R.id.choice_detail_time)TextView time;
    @Bind(R.id.choice_detail_address)TextView address;
    @Bind(R.id.choice_detail_state)TextView state;
    @Bind(R.id.webView)WebView webView;
    private WebSettings setttings;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choice_detail);
        initSQToolbar();
        getData();
    }

    /**
     * Every exit reports RESULT_OK, so the caller receives OK even when nothing was chosen on this
     * screen.
     */
    @Override public void finish() {
        setResult(RESULT_OK);
        super.finish();
    }
    /**获取数据*/
    private void getData(){
        Intent intent = getIntent();
        bean = intent.getParcelableExtra("object_tag");
        week_name = intent.getStringExtra("name_tag");
        type = intent.getStringExtra("type_tag");
        // The Intent's copy is shown at once; the server copy requested by getCourse replaces it
        // when the reply arrives.
        initView(week_name);
        getCourse(bean.getCoursesid());
    }
    /**初始化toolbar*/
    private void initSQToolbar(){
        toolbar.setTitle("选修课详情");
    }
    /**初始化*/
    private void initView(String week){
        if(bean == null)return;
        title.setText(bean.getCoursesname());
        GlideTools.chanc(mActivity, bean.getTeacher_avatar(), header);
        name.setText(bean.getTeacher_name());
        // Shows enrolled over capacity; for example, a student count of 12 and a sum of 30 give
        // "12/30".
        num.setText(bean.getStudent_count()+"/"+bean.getSum_count());
        class_name.setText(bean.getGrade());
        time.setText(week);
        address.setText(bean.getAddress());
        // The cast requires the state view's background to be a GradientDrawable; setting its
        // color below repaints the button for each state.
        GradientDrawable background = (GradientDrawable) state.getBackground();//获取选择器中值的改变
        // The course content is passed to loadUrl, so every render, including each one after a
        // fetch, reconfigures and reloads the web view.
        initWeb(bean.getContent());
        // The checks run in order: closed course, then already chosen, then full, otherwise open.
        // Only the closed case turns clicks off. The other branches leave clickability as it is,
        // and setState answers them with a toast.
        if (type.equals("false")){
            background.setColor(getResources().getColor(R.color.LightGrey));
            state.setText("即将开放");
            state.setClickable(false);
            state.setTextColor(getResources().getColor(R.color.ForestGreen));
        }else {
            if (bean.getMy_select().equals("true")) {
                background.setColor(getResources().getColor(R.color.LightGrey));
                state.setText("已选课");
                state.setTextColor(getResources().getColor(R.color.ForestGreen));
            } else {
                // Counts are compared as strings with equals; for example, "30" and "30" count as
                // full and turn both the button and the count text red.
                if (bean.getSum_count().equals(bean.getStudent_count())) {
                    background.setColor(getResources().getColor(R.color.LightGrey));
                    state.setText("人数已满");
                    state.setTextColor(Color.RED);
                    num.setTextColor(Color.RED);
                } else {
                    background.setColor(getResources().getColor(R.color.ForestGreen));
                    state.setText("选课");
                    state.setTextColor(Color.WHITE);
                }
            }
        }
    }
    /**系统选课*/
    @OnClick(R.id.choice_detail_state) void setState(){
        // Only an exact "false" for my_select can lead to a sign-up; any other value gets the
        // already-chosen toast. A full course is turned away here without contacting the server.
        if (bean.getMy_select().equals("false")) {
            if(bean.getSum_count().equals(bean.getStudent_count())){
                toastShow("人数已满");
            }else {
                addCourse(bean.getCoursesid());
            }
        }else{
            toastShow("已选课");
        }
    }
    /**获取课程详情*/
    public void getCourse(String id) {
        ReqEnv reqEnv = new ReqEnv();
        ReqBody body = new ReqBody();
        ClassTeaGetCourseByIdReq req  = new ClassTeaGetCourseByIdReq();
        // The id arrives as a string and is sent as an int after conversion through
        // ConvertObjtect.
        req.setId(ConvertObjtect.getInstance().getInt(id));
        body.classTeaGetCourseByIdReq = req;
        reqEnv.body = body;
        // The reply comes back to this activity's onResponse or onFailure, and both of them
        // dismiss the dialog shown just after enqueueing.
        RetrofitGenerator.getWeatherInterfaceApi().
                class_tea_get_item_byid(reqEnv).enqueue(this);
        showProgressDialog("正在加载");
    }
    /**选修课选课*/
    private void addCourse(String id){
        ReqEnv reqEnv = new ReqEnv();
        ReqBody body = new ReqBody();
        ClassTeaSetCourseReq req  = new ClassTeaSetCourseReq();
        req.setId(id);
        // The sign-up request sends the course id as a string, plus the logged-in user's name
        // taken from Base.user.
        req.setStuname(Base.user.getName());
        body.classTeaSetCourseReq =req;
        reqEnv.body = body;
        RetrofitGenerator.getWeatherInterfaceApi().class_tea_set_course(reqEnv).enqueue(this);
        showProgressDialog("");
    }
    @Override public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        // The 500 toast runs before the isActivity check, so it appears even when the rest of the
        // response is ignored.
        if (response.code() == 500)toast("数据出差了");
        if (!isActivity())return;
        dismissProgressDialog();
        //请求头最后一段作为接口名
        List<String> names = StringUtils.getListToString(call.request().headers().toString().trim(), "/");
        // The last '/'-separated piece of the request headers text becomes a label for the log
        // lines; for example, "a/b/get" yields "get".
        String apiName = names.get(names.size() - 1);
        ResEnv resEnv = response.body();
        if (resEnv != null) {
            ResBody body = resEnv.body;
            // The two result checks are independent, so a body that carried both results would be
            // handled twice, fetch result first.
            if(body.classTeaGetCourseByIdRes != null){
                String result = body.classTeaGetCourseByIdRes.result;
                Logger.e(StringUtils.getTextJoint("%1$s:\n%2$s",apiName,result));
                // Only the first course in the returned list is used.
                StuRes res = gson.fromJson(result, StuRes.class);
                if (StringJudge.isEmpty(res.getCourse())) {
                    toastShow("数据错误返回重试！");
                }else{
                    if(res.getResult().equals("true")){
                        bean = res.getCourse().get(0);
                        initView(week_name);
                    }else{
                        toastShow(res.getError_code());
                    }
                }
            }
            if(body.classTeaSetCourseRes != null){
                String result = body.classTeaSetCourseRes.result;
                Logger.e(StringUtils.getTextJoint("%1$s:\n%2$s",apiName,result));
                StuRes res = gson.fromJson(result, StuRes.class);
                // Success and failure both fetch the course again, so the screen shows the
                // server's count and chosen state after every attempt.
                if (res.getResult().equals("true")) {
                    toastShow("选课成功");
                    getCourse(bean.getCoursesid());//重新请求网络
                }else{
                    toastShow(res.getError_code());
                    getCourse(bean.getCoursesid());//重新请求网络
                }
            }
        }else {
            Logger.e(apiName+"---ResEnv:null");
        }
    }

    @Override public void onFailure(Call<ResEnv> call, Throwable t) {
        if(!isActivity())return;
        dismissProgressDialog();
        Logger.e("onFailure  :"+call.request().headers().toString());
        toastShow(R.string.fail_do_not);
    }
    @Override protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy before the field was bound; removeAllViews detaches the
        // WebView's children before destroy releases it.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
    }

    @Override public void onPause() {
        super.onPause();
        // pauseTimers applies to every WebView in the process, not only this one, and resumeTimers
        // in onResume restarts them.
        webView.pauseTimers();
    }

    @Override public void onResume() {
        super.onResume();
        webView.resumeTimers();
    }
    @SuppressLint("SetJavaScriptEnabled")
    private void initWeb(String url) {
        webView.setHorizontalScrollBarEnabled(false); // 水平的滚动条禁掉
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
            }
        };

        webView.setWebChromeClient(webChromeClient);
        setttings = webView.getSettings();
        // JavaScript and file access are switched off, so the content is shown as a plain page
        // without script.
        setttings.setJavaScriptEnabled(false);//必须不能开启
        setttings.setPluginState(WebSettings.PluginState.ON);
        setttings.setUseWideViewPort(true);//是否使用webview推荐的窗口
        setttings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        setttings.setJavaScriptCanOpenWindowsAutomatically(true);

        setttings.setAllowFileAccess(false);//file不能访问系统文件
        setttings.setAllowFileAccessFromFileURLs(false);
        // Removes these named JavaScript interfaces from the WebView, if present, before the page
        // loads.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.loadUrl(url);
        //当shouldoverloading中返回了值要我们手动加载Url时
        webView.setWebViewClient(new WebViewClient() {
            // Loading the URL in the same view and returning true keeps followed links inside this
            // WebView instead of passing them to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }
}
