/*
 * Lists the weeks open for elective sign-up as tabs, each holding a TeaTabFragment for its week.
 * onCreate sets up the toolbar, whose menu item opens the record list, and requests the weeks.
 * onResponse parses the reply into datas and builds the tabs through initTab. Selecting a tab
 * makes its fragment load the courses for the matching week, which relies on datas and fragments
 * keeping the same index order.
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
import com.selvabex.app.choiceclass.bean.TeaRes;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.chioceclass.ClassTeaGetWeekReq;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.jpush.Logger;
import com.selvabex.newcity.R;
import com.selvabex.view.SQToolBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClassTeaMainActivity extends BaseActivity implements Callback<ResEnv> {
    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * fragments, titles and datas are filled in the same order, one entry per week, and a tab's
     * position indexes all three.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private TabFragmentAdapter adapter;
    private Gson gson = new Gson();
    private List<ClassWeek> datas = new ArrayList<>();
    private static final String TAG = "ClassTeaMainActivity";

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choice_class_main);
        initSQtoolbar();
        getChoiceWeek(true);
    }
    /**初始化toolbar*/
    private void initSQtoolbar(){
        //添加标题栏
        toolbar.setTitle("教师选课");
        // Adds a text menu item with id 1; the listener does not check menuId, so any menu click
        // opens the record list.
        toolbar.addMenuText(1,"记录");
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override public void onClick(View v, int menuId) {
                startActivity(new Intent(mActivity, ClassTeaRecordListActivity.class));
            }
        });
        tabLayout = (TabLayout) findViewById(R.id.choice_tab);
        viewPager = (ViewPager) findViewById(R.id.choice_view_pager);
    }
    /**初始化标签*/
    public void initTab(List<ClassWeek> weeks){
        // Each fragment gets the week id and week label as arguments, and the label is also the
        // tab title. New entries are appended to the existing lists.
        for(ClassWeek week : weeks){
            Fragment fragment = new TeaTabFragment();
            Bundle bundle = new Bundle();
            bundle.putString("id_tag",week.getId());
            bundle.putString("name_tag",week.getWeak());
            fragment.setArguments(bundle);
            titles.add(week.getWeak());
            fragments.add(fragment);
        }
        tabLayout.setTabTextColors(Color.GRAY, getResources().getColor(R.color.base_color));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.base_color));
        adapter = new TabFragmentAdapter(fragments, titles, getSupportFragmentManager(),this);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // Setting the offscreen limit to the number of weeks keeps every tab's fragment alive once
        // it is created; for example, 5 weeks gives a limit of 5.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // Each selection after the listener is added asks that tab's fragment to reload its
            // courses with a dialog. It uses the week id at the same position in datas.
            @Override public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                int pos = tab.getPosition();
                TeaTabFragment fragment = (TeaTabFragment) fragments.get(pos);
                fragment.getCourse(true,datas.get(pos).getId());
            }
            @Override public void onTabUnselected(TabLayout.Tab tab) {

            }
            @Override public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
    /** 获取选课周次*/
    public void getChoiceWeek(boolean isDialog) {
        ReqEnv reqEnv = new ReqEnv();
        ReqBody body = new ReqBody();

        // No fields are set on the week request before it is sent.
        ClassTeaGetWeekReq req  = new ClassTeaGetWeekReq();

        body.classTeaGetWeekReq = req;
        reqEnv.body = body;
        RetrofitGenerator.getWeatherInterfaceApi().class_tea_get_week(reqEnv).enqueue(this);
    }
    @Override public void onResponse(final Call<ResEnv> call, Response<ResEnv> response) {
        // The 500 toast appears before the isActivity check, so it shows even when the rest of the
        // reply is dropped.
        if (response.code() == 500)toast("数据出差了");
        if (!isActivity())return;
        ResEnv resEnv = response.body();
        if (resEnv != null) {
            ResBody body = resEnv.body;
            if (body.classTeaGetWeekRes != null) {
                String result = body.classTeaGetWeekRes.weekResult;
                Logger.e(" : "+result);
                TeaRes res = gson.fromJson(result, TeaRes.class);
                // An empty term list leaves no tabs built; a non-empty list replaces datas before
                // the tabs are made from it.
                if (StringJudge.isEmpty(res.getTerm())) {
                    toast("没有数据");
                }else {
                    datas = res.getTerm();
                    initTab(datas);
                }
            }
        }else {
            Logger.e("onResponse: 22");

        }
    }
    @Override public void onFailure(Call<ResEnv> call, Throwable e) {
        if(!isActivity())return;
        Logger.e("error  "+e.toString());
        toastShow(R.string.fail_do_not);
    }
    /**
     * Callbacks are processed only while AppLess.isTopActivy returns true for this TAG; otherwise
     * the response is dropped.
     */
    @Override public boolean isActivity() {
        return AppLess.isTopActivy(TAG);
    }
}
