/*
 * Shows, in a RecyclerView, the entries of one report section that the caller passes in the
 * Intent, together with the term and menu id. onCreate builds the list and adapter, then getData
 * reads the extras, sets up the toolbar and hands the entries and their ids to the adapter. When
 * the section can be edited, an Add menu opens the add screen. Any OK result from that screen
 * closes this one, and every finish reports RESULT_OK.
 */
package com.selvabex.app.stuReport;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selvabex.app.bean.TermBean;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.stuReport.adapter.StuReportTwoMainAdapter;
import com.selvabex.app.stuReport.bean.ContentBean;
import com.selvabex.app.stuReport.bean.MenuBean;
import com.selvabex.app.stuReport.bean.StuReportRes;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.final_tag.StringUtils;
import com.selvabex.jpush.Logger;
import com.selvabex.json.JsonParser;
import com.selvabex.newcity.R;
import com.selvabex.view.SQToolBar;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class StuReportTwoMainActivity extends BaseActivity implements retrofit2.Callback<ResEnv>{
    /**
     * Term passed as the 'date' extra; its id goes to the adapter and the term itself is forwarded
     * to the add screen.
     */
    private TermBean termBean;
    /**
     * Section passed as the 'data' extra; it supplies the title, edit flag, content type, id and
     * entries.
     */
    private MenuBean bean;
    private List<ContentBean> dataList;
    private String menu_id;
    private static final String TAG=StuReportTwoMainActivity.class.getSimpleName();
    RecyclerView recyclerView;
    StuReportTwoMainAdapter adapter;
       @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_recycler);
        // The adapter must exist before getData fills it.
        initRecycler();
        getData();
    }

    private void getData() {
        Intent intent=getIntent();
        menu_id=intent.getStringExtra("id");
        bean=intent.getParcelableExtra("data");
        termBean=intent.getParcelableExtra("date");

        initSQToolbar();

        List<String> strings=StringUtils.getListToString(bean.getContenttype(),"_");

        // every content type currently shares the same list display
        switch (strings.get(0)){
            case "images":
            case "single":
            case "list":
            default:
                // A section with no entries shows a toast and leaves the adapter empty.
                if (StringJudge.isEmpty(bean.getContentlist())) toast("暂无数据");
                else {
                    dataList=bean.getContentlist();
                    adapter.setDataList(dataList);
                    adapter.setLoadState(3);
                    // The adapter also receives the term id, the section's content id and its full
                    // content type.
                    adapter.setTerm_id(termBean.getId());
                    adapter.setContent_id(bean.getContentid());
                    adapter.setContent_type(bean.getContenttype());
                }
                break;
        }
    }

    public void initSQToolbar()  {
        // Titles longer than 9 characters are cut to the first 9 plus '..'. For example, a
        // 12-character name shows 9 characters and '..', while a 9-character name is shown as it
        // is.
        String title=bean.getContentname().length()>9? bean.getContentname().substring(0,9)+"..":bean.getContentname();
        toolbar.setTitle(title);
        toolbar.setOnNaviClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The Add menu item appears only when canedit is 'true' in any letter case.
        if (bean.getCanedit().equalsIgnoreCase("true")){
            toolbar.addMenuText(1,"添加");
        }
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The add screen receives the section, the term and the menu id under the same
                // keys this screen was started with, and request code 1202 marks its result.
                Intent intent = new Intent(mActivity, StuReportAddActivity.class);
                intent.putExtra("data",bean);
                intent.putExtra("date",termBean);
                intent.putExtra("id",menu_id);
                startActivityForResult(intent, 1202);
            }
        });
    }

    @Override
    public void finish() {
        // Every finish reports RESULT_OK, including the one triggered from onActivityResult.
        setResult(RESULT_OK);
        super.finish();
    }

    public void initRecycler() {
        // This screen looks up its RecyclerView directly instead of through a field binding.
        recyclerView=(RecyclerView) findViewById(R.id.public_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter=new StuReportTwoMainAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The entries come only from the Intent, so after an add or edit this screen closes and
        // the caller reloads the section (finish reports RESULT_OK).
        if (resultCode == RESULT_OK) finish();
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        // The reply is dropped unless isActivity returns true for this TAG.
        if (!isActivity()) return;
        dismissProgressDialog();
        // A 500 status shows a toast, then processing continues with whatever body came back.
        if (response.code()==500) toast("数据出差了");
        ResEnv resEnv = response.body();
        List<String> headList = StringUtils.getListToString(call.request().headers().toString().trim(), "/");
        String suffix = headList.get(headList.size() - 1);
        if (resEnv != null) {
            ResBody body = resEnv.body;
            // Only the menu-content part of the envelope is read here. A true result takes no
            // further action, while a false one shows the error code parsed from the JSON.
            if (body.stuReportGetMenuContentRes != null) {
                String result = body.stuReportGetMenuContentRes.result;
                Logger.e(StringUtils.getTextJoint("%1$s:\n%2$s", suffix, result));
                StuReportRes stuReportRes = gson.fromJson(result, StuReportRes.class);
                if (!stuReportRes.getResult().equalsIgnoreCase("true")) {
                    toastShow(JsonParser.getErrorCode(result));
                }
            }
        } else {
            // A null body is only logged with the header suffix.
            Logger.e(suffix + "---ResEnv:null");

        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        if (!isActivity()) return;
        Logger.e(call.request().headers().toString());
        dismissProgressDialog();
        // A network failure closes the dialog and shows the generic failure toast.
        toast(R.string.fail_do_not);
    }

    @Override
    public boolean isActivity() {
        return AppLess.isTopActivy(TAG);
    }
}
