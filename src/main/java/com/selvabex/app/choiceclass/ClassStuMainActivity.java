/*
 * Builds the student's elective-course screen as one tab per week. onCreate sends a week-list
 * request, and onResponse parses the term list into datas. initTab then makes one StuTabFragment
 * per week, each given that week's ID and name as arguments. Selecting a tab asks that page's
 * fragment to reload its courses for the matching week ID. The toolbar's "记录" item opens the
 * record list.
 */
package com.selvabex.app.choiceclass;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.gson.Gson;
import com.selvabex.app.TabFragmentAdapter;
import com.selvabex.app.choiceclass.bean.ClassWeek;
import com.selvabex.app.choiceclass.bean.StuRes;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.chioceclass.ClassStuGetWeekReq;
import com.selvabex.base.activity.BaseActivity;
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

public class ClassStuMainActivity extends BaseActivity implements Callback<ResEnv> {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TabFragmentAdapter adapter;
    /**
     * fragments, titles and datas stay parallel: position i of each belongs to the same week, and
     * the tab listener relies on this when it indexes by tab position.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private static final String TAG = "ClassStuMainActivity";

    private Gson gson = new Gson();
    private List<ClassWeek> datas = new ArrayList<>();
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choice_class_main);
        initSQtoolbar();
        getChoiceWeek(true);
    }

    private void initSQtoolbar() {
        toolbar.setTitle("学生选课");
        // The menu listener ignores the item ID, so any toolbar menu item opens the record list.
        toolbar.addMenuText(0x01, "记录");
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View view, int id) {
                startActivity( new Intent(mActivity,ClassStuRecordListActivity.class));
            }
        });
        tabLayout = (TabLayout) findViewById(R.id.choice_tab);
        viewPager = (ViewPager) findViewById(R.id.choice_view_pager);
    }

    /**
     * Each fragment receives "id_tag" and "name_tag" from its week. Titles are appended in the
     * same order, so the adapter's tab labels line up with the pages.
     */
    public void initTab(List<ClassWeek> datas) {
        for (ClassWeek data : datas) {
            Fragment fragment = new StuTabFragment();
            Bundle bundle = new Bundle();
            bundle.putString("id_tag", data.getId());
            bundle.putString("name_tag", data.getWeak());
            fragment.setArguments(bundle);
            titles.add(data.getWeak());
            fragments.add(fragment);
        }
        // 初始化对象
        tabLayout.setTabTextColors(Color.GRAY, getResources().getColor(R.color.base_color));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.base_color));
        adapter = new TabFragmentAdapter(fragments, titles, getSupportFragmentManager(), this);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // Setting the limit to the page count keeps every week's page alive when off screen, so
        // each entry in fragments stays the page shown for that tab.
        viewPager.setOffscreenPageLimit(fragments.size());
        // This listener is added alongside the one setupWithViewPager installs. On selection it
        // moves the pager, then reloads that week's courses with a dialog; reselecting a tab does
        // nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                int current = tab.getPosition();
                StuTabFragment fragment = (StuTabFragment) fragments.get(current);
                // The week ID comes from the datas field; onResponse assigns it before calling
                // initTab, so positions match.
                fragment.getCourse(true,ClassStuMainActivity.this.datas.get(current).getId());
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    public void getChoiceWeek(boolean isDialog){
        ReqEnv reqEnv = new ReqEnv();
        ReqBody body = new ReqBody();
        ClassStuGetWeekReq getWeekReq = new ClassStuGetWeekReq();
        body.classStuGetWeekReq = getWeekReq;
        reqEnv.body = body;
        // The week request carries an empty request object; the server's answer arrives in
        // onResponse.
        RetrofitGenerator.getWeatherInterfaceApi().class_stu_get_week(reqEnv).enqueue(this);
    }

    /**
     * A 500 response shows its toast and then continues. When the screen is no longer active, the
     * response is dropped before any views are touched.
     */
    @Override public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        if(response.code() == 500) toast("数据出差了");
        if(!isActivity()) return;
        List<String> list = StringUtils.getListToString(call.request().headers().toString().trim(), "/");
        String name = list.get(list.size() - 1);
        ResEnv resEnv = response.body();
        if(null != resEnv){
            ResBody body = resEnv.body;
            if (body.classStuGetWeekRes != null){
                String json = body.classStuGetWeekRes.weekResult;
                Logger.e(StringUtils.getTextJoint("%1$s:\n%2$s",name,json));
                StuRes res = gson.fromJson(json, StuRes.class);
                // An empty term list shows a toast and builds no tabs, leaving the pager empty.
                if(StringJudge.isEmpty(res.getTerm())){
                    toast("没有数据");
                    return;
                }
                datas = res.getTerm();
                initTab(datas);
            }
        } else {
            Logger.e(name + "---ResEnv:null");
        }
    }
    @Override public void onFailure(Call<ResEnv> call, Throwable t) {
        // On failure only a log line and a generic toast appear; no tabs are built, and nothing
        // here retries.
        if(!isActivity()) return;
        Logger.e("onFailure  :"+call.request().headers().toString());
        toastShow(R.string.fail_do_not);
    }
}
