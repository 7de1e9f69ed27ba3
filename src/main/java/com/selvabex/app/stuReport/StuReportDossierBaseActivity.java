/*
 * Shows a student's basic record passed in through the launching Intent. onCreate sets the layout,
 * reads the title and a list of StuReportBase from extras, then fills a header and a flow of
 * label/value rows from the first list entry, leaving the item, tag, bottom button and end
 * sections hidden. setTopFlow turns a list of KeyValue into inflated rows, showing a RatingBar
 * instead of text for entries of type "rating". As a Retrofit callback it logs replies carrying
 * the menu content response and shows an error toast when their result is not "true"; both
 * callbacks first check isActivity.
 */
package com.selvabex.app.stuReport;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.internal.FlowLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.selvabex.app.attennew.bean.AttenFlow;
import com.selvabex.app.bean.KeyValue;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.stuReport.bean.StuReportBase;
import com.selvabex.app.stuReport.bean.StuReportRes;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.ColorRgbUtil;
import com.selvabex.final_tag.ConvertObjtect;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.final_tag.StringUtils;
import com.selvabex.glide.GlideTools;
import com.selvabex.jpush.Logger;
import com.selvabex.json.JsonParser;
import com.selvabex.newcity.R;
import com.selvabex.view.multi.MultiPictureView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StuReportDossierBaseActivity extends BaseActivity implements Callback<ResEnv> {
    private static final String TAG = StuReportDossierBaseActivity.class.getSimpleName();
    @Bind(R.id.public_detail_item_flow_layout)
    FlowLayout item_flow;
    @Bind(R.id.public_detail_bottom_button)
    Button bottom_button;
    @Bind(R.id.public_detail_head)
    ImageView user_head;
    @Bind(R.id.public_detail_name)
    TextView user_name;
    @Bind(R.id.public_detail_state)
    TextView user_state;
    @Bind(R.id.public_detail_tell)
    TextView user_tell;
    @Bind(R.id.public_detail_title)
    TextView detail_tile;
    @Bind(R.id.public_detail_top_flow_layout)
    FlowLayout top_flow;
    @Bind(R.id.public_detail_top_multi)
    MultiPictureView top_multi;
    @Bind(R.id.public_item_tag)
    TextView top_tag;
    @Bind(R.id.public_detail_item_end_layout)
    RelativeLayout end_layout;
    @Bind(R.id.public_detail_item_end_txt)
    TextView end_txt;

    /**
     * Holds the records read from the Intent; only the first entry is ever displayed.
     */
    private List<StuReportBase> stuReportBases= new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stu_report_dossier_base);
        // getData must run before initView, because initView reads stuReportBases and getData is
        // where that list is taken from the extras.
        getData();
        initView();
    }
    private void getData()  {
        final Intent intent = getIntent();
        String name = intent.getStringExtra("title");
        // Overwrites the field's starting list with the "data" extra, which the Android API
        // returns as null when that extra is missing.
        stuReportBases = intent.getParcelableArrayListExtra("data");
        initSQToolbar(name);
    }

    public void initSQToolbar(String name) {
        // toolbar is inherited from BaseActivity; the navigation click goes through finish so the
        // result code set there is reported.
        toolbar.setTitle(name);
        toolbar.setOnNaviClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    @Override
    public void finish() {
        // Every way out of this screen, including the toolbar's back click, reports RESULT_OK to
        // the caller before the activity closes.
        setResult(RESULT_OK);
        super.finish();
    }

    private void initView() {
        // These sections are hidden before the empty check so they stay hidden even when there is
        // no record to show.
        end_layout.setVisibility(View.GONE);
        item_flow.setVisibility(View.GONE);
        top_tag.setVisibility(View.GONE);
        bottom_button.setVisibility(View.GONE);
        if (StringJudge.isEmpty(stuReportBases)) return;

        // Only the first record is used; any further entries in the list are ignored.
        StuReportBase stuReportBase = stuReportBases.get(0);
        List<KeyValue> stringList = new ArrayList<>();
        user_name.setText(stuReportBase.getStuname());
        GlideTools.chanCircle(mActivity, stuReportBase.getStuheadpic(), user_head, R.drawable.order_user_name);
        user_tell.setText(stuReportBase.getClassname());
        user_state.setText(stuReportBase.getStusex());
        // The rows below are built in this fixed order and setTopFlow adds them to the flow in the
        // same order, so reordering the adds reorders the screen.
        detail_tile.setText("基本详情");
        stringList.add(new KeyValue("学生姓名:",stuReportBase.getStuname()));
        stringList.add(new KeyValue("学生性别:",stuReportBase.getStusex()));
        stringList.add(new KeyValue("出生年月:",stuReportBase.getStuBirthday()));
        stringList.add(new KeyValue("民族:",stuReportBase.getNation()));
        stringList.add(new KeyValue("所在班级:",stuReportBase.getClassname()));
        stringList.add(new KeyValue("父亲姓名:",stuReportBase.getFathername()));
        stringList.add(new KeyValue("父亲电话:",stuReportBase.getFathertel()));
        stringList.add(new KeyValue("父亲职业:",stuReportBase.getFatherwork()));
        stringList.add(new KeyValue("母亲姓名:",stuReportBase.getMothername()));
        stringList.add(new KeyValue("母亲电话:",stuReportBase.getMothertel()));
        stringList.add(new KeyValue("母亲职业:",stuReportBase.getMotherwork()));
        stringList.add(new KeyValue("家庭地址:",stuReportBase.getHomeaddr()));
        stringList.add(new KeyValue("接送方式:",stuReportBase.getDeliverymethod()));
        setTopFlow(stringList);
        // The top picture grid is hidden only on the path with data; with an empty list the method
        // returns before reaching this line.
        top_multi.setVisibility(View.GONE);
    }
    private void setTopFlow(List<KeyValue> data) {
        RelativeLayout keyValue;
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        // Clearing existing children keeps a repeat call from appending a second copy of every
        // row.
        if (top_flow.getChildCount() != 0) top_flow.removeAllViews();
        for (KeyValue kv : data) {
            // Inflating with attachToRoot false gives the row the flow's layout params without
            // adding it, so it can be filled first and added once by addView at the end of the
            // loop.
            keyValue = (RelativeLayout) inflater.inflate(R.layout.public_detail_top_item, top_flow, false);
            TextView key = (TextView) keyValue.findViewById(R.id.seal_detail_key);
            TextView value = (TextView) keyValue.findViewById(R.id.seal_detail_value);
            RatingBar rb_star = (RatingBar) keyValue.findViewById(R.id.seal_detail_value_star);
            key.setTextColor(ColorRgbUtil.getGrayText());
            value.setTextColor(ColorRgbUtil.getBaseText());
            key.setText(kv.getKey());
            switch (kv.getType()) {
                // A "rating" entry shows its value as stars: an empty string gives 0, otherwise
                // the value string is passed through ConvertObjtect.getFloat into setRating, and
                // the text view is hidden.
                case "rating":
                    if (kv.getValue().equals("")) {
                        rb_star.setRating(0);
                    } else {
                        rb_star.setRating(ConvertObjtect.getInstance().getFloat(kv.getValue()));
                    }
                    rb_star.setVisibility(View.VISIBLE);
                    value.setVisibility(View.GONE);
                    break;
                // Every other type shows the raw value as text and hides the star bar; both
                // visibilities are set explicitly on each row.
                default:
                    value.setText(kv.getValue());
                    rb_star.setVisibility(View.GONE);
                    value.setVisibility(View.VISIBLE);
                    break;
            }
            top_flow.addView(keyValue);
        }
    }

    /**
     * Builds one inflated row per AttenFlow in item_flow, replacing earlier rows; the state text
     * goes into the bar view and the time into the state view.
     */
    public void setItem(List<AttenFlow> data) {
        View item;
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        if (item_flow.getChildCount() != 0) item_flow.removeAllViews();
        for (AttenFlow af : data) {
            item = inflater.inflate(R.layout.public_detail_item_item, item_flow, false);
            TextView title = (TextView) item.findViewById(R.id.public_detail_item_title);
            TextView time = (TextView) item.findViewById(R.id.public_detail_item_state);
            TextView name = (TextView) item.findViewById(R.id.public_detail_item_bar);
            TextView reason = (TextView) item.findViewById(R.id.public_detail_item_reason);
            ImageView iv = (ImageView) item.findViewById(R.id.public_detail_item_head);
            MultiPictureView multi = (MultiPictureView) item.findViewById(R.id.public_detail_item_multi);
            title.setText(af.getName());
            name.setText(af.getState());
            time.setText(af.getTime());
            reason.setText(af.getContent());
            GlideTools.chanCircle(mActivity, af.getAvatar(), iv, R.drawable.icon_account_fill);

            // Each row's picture grid is emptied and hidden, so no images are shown for these
            // entries.
            multi.clearItem();
            multi.setVisibility(View.GONE);
            item_flow.addView(item);
        }
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        // When isActivity reports false the reply is dropped before any dialog or toast work.
        if (!isActivity()) return;
        dismissProgressDialog();
        // A 500 status only adds a toast; processing continues and the body is still read.
        if (response.code() == 500) toast("数据出差了");
        ResEnv resEnv = response.body();
        // The request headers are split on "/" and the last piece is taken as a label used only in
        // log lines.
        List<String> names = StringUtils.getListToString(call.request().headers().toString().trim(), "/");
        String name = names.get(names.size() - 1);
        if (resEnv != null) {
            ResBody body = resEnv.body;
            // Only the menu content response is examined; replies carrying other response fields
            // produce no log or toast here.
            if (body.stuReportGetMenuContentRes != null) {
                String result = body.stuReportGetMenuContentRes.result;
                Logger.e(StringUtils.getTextJoint("%1$s:\n%2$s", name, result));
                StuReportRes stcRes = gson.fromJson(result, StuReportRes.class);
                // The result string is parsed again as StuReportRes; any value other than "true",
                // compared without case, shows the error code JsonParser extracts from the raw
                // result, and success does nothing further.
                if(!stcRes.getResult().equalsIgnoreCase("true")){
                    toastShow(JsonParser.getErrorCode(result));
                }
            }
        } else {
            Logger.e(name + "---ResEnv:null");
        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        if (!isActivity()) return;
        // The failure is logged with the request headers, not the Throwable.
        Logger.e("onFailure  :" + call.request().headers().toString());
        dismissProgressDialog();
        toast(R.string.fail_do_not);
    }

    @Override
    public boolean isActivity() {
        // Matches this class's simple name through AppLess.isTopActivy; both callbacks use this as
        // their guard.
        return AppLess.isTopActivy(TAG);
    }
}
