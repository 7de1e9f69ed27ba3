/*
 * Shows one course's details for a student or a teacher, fetched by id from the server. onCreate
 * sets the layout, hides the state badge, titles the toolbar and reads the intent extras.
 * getCourse picks a server method by type, runs a ParamsTask and shows a progress dialog.
 * onSuccess parses the reply into StuRes, keeps the first course in bean and calls initView.
 * initView fills the text views, colours the badge and loads the course content into the WebView.
 * The WebView's timers follow onPause and onResume, and the WebView is destroyed with the
 * activity.
 */
package com.selvabex.app.choiceclass;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.selvabex.app.choiceclass.bean.CourseBean;
import com.selvabex.app.choiceclass.bean.StuRes;
import com.selvabex.base.Base;
import com.selvabex.base.activity.WcfActivity;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.glide.GlideTools;
import com.selvabex.jpush.Logger;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.newcity.R;

public class ClassDetailActivity extends WcfActivity {
    @Bind(R.id.choice_detail_title)
    TextView title;
    @Bind(R.id.choice_detail_header)
    ImageView header;
    @Bind(R.id.choice_detail_name)
    TextView name;
    @Bind(R.id.choice_detail_num)
    TextView num;
    @Bind(R.id.choice_detail_class)
    TextView class_name;
    @Bind(R.id.choice_detail_time)
    TextView time;
    @Bind(R.id.choice_detail_address)
    TextView address;
    @Bind(R.id.choice_detail_state)
    TextView state;
    @Bind(R.id.webView)
    WebView webView;

    private WebSettings setttings;
    private String type,week_name;      //type,教师，学生标记。week_name周几
    private CourseBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choice_detail);
        //预留
        state.setVisibility(View.GONE);

        initSQToolbar();
        // Starts the request as soon as the activity is created; the views stay empty until
        // onSuccess calls initView.
        getData();
    }

    @Override
    public void finish(){
        super.finish();
    }

    private void getData() {
        Intent intent = getIntent();
        String id = intent.getStringExtra("id_tag");
        week_name = intent.getStringExtra("name_tag");
        // getCourse calls type.equals, so callers must always supply type_tag; any value other
        // than "stu" selects the teacher method.
        type = intent.getStringExtra("type_tag");

        getCourse(id, type);
    }

    private void initSQToolbar() {
        toolbar.setTitle("选修课详情");
    }

    /**
     * Does nothing while bean is null; week_name is shown as the time text unchanged.
     */
    private void initView(String week_name) {
        if (bean == null) return;
        title.setText(bean.getCoursesname());
        GlideTools.chanc(mActivity, bean.getTeacher_avatar(), header);
        name.setText(bean.getTeacher_name());
        // Shows enrolment as "taken/total", for example 12 of 30 seats as "12/30".
        num.setText(bean.getStudent_count() + "/" + bean.getSum_count());
        class_name.setText(bean.getGrade());
        time.setText(week_name);
        address.setText(bean.getAddress());

        // The cast requires the state view's background to be a GradientDrawable shape, so the
        // colour can be changed in place.
        GradientDrawable myGrad = (GradientDrawable) state.getBackground();
        // Three badge states: already selected shows grey with green text; otherwise, equal counts
        // mean full and turn both texts red; otherwise a green button with white text. Counts are
        // compared as strings, so "30" and "30" mark the course as full.
        if (bean.getMy_select().equals("true")) {
            myGrad.setColor(getResources().getColor(R.color.LightGrey));
            state.setText("已选课");
            state.setTextColor(getResources().getColor(R.color.ForestGreen));
        } else {
            if (bean.getSum_count().equals(bean.getStudent_count())) {
                myGrad.setColor(getResources().getColor(R.color.LightGrey));
                state.setText("人数已满");
                state.setTextColor(Color.RED);
                num.setTextColor(Color.RED);
            } else {
                myGrad.setColor(getResources().getColor(R.color.ForestGreen));
                state.setText("选课");
                state.setTextColor(Color.WHITE);
            }
        }

        // The course content string is passed to loadUrl, so it is treated as a URL.
        initWeb(bean.getContent());

    }

    //根据id获取内容
    private void getCourse(String id, String type) {
        // workId equals methodName in both branches, and onSuccess matches task.getName() against
        // these same two strings.
        String methodName = "",workId = "";
        if (type.equals("stu")) {
            methodName = "get_elective_course_by_id";
            workId = methodName;
        } else {
            methodName = "get_teacher_course_by_id";
            workId = methodName;
        }
        // Arguments go in this order: session key, then course id.
        Object[] params = {Base.user.getSession_key(), id};
        execute(new ParamsTask(params, methodName, workId));
        showProgressDialog("");
    }

    @Override
    public boolean onSuccess(String result, WcfTask task) {
        // Dismissed first so that every later path, including the early returns, clears the
        // dialog.
        dismissProgressDialog();
        Logger.e(result);
        String work = task.getName();
        if (work.equals("get_teacher_course_by_id")) {
            StuRes res = gson.fromJson(result, StuRes.class);
            // Checking for an empty course list before get(0) prevents an index error; the two
            // branches differ only in the method name they match.
            if (StringJudge.isEmpty(res.getCourse())) {
                toastShow("数据错误返回重试！");
                return false;
            }
            // result is the text "true" on success; otherwise the server's error_code text is
            // shown as a toast.
            if (res.getResult().equals("true")) {
                bean = res.getCourse().get(0);
                initView(week_name);
            } else {
                toastShow(res.getError_code());
            }
        }
        if (work.equals("get_elective_course_by_id")) {
            StuRes res = gson.fromJson(result, StuRes.class);
            if (StringJudge.isEmpty(res.getCourse())) {
                toastShow("数据错误返回重试！");
                return false;
            }
            if (res.getResult().equals("true")) {
                bean = res.getCourse().get(0);
                initView(week_name);
            } else {
                toastShow(res.getError_code());
            }
        }
        // Returns false on every path, whether or not parsing succeeded.
        return false;
    }

    @Override
    public void onError(WcfTask task) {
        dismissProgressDialog();
        toastShow(R.string.fail_do_not);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(webView != null){
            webView.removeAllViews();
            webView.destroy();  //webView与activity同生命周期，activity finish，webView应该被destory
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // pauseTimers pauses JavaScript timers and layout for every WebView in the process, not
        // only this one, so it is paired with resumeTimers in onResume.
        webView.pauseTimers();          //暂停运行
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.resumeTimers();         //恢复运行
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWeb(String url){
        webView.setHorizontalScrollBarEnabled(false);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {

            }
        });
        setttings = webView.getSettings();
        setttings.setJavaScriptEnabled(false);
        setttings.setPluginState(WebSettings.PluginState.ON);
        setttings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        setttings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小

        setttings.setJavaScriptCanOpenWindowsAutomatically(true);

        //限制允许从文件访问，false为禁止
        setttings.setAllowFileAccess(false);
        //禁止file URL中的脚本访问其他文件
        setttings.setAllowFileAccessFromFileURLs(false);
        // These are named bridge objects some system WebViews add; removing them keeps them out of
        // page scripts.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");


        webView.loadUrl(url);
        //如果不设置WebViewClient，请求会跳转系统浏览器
        webView.setWebViewClient(new WebViewClient() {
            // Loading the link here and returning true keeps navigation inside this WebView
            // instead of handing it to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //在当前webview中打开链接
                view.loadUrl(url);
                return true;
            }
        });
    }

}
