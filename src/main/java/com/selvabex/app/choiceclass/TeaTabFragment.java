/*
 * Shows the teacher's course-selection list for one week and sends a selection request when an
 * unselected course is tapped. onCreateView inflates the layout, initRecycler sets up the adapter
 * in teacher mode, and getBundle then reads the week from the arguments and starts the first load,
 * so that order must hold. List loads and selection requests share this fragment as their Retrofit
 * callback, and onResponse separates them by whichever teacher result field is non-null. initData
 * flattens open courses, an optional header and not-started courses into one adapter list.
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
import com.selvabex.app.net.chioceclass.ClassTeaGetCourseTodayReq;
import com.selvabex.app.net.chioceclass.ClassTeaSetCourseReq;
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

public class TeaTabFragment extends BaseFragment implements Callback<ResEnv> {
    private static final String TAG = "zxx";
    /**
     * Week id read from the 'id_tag' argument; all later reloads reuse it.
     */
    private String week_id;
    private String week_name;
    /**
     * Left package-private for TeaTabFragment$$ViewBinder, which sets and clears these fields.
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
        // Creates the adapter that getBundle needs, so it must precede getBundle.
        initRecycler();
        getBundle();
    }
    
    /**
     * Builds the adapter list: current courses marked "true" with view type 2, a view-type-0
     * header only when the not-started list is non-empty, then not-started courses marked "false"
     * with view type 2. With 0 current and 3 not started the list holds 4 rows, header first.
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
            bean.setType("false");
            bean.setView_type(2);
            data.add(bean);
        }
        
        adapter.setDataList(data);
        adapter.setLoadState(2);
    }
    
    /**
     * No listener means no button; when called from onResponse the message is the server error
     * code.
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
            // The 200 ms delay runs on the view's queue; the inner null check covers an unbind
            // that happens meanwhile.
            swip.postDelayed(new Runnable() {
                public void run() {
                    if (swip != null && swip.isRefreshing()) {
                        swip.setRefreshing(false);
                    }
                }
            }, 200);
        }
    }
    
    private void getBundle() {
        // Arguments must exist, because the bundle is read without a null check.
        Bundle bundle = getArguments();
        week_id = bundle.getString("id_tag");
        week_name = bundle.getString("name_tag");
        getCourse(true, week_id);
        adapter.setWeek_name(week_name);
    }
    
    public void initRecycler() {
        swip.setColorSchemeColors(Color.parseColor("#4DB6AC"));
        // Pull-to-refresh reloads without the progress dialog, relying on the swipe spinner, which
        // closeSwipeRefresh later hides.
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            
            public void onRefresh() {
                getCourse(false, week_id);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new TypeAdapter(getActivity());
        // Teacher mode here, where the student tab passes false.
        adapter.setIs_tea(true);
        adapter.setFragment(this);
        mRecyclerView.setAdapter(adapter);
        adapter.setItemState(new TypeAdapter.itemState() {
            @Override
            public void setState(CourseBean mCourseBean, int position) {
                // No open-time check is made here: any course with my_select "false" is requested,
                // including rows initData marked not started.
                if (mCourseBean.getMy_select().equals("false")) {
                    addCourse(mCourseBean.getCoursesid());
                }
                
            }
        });
        
    }
    
    
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reload follows only RESULT_OK for request code 1201, and it shows the progress dialog.
        if (resultCode == Activity.RESULT_OK && requestCode == 1201) {
            Logger.e("onActivityResult");
            getCourse(true, week_id);
        }
    }
    
    
    /**
     * 教师选课列表
     */
    public void getCourse(boolean isProgres, String week) {
        ReqEnv reqEnv = new ReqEnv();
        ReqBody body = new ReqBody();
        ClassTeaGetCourseTodayReq mClassTeaGetCourseTodayReq = new ClassTeaGetCourseTodayReq();
        // Sends the week parameter converted to int, so callers may pass a week other than
        // week_id.
        mClassTeaGetCourseTodayReq.setId(ConvertObjtect.getInstance().getInt(week));
        body.classTeaGetCourseTodayReq = mClassTeaGetCourseTodayReq;
        reqEnv.body = body;
        Call<ResEnv> call = RetrofitGenerator.getWeatherInterfaceApi().class_tea_get_course_today(reqEnv);
        // Enqueued with this fragment as callback; the progress dialog is shown only when
        // isProgres is true.
        call.enqueue(this);
        if (isProgres) showProgressDialog("");
        Logger.e(reqEnv.toString());
    }
    
    
    private void addCourse(String id) {
        ReqEnv reqEnv = new ReqEnv();
        ReqBody body = new ReqBody();
        ClassTeaSetCourseReq mClassTeaSetCourseReq = new ClassTeaSetCourseReq();
        mClassTeaSetCourseReq.setId(id);
        // The teacher selection still fills the stuname field, using the current user's name from
        // Base.user.
        mClassTeaSetCourseReq.setStuname(Base.user.getName());
        body.classTeaSetCourseReq = mClassTeaSetCourseReq;
        reqEnv.body = body;
        Call<ResEnv> call = RetrofitGenerator.getWeatherInterfaceApi().class_tea_set_course(reqEnv);
        call.enqueue(this);
        showProgressDialog("");
    }
    
    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        // Indicators close before any parsing, so a body that fails to parse cannot leave them
        // spinning.
        closeSwipeRefresh();
        dismissProgressDialog();
        ResEnv resEnv = response.body();
        // urlTag is the final element returned for the trimmed header text and "/", used only for
        // logging.
        List<String> urlList = StringUtils.getListToString(call.request().headers().toString().trim(), "/");
        String urlTag = urlList.get(urlList.size() - 1);
        if (resEnv != null) {
            ResBody body = resEnv.body;
            if (body.classTeaGetCourseTodayRes != null) {
                String result = body.classTeaGetCourseTodayRes.result;
                Logger.e(StringUtils.getTextJoint("%1$s:\n%2$s", urlTag, result));
                StuRes mStuRes = gson.fromJson(result, StuRes.class);
                // Any casing of "true" loads the list; otherwise the error code is toasted.
                if (mStuRes.getResult().equalsIgnoreCase("true")) {
                    initData(mStuRes);
                } else {
                    toastShow(mStuRes.getError_code());
                }
            }
            if (body.classTeaSetCourseRes != null) {
                String resultSet = body.classTeaSetCourseRes.result;
                Logger.e(StringUtils.getTextJoint("%1$s:\n%2$s", urlTag, resultSet));
                StuRes setStuRes = gson.fromJson(resultSet, StuRes.class);
                // On success the list is reloaded. On failure the dialog's OK button reloads it; a
                // screen already left shows no dialog.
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
        // On network failure the headers are logged and the indicators closed; the user sees no
        // error.
        Logger.e("onFailure " + " :" + call.request().headers().toString());
        dismissProgressDialog();
        closeSwipeRefresh();
    }
}
