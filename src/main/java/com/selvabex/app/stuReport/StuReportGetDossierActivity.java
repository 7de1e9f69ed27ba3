/*
 * Shows one student's dossier for one term as a block of basic-info rows and a list of health
 * items. onCreate reads the title, student id and user type from the Intent and picks the term: a
 * "tea" caller passes it in, and any other user starts on the term stored in UserPreferences.
 * getDossier then posts the request asynchronously, and onResponse parses the result into
 * StuReportRes, which setdata draws into the two flow layouts. Picking a new term (request 1101)
 * or returning from the health editor (request 1201) with RESULT_OK calls getDossier again.
 * Between loads, stu_id, user_type, selcet_termbean and healthBeans carry the shared state.
 */
package com.selvabex.app.stuReport;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.design.internal.FlowLayout;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selvabex.app.ChoiceTermActivity;
import com.selvabex.app.bean.KeyValue;
import com.selvabex.app.bean.TermBean;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.stuReport.StuReportGetMyDossierReq;
import com.selvabex.app.stuReport.bean.HealthBean;
import com.selvabex.app.stuReport.bean.ScoreInfo;
import com.selvabex.app.stuReport.bean.StuReportBase;
import com.selvabex.app.stuReport.bean.StuReportRes;
import com.selvabex.base.Base;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.db.UserPreferences;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.ColorRgbUtil;
import com.selvabex.final_tag.ConvertObjtect;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.final_tag.StringUtils;
import com.selvabex.glide.GlideTools;
import com.selvabex.jpush.Logger;
import com.selvabex.json.JsonParser;
import com.selvabex.newcity.R;
import com.selvabex.view.SQToolBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The activity is its own Retrofit callback, so getDossier's answer arrives in onResponse or
 * onFailure below.
 */
public class StuReportGetDossierActivity extends BaseActivity implements retrofit2.Callback<ResEnv> {
    /**
     * isActivity passes this name to AppLess.isTopActivy to decide whether responses may still
     * touch the views.
     */
    private static final String TAG = StuReportGetDossierActivity.class.getSimpleName();

    @Bind(R.id.public_detail_item_flow_layout)
    FlowLayout one_flow;
    @Bind(R.id.public_detail_head)
    ImageView head;
    @Bind(R.id.public_detail_name)
    TextView user_name;
    @Bind(R.id.stu_report_dossier_health_title)
    AppCompatTextView health_title;
    @Bind(R.id.stu_report_dossier_two_flow)
    FlowLayout two_flow;
    /**
     * stu_id is kept as a String and converted to int only when the request is built.
     */
    private String stu_id;
    private String user_type;
    private String title;
    /**
     * This term goes into every request, and while it is null getDossier sends nothing.
     */
    private TermBean selcet_termbean;
    /**
     * The menu text is created only for users whose type is not "tea", and they are the only ones
     * who can start request 1101 that updates it.
     */
    private TextView menu_one;
    /**
     * setdata appends a "base" and a "health" entry here on each successful load.
     */
    List<KeyValue> top_jz = new ArrayList<>();
    private List<StuReportBase> stuReportBases = new ArrayList<>();
    /**
     * The health list is replaced on each load, and setHealth does nothing while it is empty.
     */
    private List<HealthBean> healthBeans = new ArrayList<>();
    private List<ScoreInfo> scoreInfoList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stu_report_dossier_main);
        // getData must run before initSQToolbar, because the toolbar reads title, user_type and
        // selcet_termbean.
        getData();
        initSQToolbar();


        getDossier();
    }

    private void getData() {
        Intent mIntent = getIntent();
        title = mIntent.getStringExtra("title");
        stu_id = mIntent.getStringExtra("id");
        user_type = mIntent.getStringExtra("type");
        // The "type" extra is required, since user_type is dereferenced here with no null check.
        if (user_type.equalsIgnoreCase("tea")) {
            // For teachers the term comes from the caller, and if it is absent getDossier returns
            // without a request.
            selcet_termbean = mIntent.getParcelableExtra("term");
        } else {
            selcet_termbean = new TermBean(UserPreferences.getInstance().getTermName(), UserPreferences.getInstance().getTermId());
        }
    }

    public void initSQToolbar() {
        toolbar.setTitle(title);
        toolbar.setOnNaviClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Teachers get no term menu, so the term they were given stays fixed for this screen.
        if (user_type.equalsIgnoreCase("tea")) {
            return;
        }
        menu_one = toolbar.addMenuText(1, selcet_termbean.getName());
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent = new Intent(mActivity, ChoiceTermActivity.class);
                // The chosen term comes back through onActivityResult under request code 1101.
                startActivityForResult(intent, 1101);
            }
        });
    }

    /**
     * Only the first StuReportBase is used, and a null or empty list leaves the header and rows
     * unchanged. The method fills the name and avatar, then builds 13 label/value rows in a fixed
     * order.
     */
    private void setOneFlow(List<StuReportBase> jzs) {
        if (StringJudge.isEmpty(jzs)) return;
        StuReportBase baseJz = jzs.get(0);
        user_name.setText(baseJz.getStuname());
        GlideTools.chanCircle(mActivity, baseJz.getStuheadpic(), head, R.drawable.icon_account_fill);

        List<KeyValue> items = new ArrayList<>();
        items.add(new KeyValue("学生姓名:", baseJz.getStuname()));
        items.add(new KeyValue("学生性别:", baseJz.getStusex()));
        items.add(new KeyValue("出生年月:", baseJz.getStuBirthday()));
        items.add(new KeyValue("民族:", baseJz.getNation()));
        items.add(new KeyValue("所在班级:", baseJz.getClassname()));
        items.add(new KeyValue("父亲姓名:", baseJz.getFathername()));
        items.add(new KeyValue("父亲电话:", baseJz.getFathertel()));
        items.add(new KeyValue("父亲职业:", baseJz.getFatherwork()));
        items.add(new KeyValue("母亲姓名:", baseJz.getMothername()));
        items.add(new KeyValue("母亲电话:", baseJz.getMothertel()));
        items.add(new KeyValue("母亲职业:", baseJz.getMotherwork()));
        items.add(new KeyValue("家庭地址:", baseJz.getHomeaddr()));
        items.add(new KeyValue("接送方式:", baseJz.getDeliverymethod()));
        LayoutInflater mInflater = LayoutInflater.from(mActivity);
        // Old rows are removed first so that a reload after a term change does not stack a second
        // set.
        if (one_flow.getChildCount() != 0) {
            one_flow.removeAllViews();
        }

        for (KeyValue item : items) {
            RelativeLayout view_item = (RelativeLayout) mInflater.inflate(R.layout.public_detail_top_item, one_flow, false);
            TextView seal_detail_key = (TextView) view_item.findViewById(R.id.seal_detail_key);
            TextView seal_detail_value = (TextView) view_item.findViewById(R.id.seal_detail_value);
            RatingBar seal_detail_value_star = (RatingBar) view_item.findViewById(R.id.seal_detail_value_star);
            seal_detail_key.setTextColor(ColorRgbUtil.getGrayText());
            seal_detail_value.setTextColor(ColorRgbUtil.getBaseText());
            seal_detail_key.setText(item.getKey());
            // A row of type "rating" shows its value as stars in a RatingBar, and any other type
            // shows it as plain text.
            switch (item.getType()) {
                case "rating":
                    // An empty value gives 0 stars. Any other value is converted to a float by
                    // ConvertObjtect.
                    if (item.getValue().equals("")) {
                        seal_detail_value_star.setRating(0);
                    } else {
                        seal_detail_value_star.setRating(ConvertObjtect.getInstance().getFloat(item.getValue()));
                    }
                    seal_detail_value_star.setVisibility(View.VISIBLE);
                    seal_detail_value.setVisibility(View.GONE);
                    break;
                default:
                    seal_detail_value.setText(item.getValue());
                    seal_detail_value_star.setVisibility(View.GONE);
                    seal_detail_value.setVisibility(View.VISIBLE);
                    break;
            }
            one_flow.addView(view_item);

        }
    }

    /**
     * The teacher check uses the logged-in user's type from Base.user, not the "type" extra, and
     * opening the editor also needs a loaded health list.
     */
    @OnClick({R.id.stu_report_dossier_health_title})
    void setHealth() {
        if (StringJudge.isEmpty(healthBeans)) return;
        if (Base.user.getUser_type().equalsIgnoreCase("tea")) return;
        Intent intent = new Intent(mActivity, StuReportDossierHealthActivity.class);
        // The list is passed cast to ArrayList, as putParcelableArrayListExtra requires.
        intent.putParcelableArrayListExtra("data",
                (ArrayList<? extends Parcelable>) healthBeans);
        intent.putExtra("title","健康信息");
        intent.putExtra("id", stu_id);
        intent.putExtra("term", selcet_termbean);
        intent.putExtra("type",user_type);
        // Request 1201 triggers a reload in onActivityResult, so edits made there show up here.
        startActivityForResult(intent, 1201);
    }

    /**
     * Draws one key/value row per health item, in list order, after clearing the previous rows.
     */
    private void setTwoFlow(List<HealthBean> boJzs) {
        LayoutInflater mInflater = LayoutInflater.from(mActivity);
        if (two_flow.getChildCount() != 0) {
            two_flow.removeAllViews();
        }
        for (HealthBean boJz : boJzs) {
            RelativeLayout view_item = (RelativeLayout) mInflater.inflate(R.layout.public_type_txt, two_flow, false);
            TextView key = (TextView) view_item.findViewById(R.id.public_type_txt_key);
            AppCompatTextView value = (AppCompatTextView) view_item.findViewById(R.id.public_type_txt_value);
            View line = view_item.findViewById(R.id.public_type_choice_line);
            //背景线
            key.setText(boJz.getHealthitem());
            line.setVisibility(View.VISIBLE);
            // An empty health value shows "未填写" ("not filled in") in gray in place of the value.
            if (StringJudge.isEmpty(boJz.getHealthvalue())) {
                value.setText("未填写");
                value.setTextColor(ColorRgbUtil.getGrayText());
            } else {
                value.setText(boJz.getHealthvalue());
            }
            two_flow.addView(view_item);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the code below expects a non-null data
        // Intent.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 1101:
                // The new term arrives in the "data" extra, and the toolbar label is updated
                // before the reload so the two stay in step.
                selcet_termbean = data.getParcelableExtra("data");
                menu_one.setText(selcet_termbean.getName());
                getDossier();
                break;
            case 1201:
                getDossier();
                break;
        }

    }

    public void getDossier() {
        // A null term, which can only happen on the teacher path, means no request is sent.
        if (selcet_termbean == null) return;
        ReqEnv mReqEnv = new ReqEnv();
        ReqBody mReqBody = new ReqBody();
        StuReportGetMyDossierReq mReq = new StuReportGetMyDossierReq();
        // Both ids are converted to int by ConvertObjtect, because the request carries numbers
        // while the screen keeps them as Strings.
        mReq.setStuid(ConvertObjtect.getInstance().getInt(stu_id));
        mReq.setTermid(ConvertObjtect.getInstance().getInt(selcet_termbean.getId()));
        mReqBody.stuReportGetMyDossierReq = mReq;
        mReqEnv.body = mReqBody;
        Call<ResEnv> mResEnvCall = RetrofitGenerator.getWeatherInterfaceApi().stu_report_get_my_dossier(mReqEnv);
        // enqueue returns at once, and the result is delivered to this activity's onResponse or
        // onFailure.
        mResEnvCall.enqueue(this);
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        // A response that arrives when isActivity reports false is dropped without touching the
        // views.
        if (!isActivity()) return;
        dismissProgressDialog();
        ResEnv mResEnv = response.body();
        // The last "/"-separated piece of the request header text is used only as a label in the
        // log lines below.
        List<String> split = StringUtils.getListToString(call.request().headers().toString().trim(), "/");
        String url = split.get(split.size() - 1);
        if (mResEnv != null) {
            ResBody mResBody = mResEnv.body;
            if (mResBody.stuReportGetMyDossierRes != null) {
                String json = mResBody.stuReportGetMyDossierRes.result;

                Logger.e(StringUtils.getTextJoint("%1$s:\n%2$s", url, json));
                // The dossier result is itself a JSON string, so it is parsed a second time into
                // StuReportRes.
                StuReportRes res = gson.fromJson(json, StuReportRes.class);
                // A "true" result (case-insensitive) is drawn, and anything else shows the error
                // code that JsonParser extracts from the same JSON.
                if (res.getResult().equalsIgnoreCase("true")) {
                    setdata(res);

                } else {
                    toastShow(JsonParser.getErrorCode(json));
                }
            }
        } else {
            // Retrofit leaves the body null for non-2xx replies, so this branch reports the HTTP
            // status, for example "数据错误:500".
            Logger.e(StringUtils.getTextJoint("%1$s:%2$d", url, response.code()));
            toastShow(StringUtils.getTextJoint("数据错误:%1$d", response.code()));

        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        if (!isActivity()) return;
        // Network or conversion failures end here and the user sees only the generic failure
        // string.
        Logger.e("onFailure  :" + call.request().headers().toString());
        dismissProgressDialog();
        toast(R.string.fail_do_not);
    }


    private void setdata(StuReportRes res) {
        // All three lists are replaced by the parsed result rather than merged with earlier data.
        stuReportBases = res.getStuinfo();
        healthBeans = res.getHealthinfo();
        scoreInfoList = res.getScoreinfo();
        KeyValue mKeyValue = new KeyValue("基本信息", "value");
        mKeyValue.setType("base");
        top_jz.add(mKeyValue);


        mKeyValue = new KeyValue("健康信息", "value");
        mKeyValue.setType("health");
        top_jz.add(mKeyValue);

        setOneFlow(stuReportBases);

        health_title.setText("健康信息");
        // The add icon on the health title appears for the users setHealth lets edit (not "tea");
        // for teachers any icon is removed.
        if (!Base.user.getUser_type().equalsIgnoreCase("tea")) {
            // The intrinsic-bounds variant sizes the icon from the drawable itself.
            // Activity.getDrawable(int) needs API 21 or later.
            health_title.setCompoundDrawablesWithIntrinsicBounds(null, null, getDrawable(R.drawable.ic_add_black_24dp), null);
        } else {
            health_title.setCompoundDrawables(null, null, null, null);
        }
        // The health rows are drawn last, after the title and its icon are set.
        setTwoFlow(healthBeans);
    }

    @Override
    public boolean isActivity() {
        // True only while AppLess reports this activity's simple name as the top one.
        return AppLess.isTopActivy(TAG);
    }
}
