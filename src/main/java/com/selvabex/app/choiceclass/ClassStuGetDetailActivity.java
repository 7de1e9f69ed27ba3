/*
 * Shows one elective course and lets the student enrol in it. getData reads the course, week label
 * and open flag from the intent, and initView draws that cached copy right away. getCourse then
 * asks the server for a fresh copy. onResponse serves both this fetch and the enrol call from
 * addCourse: a fetch redraws the screen, and an enrol result triggers another fetch, so the counts
 * and status button always come from the server. The shared bean field holds whichever copy was
 * drawn last.
 */
package com.selvabex.app.choiceclass;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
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
import com.selvabex.app.net.chioceclass.ClassStuGetCourseByIdReq;
import com.selvabex.app.net.chioceclass.ClassStuSetCourseReq;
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

public class ClassStuGetDetailActivity extends BaseActivity implements Callback<ResEnv> {

    @Bind(R.id.choice_detail_title) AppCompatTextView title;
    @Bind(R.id.choice_detail_header) ImageView header;
    @Bind(R.id.choice_detail_name) TextView name;
    @Bind(R.id.choice_detail_num) TextView num;
    @Bind(R.id.choice_detail_class) TextView class_name;
    @Bind(R.id.choice_detail_time) TextView time;
    @Bind(R.id.choice_detail_address) TextView address;
    /**
     * Besides showing a label, this view is the enrol button; initView sets its text, colours and
     * background.
     */
    @Bind(R.id.choice_detail_state) TextView state;  // 1.选课   2.已选  3.已满
    @Bind(R.id.webView) WebView webView;

    /**
     * Starts as the intent's copy and is replaced by the first course of each successful fetch.
     */
    private CourseBean bean;
    private WebSettings setttings;
    /**
     * type is compared only against the literal "false" in initView, and week_name is what the
     * time row shows.
     */
    private String week_name,type; // week_name:第几周，type_tag：是否可选
    // type_tag    false 不可以选择
    //             true 是可以选择 但有多种情况 具体根据bean选择

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choice_detail);
        initSQToolbar();
        getData();
    }

    public void finish() {
        // Every close reports RESULT_OK, whether or not the student enrolled.
        setResult(RESULT_OK);
        super.finish();
    }

    /**
     * getCourse dereferences bean, so the intent must carry an "object_tag" course; initView
     * returns early without one, but this line does not.
     */
    private void getData(){
        Intent intent = getIntent();
        bean = intent.getParcelableExtra("object_tag");
        week_name = intent.getStringExtra("name_tag");
        type = intent.getStringExtra("type_tag");
        initView(week_name);
        getCourse(bean.getCoursesid());
    }

    private void initSQToolbar() {
        toolbar.setTitle("选修课详情");
    }

    /**
     * The parameter time shadows the field, which is why the field is reached through this.time
     * below.
     */
    private void initView(String time){
        if (bean == null) return;
        title.setText(bean.getCoursesname());
        GlideTools.chanc(mActivity,bean.getTeacher_avatar(),header);
        name.setText(bean.getTeacher_name());
        // Shows enrolled over capacity; for example, 28 and 30 display as "28/30".
        num.setText(bean.getStudent_count() + "/" + bean.getSum_count());
        class_name.setText(bean.getGrade());
        this.time.setText(time);
        address.setText(bean.getAddress());

        // The cast throws ClassCastException unless the status view's background is a
        // GradientDrawable; recolouring it sets the button colour for each state.
        GradientDrawable myGrad   = (GradientDrawable) state.getBackground();
        // The description page loads before the early return, so it appears even while selection
        // is not yet open.
        initWeb(bean.getContent());
        // Status is chosen in this order: not yet open, already chosen, full, open. For example, a
        // course not chosen with 30 enrolled and capacity 30 reaches the red "full" branch.
        if(type.equals("false")){
            myGrad.setColor(getResources().getColor(R.color.LightGrey));
            state.setText("即将开放");
            // Only this branch turns clicks off, so setState is never reached while selection is
            // closed.
            state.setClickable(false);
            state.setTextColor(getResources().getColor(R.color.ForestGreen));
            return;
        }
        if(bean.getMy_select().equals("true")){
            myGrad.setColor(getResources().getColor(R.color.LightGrey));
            state.setText("已选课");
            state.setTextColor(getResources().getColor(R.color.ForestGreen));
            }
            else {
            if(bean.getSum_count().equals(bean.getStudent_count())){
                myGrad.setColor(getResources().getColor(R.color.LightGrey));
                state.setText("人数已满");
                state.setTextColor(Color.RED);
                num.setTextColor(Color.RED);
            }else {
                myGrad.setColor(getResources().getColor(R.color.ForestGreen));
                state.setText("选课");
                state.setTextColor(Color.WHITE);
            }
        }
    }

    /**
     * Only my_select equal to "false" can enrol; any other value, including "true", falls to the
     * already-chosen toast. The full check repeats initView's comparison, so a full course is
     * refused without a request.
     */
    @OnClick(R.id.choice_detail_state) void setState(){
        if(bean.getMy_select().equals("false")){
            if(bean.getSum_count().equals(bean.getStudent_count())) toastShow("人数已满");
                else  addCourse(bean.getCoursesid());
        }
        else  toastShow("已选课");
    }

    public void getCourse(String id){
        ReqEnv reqEnv = new ReqEnv();
        ReqBody body = new ReqBody();
        ClassStuGetCourseByIdReq req = new ClassStuGetCourseByIdReq();
        // The course ID arrives as a string in the bean and is converted to an int for this
        // request.
        req.setId(ConvertObjtect.getInstance().getInt(id));
        body.classStuGetCourseByIdReq = req;
        reqEnv.body = body;

        RetrofitGenerator.getWeatherInterfaceApi().class_stu_get_course_byid(reqEnv).enqueue(this);
        // The progress dialog opens right after the call is queued; onResponse and onFailure both
        // close it.
        showProgressDialog("正在加载");
    }

    private void addCourse(String id){
        ReqEnv reqEnv = new ReqEnv();
        ReqBody body = new ReqBody();
        ClassStuSetCourseReq req= new ClassStuSetCourseReq();
        req.setId(id);
        // The enrol request carries the logged-in user's name from Base.user along with the course
        // ID as a string.
        req.setStuname(Base.user.getName());
        body.classStuSetCourseReq = req;
        reqEnv.body = body;

        RetrofitGenerator.getWeatherInterfaceApi().class_stu_set_course(reqEnv).enqueue(this);
        showProgressDialog("");
    }

    /**
     * Both requests land here; the non-null result field in the body shows which one answered. A
     * 500 response shows its toast but still goes through the checks below. When the screen is no
     * longer active, the method returns before touching views.
     */
    @Override public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        if(response.code() == 500) toast("数据出差了");
        if(!isActivity()) return;
        dismissProgressDialog();

        List<String> list = StringUtils.getListToString(call.request().headers().toString().trim(), "/");
        // name is the last element of the list built from the header text with "/"; it serves only
        // as a log label.
        String name = list.get(list.size() - 1);
        ResEnv resEnv = response.body();
        if(null != resEnv){
            ResBody body = resEnv.body;
            if (body.classStuGetCourseByIdRes != null){
                String json = body.classStuGetCourseByIdRes.result;
                Logger.e(StringUtils.getTextJoint("%1$s:\n%2$s",name,json));

                StuRes res = gson.fromJson(json, StuRes.class);
                if(StringJudge.isEmpty(res.getCourse())) toastShow("数据错误返回重试！");
                else {
                    // On success only the first returned course is kept and redrawn; otherwise the
                    // server's error code is shown.
                    if(res.getResult().equals("true")){
                        bean = res.getCourse().get(0);
                        initView(week_name);
                    } else toastShow(res.getError_code());                }
            }
            if (body.classStuSetCourseRes != null){
                String json = body.classStuSetCourseRes.result;
                Logger.e(StringUtils.getTextJoint("%1$s:\n%2$s",name,json));

                StuRes res = gson.fromJson(json, StuRes.class);
                if(res.getResult().equals("true")) {
                    toastShow("选课成功");
                    // Both branches fetch the course again, so the count and status button match
                    // the server after a success or a refusal.
                    getCourse(bean.getCoursesid());
                }
                else {
                    toastShow(res.getError_code());
                    getCourse(bean.getCoursesid());
                }
            }
        } else Logger.e(name + "---ResEnv:null");
    }

    @Override public void onFailure(Call<ResEnv> call, Throwable t) {
        // As in onResponse, nothing is touched once the screen is inactive; otherwise the dialog
        // closes and a generic failure toast appears.
        if(!isActivity()) return;
        dismissProgressDialog();
        Logger.e("onFailure  :" + call.request().headers().toString());
        toastShow(R.string.fail_do_not);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Child views are removed before destroy, and the null check covers a destroy after a
            // failed binding.
            webView.removeAllViews();
            webView.destroy();
        }
    }

    @Override public void onPause() {
        super.onPause();
        // pauseTimers pauses timers for every WebView in the process, so it must stay paired with
        // resumeTimers in onResume.
        webView.pauseTimers();
    }

    @Override public void onResume() {
        super.onResume();
        webView.resumeTimers();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWeb(String content){
        webView.setHorizontalScrollBarEnabled(false);
        webView.setWebChromeClient(new WebChromeClient());
        setttings = webView.getSettings();
        // JavaScript and file access are turned off, and the three named JavaScript interfaces are
        // removed, so the loaded page cannot reach into the app.
        setttings.setJavaScriptEnabled(false);
        setttings.setPluginState(WebSettings.PluginState.ON);
        setttings.setUseWideViewPort(true);//关键点
        setttings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        setttings.setJavaScriptCanOpenWindowsAutomatically(true);
        setttings.setAllowFileAccess(false); // 禁止访问文件
        setttings.setAllowFileAccessFromFileURLs(false);// 禁止file协议的Url访问其他文件
        webView.removeJavascriptInterface("searchBoxJavaBridge_");  //屏蔽js调用本地方法
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.loadUrl(content);
        webView.setWebViewClient(new WebViewClient() {
            // Returning true after loading the URL keeps every link inside this WebView instead of
            // handing it to another app.
            @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);// 使用当前WebView处理跳转
                return true;//true表示此事件在此处被处理，不需要再广播
            }
        });
    }
}
