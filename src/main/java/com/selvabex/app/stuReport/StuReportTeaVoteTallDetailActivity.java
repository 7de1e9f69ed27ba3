/*
 * Shows, for one report menu item and one term, a scrollable tab per class, each with a fragment
 * listing that class's students. onCreate styles the tabs and attaches an adapter whose lists
 * start empty. getData then reads the term from user preferences and the title and id from the
 * Intent, builds the toolbar and sends the content request. onResponse refills the shared titles
 * and fragments lists from the first menu entry and hands them to the adapter. Picking another
 * term through the toolbar menu updates the menu text and repeats the request.
 */
package com.selvabex.app.stuReport;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.selvabex.app.ChoiceTermActivity;
import com.selvabex.app.TabFragmentAdapter;
import com.selvabex.app.bean.TermBean;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.stuReport.StuReportTeaGetContentReq;
import com.selvabex.app.stuReport.bean.ContentBean;
import com.selvabex.app.stuReport.bean.MenuBean;
import com.selvabex.app.stuReport.bean.StuReportRes;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.db.UserPreferences;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.ConvertObjtect;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.final_tag.StringUtils;
import com.selvabex.jpush.Logger;
import com.selvabex.json.JsonParser;
import com.selvabex.newcity.R;
import com.selvabex.view.SQToolBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class StuReportTeaVoteTallDetailActivity extends BaseActivity  implements retrofit2.Callback<ResEnv>{

    /**
     * Term used for every request; it starts as the stored preference term and is replaced by the
     * one returned from the term picker.
     */
    private TermBean selcet_termbean;
    @Bind(R.id.tab_layout)
    TabLayout tabLayout;

    @Bind(R.id.pager_view)
    ViewPager viewPager;

    @Bind(R.id.tab_layout_button)
     Button button;
    /**
     * Shared with the adapter built in initView; onResponse clears and refills both in the same
     * loop, keeping title i paired with fragment i.
     */
    List<Fragment> fragments=new ArrayList<Fragment>();
    List<String> titles=new ArrayList<>();
    /**
     * Menu id from the Intent; it is sent as the request's pid and passed to each fragment as
     * type_id so the fragment can repeat the same request.
     */
    private String menu_id;
    private String menu_title;
    /**
     * Toolbar menu text showing the selected term's name, kept so a new term can be shown without
     * rebuilding the toolbar.
     */
    private TextView menu_one;

    private List<MenuBean> menuBeanList=new ArrayList<>();
    private List<ContentBean> dataList=new ArrayList<>();
    private static final String TAG=StuReportTeaVoteTallDetailActivity.class.getSimpleName();
    TabFragmentAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stu_report_tab_pager_main);
        initView();
        // The layout's extra tab button is not used on this screen.
        button.setVisibility(View.GONE);
        getData();
    }

    private void getData() {
        // The toolbar reads the term name, so the term must be set before initSQToolbar runs.
        selcet_termbean=new TermBean(UserPreferences.getInstance().getTermName(),UserPreferences.getInstance().getTermId());
        Intent intent=getIntent();
        menu_title=intent.getStringExtra("title");
        menu_id=intent.getStringExtra("id");
        initSQToolbar();
        // Passing true shows a progress dialog while the first load runs.
        getMenuContent(true);
    }

    public void initSQToolbar()  {

        toolbar.setTitle(menu_title);
        toolbar.setOnNaviClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The listener ignores the position, so every menu click opens the term picker.
        menu_one=toolbar.addMenuText(1,selcet_termbean.getName());
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent = new Intent(mActivity, ChoiceTermActivity.class);
                // Request code 1101 is the one onActivityResult matches to take the chosen term.
                startActivityForResult(intent, 1101);
            }
        });
    }

    @Override
    public void finish() {
        // Every exit through finish, including the navigation button, reports RESULT_OK to the
        // caller.
        setResult(RESULT_OK);
        super.finish();
    }

    private void initView() {
        tabLayout.setTabTextColors(Color.GRAY,getResources().getColor(R.color.base_color));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.base_color));
        // Scrollable mode lets any number of class tabs fit in the strip, which is then set to the
        // parent's width.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        TableLayout.LayoutParams  sQTabLayoutParams=new  TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);

        tabLayout.setLayoutParams(sQTabLayoutParams);




        // The adapter keeps the fragments and titles lists, which are still empty here and fill
        // only when the response arrives.
        adapter=new TabFragmentAdapter(fragments,titles,mActivity.getSupportFragmentManager(),mActivity);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // fragments is empty at this point, so the size is 0; ViewPager treats limits below 1 as
        // 1, keeping one page on each side.
        viewPager.setOffscreenPageLimit(fragments.size());

        // The selection callbacks take no action; switching pages comes from setupWithViewPager.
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
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick with request code 1101 reads the data extra; the new term's name
        // goes into the toolbar text and the content is reloaded with a progress dialog.
        if (resultCode== RESULT_OK) {
            if (requestCode == 1101) {
                selcet_termbean=data.getParcelableExtra("data");
                menu_one.setText(selcet_termbean.getName());
                getMenuContent(true);
            }

        }
    }

    public void getMenuContent(boolean is_show){
        // With no term there is nothing to query, so no request is sent and no dialog is shown.
        if (selcet_termbean==null) return;
        ReqEnv reqEnv=new ReqEnv();
        ReqBody reqBody=new ReqBody();
        StuReportTeaGetContentReq getContentReq=new StuReportTeaGetContentReq();
        getContentReq.setPid(ConvertObjtect.getInstance().getInt(menu_id));
        getContentReq.setTermid(ConvertObjtect.getInstance().getInt(selcet_termbean.getId()));
        reqBody.stuReportTeaGetContentReq=getContentReq;
        reqEnv.body=reqBody;
        RetrofitGenerator.getWeatherInterfaceApi().stu_report_tea_get_content(reqEnv).enqueue(this);
        Logger.e(reqEnv.toString());
        // The dialog is dismissed again in onResponse or onFailure.
        if (is_show) showProgressDialog("");

    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        // The reply is ignored unless isActivity returns true for this screen's TAG.
        if (!isActivity()) return;
        dismissProgressDialog();
        ResEnv resEnv = response.body();
        // The request headers are split on '/' and the last piece serves only as a log prefix.
        List<String> headList = StringUtils.getListToString(call.request().headers().toString().trim(), "/");
        String suffix = headList.get(headList.size() - 1);
        if (resEnv != null) {
            ResBody body = resEnv.body;
            if (body.stuReportTeaGetContentRes!=null) {
                String result = body.stuReportTeaGetContentRes.result;
                Logger.e(StringUtils.getTextJoint("%1$s:\n%2$s", suffix, result));
                StuReportRes stuReportRes = gson.fromJson(result, StuReportRes.class);
                // The envelope carries the result as a JSON string; its own result field decides
                // success, compared with 'true' ignoring case.
                if (stuReportRes.getResult().equalsIgnoreCase("true")) {

                    menuBeanList=stuReportRes.getMenulist();

                    // An empty menu list shows a toast and leaves the current tabs in place.
                    if (StringJudge.isEmpty(menuBeanList)) toast(R.string.success_not_more);
                    else {
                        // Only the first menu entry is used, and each of its classes becomes one
                        // tab titled with the class name. For example, three classes give three
                        // tabs and three fragments, each receiving that class's students plus the
                        // term, the entry's name and id, this screen's menu id and the class id.
                        titles.clear();
                        fragments.clear();
                        for (ContentBean bean:menuBeanList.get(0).getClasslist()){
                            titles.add(bean.getClasname());
                            StuReportTeaVoteTallDetailFragment fragment=new StuReportTeaVoteTallDetailFragment();
                            Bundle bundle=new Bundle();
                            bundle.putParcelableArrayList("data", (ArrayList) bean.getStulist());
                            bundle.putParcelable("date",selcet_termbean);
                            bundle.putString("title",menuBeanList.get(0).getContentname());
                            bundle.putString("id",menuBeanList.get(0).getContentid());
                            bundle.putString("type_id",menu_id);
                            bundle.putString("class_id",bean.getClassid());

                            fragment.setArguments(bundle);
                            fragments.add(fragment);
                        }
                        // Passing the refilled lists makes the pager show the new tabs.
                        adapter.setData(fragments,titles);
                    }
                } else {
                    // On a false result, the error code parsed from the JSON is shown.
                    toastShow(JsonParser.getErrorCode(result));
                }
            }
        } else {
            Logger.e(suffix + "---ResEnv:null");

        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        if (!isActivity()) return;
        Logger.e(call.request().headers().toString());
        dismissProgressDialog();
        // On a network failure the dialog is closed and a generic failure toast is shown.
        toast(R.string.fail_do_not);

    }

    @Override
    public boolean isActivity() {
        return AppLess.isTopActivy(TAG);
    }
}
