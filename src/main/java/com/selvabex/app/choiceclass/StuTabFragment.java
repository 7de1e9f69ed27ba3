/*
 * Shows a student's course-selection list for one week and sends a selection request when a course
 * is tapped. onCreateView inflates the layout, then initRecycler builds the adapter, then
 * getBundle reads the week from the arguments and starts the first load. That order matters
 * because getBundle uses the adapter. List loads and selection requests both use this fragment as
 * their single Retrofit callback, so onResponse tells them apart by which result field of the body
 * is non-null.
 */
package com.selvabex.app.choiceclass;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.selvabex.app.choiceclass.adapter.TypeAdapter;
import com.selvabex.app.choiceclass.bean.CourseBean;
import com.selvabex.app.choiceclass.bean.StuRes;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.chioceclass.ClassStuGetCourseTodayReq;
import com.selvabex.app.net.chioceclass.ClassStuSetCourseReq;
import com.selvabex.base.Base;
import com.selvabex.base.fragment.BaseFragment;
import com.selvabex.final_tag.ConvertObjtect;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.final_tag.StringUtils;
import com.selvabex.jpush.Logger;
import com.selvabex.newcity.R;
import com.selvabex.recycerview.DefaultItemAnimator;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StuTabFragment extends BaseFragment implements Callback<ResEnv> {
    /**
     * Week id from the 'id_tag' argument; every reload passes it to getCourse: pull-to-refresh,
     * activity result, dialog OK and after a selection.
     */
    private String week_id;
    private String week_name;
    /**
     * Package-private rather than private because the generated ViewBinder assigns these two
     * fields directly and nulls them on unbind.
     */
    @Bind(R.id.choice_fragment_swip)
    SwipeRefreshLayout swip;
    @Bind(R.id.choice_fragment_recycler)
    RecyclerView mRecyclerView;
    private TypeAdapter adapter;
    private Gson gson = new Gson();
    
    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.choice_fragment);
        // Must run before getBundle, which calls adapter.setWeek_name and would otherwise meet a
        // null adapter.
        initRecycler();
        getBundle();
    }
    
    /**
     * Orders rows as: each course from getCourse() tagged type "true", then one header row (view
     * type 0) only if the not-started list is non-empty, then each not-started course tagged
     * "false"; content rows use view type 2. Example: 2 open and 1 not started give 4 rows: open,
     * open, header, not started.
     */
    private void initData(StuRes stuRes) {
        if (stuRes.getResult().equals("false")) {
            return;
        }
        
        List<CourseBean> data = new ArrayList<>();
        for (CourseBean bean : stuRes.getCourse()) {
            bean.setType("true");
            bean.setView_type(2);
            data.add(bean);
        }
        
        CourseBean head = new CourseBean();
        head.setView_type(0);
        if (!StringJudge.isEmpty(stuRes.getNotstartcourse())) {
            data.add(head);
        }
        for (CourseBean bean : stuRes.getNotstartcourse()) {
            // The item handler in initRecycler reads this: a "false" type stops the selection
            // request and shows a not-open notice instead.
            bean.setType("false");
            bean.setView_type(2);
            data.add(bean);
        }
        
        adapter.setDataList(data);
        adapter.setLoadState(2);
    }
    
    /**
     * Builds and shows an alert; when okListener is null the dialog gets no positive button.
     */
    public void showDialog(Activity context, String title, String msg,
                           DialogInterface.OnClickListener okListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(msg);
        builder.setTitle(title);
        if (okListener != null) {
            builder.setPositiveButton("确定", okListener);
        }
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
    
    public void closeSwipeRefresh() {
        if (swip != null) {
            // Delayed by 200 ms; swip is checked again inside the runnable because unbind may null
            // it before the delay ends.
            swip.postDelayed(new Runnable() {
                public void run() {
                    if (swip != null && swip.isRefreshing()) {
                        swip.setRefreshing(false);
                    }
                }
            }, 200);
        }
    }
    
    /**
     * Arguments must be set, since the bundle is used without a null check; the first load shows
     * the progress dialog.
     */
    private void getBundle() {
        Bundle bundle = getArguments();
        week_id = bundle.getString("id_tag");
        week_name = bundle.getString("name_tag");
        getCourse(true, week_id);
        adapter.setWeek_name(week_name);
    }
    
    public void initRecycler() {
        swip.setColorSchemeColors(Color.parseColor("#4DB6AC"));
        // A pull reloads without the progress dialog, since the swipe spinner already shows and
        // closeSwipeRefresh hides it on reply.
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            
            public void onRefresh() {
                getCourse(false, week_id);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new TypeAdapter(getActivity());
        adapter.setFragment(this);
        adapter.setIs_tea(false);
        mRecyclerView.setAdapter(adapter);
        adapter.setItemState(new TypeAdapter.itemState() {
            @Override
            public void setState(CourseBean mCourseBean, int position) {
                // Acts only on courses not yet chosen (my_select "false"); not-started courses get
                // a notice, the rest send a selection request by course id.
                if (mCourseBean.getMy_select().equals("false")) {
                    if ("false".equals(mCourseBean.getType())) {
                        toastShow("未到开放时间");
                    } else {
                        addCourse(mCourseBean.getCoursesid());
                    }
                }
            }
        });
        
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1201 with RESULT_OK reloads the list, with the progress dialog.
        if (resultCode == Activity.RESULT_OK && requestCode == 1201) {
            Logger.e("onActivityResult");
            getCourse(true, week_id);
        }
    }
    
    
    /**
     * 学生选课列表
     */
    public void getCourse(boolean isProgres, String week) {
        ReqEnv reqEnv = new ReqEnv();
        ReqBody body = new ReqBody();
        ClassStuGetCourseTodayReq mClassStuGetCourseTodayReq = new ClassStuGetCourseTodayReq();
        // The week argument, not the field, is sent, converted to an int by ConvertObjtect.
        mClassStuGetCourseTodayReq.setId(ConvertObjtect.getInstance().getInt(week));
        body.classStuGetCourseTodayReq = mClassStuGetCourseTodayReq;
        reqEnv.body = body;
        Call<ResEnv> call = RetrofitGenerator.getWeatherInterfaceApi().class_stu_get_course_today(reqEnv);
        // This fragment is the callback for both request kinds, so the reply is routed in
        // onResponse by which body field is set.
        call.enqueue(this);
        if (isProgres) showProgressDialog("");
        Logger.e(reqEnv.toString());
    }
    
    
    private void addCourse(String id) {
        ReqEnv reqEnv = new ReqEnv();
        ReqBody body = new ReqBody();
        ClassStuSetCourseReq mClassStuSetCourseReq = new ClassStuSetCourseReq();
        mClassStuSetCourseReq.setId(id);
        // The selection carries the course id and the logged-in user's name from Base.user; the
        // progress dialog always shows.
        mClassStuSetCourseReq.setStuname(Base.user.getName());
        body.classStuSetCourseReq = mClassStuSetCourseReq;
        reqEnv.body = body;
        Call<ResEnv> call = RetrofitGenerator.getWeatherInterfaceApi().class_stu_set_course(reqEnv);
        call.enqueue(this);
        showProgressDialog("");
    }
    
    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        // Both indicators close first, so they stop whichever request answered and even if parsing
        // later throws.
        closeSwipeRefresh();
        dismissProgressDialog();
        ResEnv resEnv = response.body();
        // The log tag is the last element StringUtils.getListToString returns for the trimmed
        // header text and "/"; it is used only in log lines.
        List<String> urlList = StringUtils.getListToString(call.request().headers().toString().trim(), "/");
        String urlTag = urlList.get(urlList.size() - 1);
        if (resEnv != null) {
            ResBody body = resEnv.body;
            if (body.classStuGetCourseTodayRes != null) {
                String result = body.classStuGetCourseTodayRes.result;
                Logger.e(StringUtils.getTextJoint("%1$s:\n%2$s", urlTag, result));
                StuRes mStuRes = gson.fromJson(result, StuRes.class);
                // Case-insensitive: "TRUE" also loads the list; any other value toasts the
                // server's error code.
                if (mStuRes.getResult().equalsIgnoreCase("true")) {
                    initData(mStuRes);
                } else {
                    toastShow(mStuRes.getError_code());
                }
            }
            if (body.classStuSetCourseRes != null) {
                String resultSet = body.classStuSetCourseRes.result;
                Logger.e(StringUtils.getTextJoint("%1$s:\n%2$s", urlTag, resultSet));
                StuRes setStuRes = gson.fromJson(resultSet, StuRes.class);
                // On success the list is reloaded. On failure the error dialog's OK button reloads
                // it; a screen already left shows no dialog.
                if (setStuRes.getResult().equals("true")) {
                    toastShow("选课成功");
                    getCourse(false, week_id);
                } else if (getActivity() != null) {
                    showDialog(getActivity(), "", setStuRes.getError_code(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            getCourse(true, week_id);
                        }
                    });
                }
            }
            
        } else {
            Logger.e(urlTag + "---" + "ResEnv:null");
        }
        
    }
    
    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        // Failure only logs the request headers and closes both indicators; no message is shown
        // and nothing is retried.
        Logger.e("onFailure " + " :" + call.request().headers().toString());
        dismissProgressDialog();
        closeSwipeRefresh();
    }
}
