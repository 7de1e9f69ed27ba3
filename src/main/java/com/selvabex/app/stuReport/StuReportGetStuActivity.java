/*
 * Lists students as tabs, one StuReportGetStuFragment per department group returned by the server.
 * onCreate sets a default term from UserPreferences, reads the title and type extras, builds the
 * toolbar with a term menu, sets up an empty pager and requests the student list. Each successful
 * response clears and refills the shared fragments and titles lists, then calls initView again to
 * attach a new adapter. Choosing a term (request 1101) fetches again and rebuilds every tab with
 * that term, which reaches only the fragments, since the request itself carries none.
 */
package com.selvabex.app.stuReport;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selvabex.app.ChoiceTermActivity;
import com.selvabex.app.TabFragmentAdapter;
import com.selvabex.app.bean.TermBean;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.notice.NoticeGetStuListReq;
import com.selvabex.app.notice.bean.ContactsGroup;
import com.selvabex.app.notice.bean.NoticeRes;
import com.selvabex.base.Base;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.db.UserPreferences;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.final_tag.StringUtils;
import com.selvabex.jpush.Logger;
import com.selvabex.newcity.R;
import com.selvabex.view.SQToolBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class StuReportGetStuActivity extends BaseActivity implements retrofit2.Callback<ResEnv> {
    private static final String TAG = StuReportGetStuActivity.class.getSimpleName();
    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.pager_view)
    ViewPager viewPager;
    @Bind(R.id.tab_layout_button)
    Button button;
    /**
     * This field is set in onCreate before initSQToolbar reads its name, and it is replaced when
     * the user picks a term.
     */
    private TermBean selcet_termbean;
    FragmentManager fragmentManager;
    TabFragmentAdapter adapter;
    /**
     * fragments and titles are parallel lists, where index i holds a group's fragment and its tab
     * title. The adapter receives these same list objects.
     */
    List<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();
    private String menu_name;
    /**
     * type and show_type are only passed on to each fragment's arguments.
     */
    private String type;
    private String show_type;
    private TextView menu_one;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stu_report_tab_pager_main);
        // On API 23 and later, the light status bar flag makes the status bar icons dark.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // The button stays hidden, and its only action would be closeKeyWord.
        button.setVisibility(View.GONE);


        // The term must be set before getData and initSQToolbar run, since the toolbar shows its
        // name.
        selcet_termbean = new TermBean(UserPreferences.getInstance().getTermName(), UserPreferences.getInstance().getTermId());
        getData();
        initSQToolbar();
        // On the first call the lists are empty, so the pager shows no tabs until onResponse fills
        // them.
        initView();

        getStu();
    }

    private void getData() {
        Intent mIntent = getIntent();
        menu_name = mIntent.getStringExtra("title");
        type = mIntent.getStringExtra("type");
        show_type = mIntent.getStringExtra(Base.type_name);
    }

    public void initSQToolbar() {
        toolbar.setTitle(menu_name);
        toolbar.setOnNaviClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        menu_one = toolbar.addMenuText(1, selcet_termbean.getName());
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent = new Intent(mActivity, ChoiceTermActivity.class);
                startActivityForResult(intent, 1101);
            }
        });

    }


    private void initView() {
        tabLayout.setTabTextColors(Color.GRAY, this.getResources().getColor(R.color.base_color));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.base_color));
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        TableLayout.LayoutParams params = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tabLayout.setLayoutParams(params);
        fragmentManager = mActivity.getSupportFragmentManager();
        // A new adapter is built on each call of initView, over the current lists.
        adapter = new TabFragmentAdapter(fragments, titles, fragmentManager, mActivity);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // The offscreen limit equals the fragment count so every tab stays alive. For 4 groups the
        // limit is 4, and with 0 fragments ViewPager falls back to its minimum of 1.
        viewPager.setOffscreenPageLimit(fragments.size());

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The current lists are pushed to the adapter again after the tabs are linked.
        adapter.setData(fragments, titles);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 1101:
                // The chosen term is read from the "data" extra, and the student list is refetched
                // so that new fragments carry it.
                selcet_termbean = data.getParcelableExtra("data");
                menu_one.setText(selcet_termbean.getName());
                getStu();
                break;
        }

    }


    @OnClick(R.id.tab_layout_button)
    void setButton() {
        // The click only delegates to closeKeyWord from BaseActivity.
        closeKeyWord();
    }

    /**
     * The request body is an empty NoticeGetStuListReq, with no term or filter set here.
     */
    private void getStu() {
        ReqEnv mReqEnv = new ReqEnv();
        ReqBody mReqBody = new ReqBody();
        NoticeGetStuListReq mReq = new NoticeGetStuListReq();
        mReqBody.noticeGetStuListReq = mReq;
        mReqEnv.body = mReqBody;
        retrofit2.Call<ResEnv> mResEnvCall = RetrofitGenerator.getWeatherInterfaceApi().notice_get_stu(mReqEnv);
        mResEnvCall.enqueue(this);
    }


    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        if (!isActivity()) return;
        dismissProgressDialog();
        // A 500 reply shows a toast but does not return. Its body is null, so the method then also
        // logs "ResEnv:null".
        if (response.code() == 500) {
            toast("数据出差了");
        }
        ResEnv mResEnv = response.body();
        List<String> split = StringUtils.getListToString(call.request().headers().toString().trim(), "/");
        String url = split.get(split.size() - 1);
        if (mResEnv != null) {
            ResBody mResBody = mResEnv.body;
            if (mResBody.noticeGetStuListRes != null) {
                String json = mResBody.noticeGetStuListRes.result;

                Logger.e(StringUtils.getTextJoint("%1$s:\n%2$s", url, json));
                NoticeRes res = gson.fromJson(json, NoticeRes.class);
                // When no groups come back, the method returns early and the tabs from the
                // previous load stay as they were.
                if (StringJudge.isEmpty(res.getUserinfotx())) return;
                titles.clear();
                fragments.clear();
                // Each group becomes one tab. For example, 3 groups give 3 fragments titled with
                // their department names, in server order.
                for (ContactsGroup contactsGroup : res.getUserinfotx()) {
                    StuReportGetStuFragment mFragment = new StuReportGetStuFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("type", type);
                    bundle.putString(Base.type_name, show_type);
                    bundle.putParcelable("term", selcet_termbean);
                    // The term is handed to the fragment twice, in its arguments and through
                    // setTermBean.
                    mFragment.setTermBean(selcet_termbean);
                    // The group's students are passed in the "data" argument, cast to ArrayList as
                    // putParcelableArrayList requires.
                    bundle.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) contactsGroup.getUserinfob());
                    mFragment.setArguments(bundle);
                    fragments.add(mFragment);
                    titles.add(contactsGroup.getDepname());
                }
                // initView runs again so a new adapter and tab strip reflect the refilled lists.
                initView();
            }
        } else {
            Logger.e(url + "---ResEnv:null");
        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        if (!isActivity()) return;
        // On a network failure the tabs are left unchanged and only the generic failure toast is
        // shown.
        Logger.e("onFailure  " + call.request().headers().toString());
        toast(R.string.fail_do_not);
        dismissProgressDialog();
    }

    @Override
    public boolean isActivity() {
        // True only while AppLess reports this activity's simple name as the top one, and both
        // callbacks check this before touching views.
        return AppLess.isTopActivy(TAG);
    }
}
