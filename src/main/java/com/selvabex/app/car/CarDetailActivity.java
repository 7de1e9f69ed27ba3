/*
 * Shows one car-use application. It takes the list item's id and an admin flag from the launching
 * intent, requests the full record over Retrofit, and fills the header and detail texts when the
 * reply arrives. The admin action button opens CarAdminDoActivity, and when that returns RESULT_OK
 * the record is fetched again. Two link texts either open the record's print URL or offer to copy
 * it through a confirm window. Every finish reports RESULT_OK to the caller.
 */
package com.selvabex.app.car;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selvabex.app.car.bean.CarById;
import com.selvabex.app.car.bean.CarMainBean;
import com.selvabex.app.car.bean.CarRes;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.car.CarItemDetailReq;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.dialog.ConfirmContentWindow;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.ColorRgbUtil;
import com.selvabex.final_tag.ConvertObjtect;
import com.selvabex.final_tag.HtmlTools;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.final_tag.StringUtils;
import com.selvabex.glide.GlideTools;
import com.selvabex.jpush.Logger;
import com.selvabex.newcity.R;

import retrofit2.Call;
import retrofit2.Response;

public class CarDetailActivity extends BaseActivity implements retrofit2.Callback<ResEnv> {
    private static final String TAG = "CarDetailActivity";
    @Bind(R.id.car_detail_one)
    AppCompatTextView text_one;
    @Bind(R.id.car_detail_two)
    AppCompatTextView text_two;
    @Bind(R.id.car_detail_three)
    AppCompatTextView text_three;
    @Bind(R.id.car_detail_four)
    AppCompatTextView text_four;
    @Bind(R.id.car_detail_fiv)
    AppCompatTextView text_fiv;
    @Bind(R.id.car_detail_sex)
    AppCompatTextView text_sex;
    @Bind(R.id.car_detail_seven)
    AppCompatTextView text_seven;
    @Bind(R.id.car_detail_eight)
    AppCompatTextView text_eight;
    @Bind(R.id.car_detail_nine)
    AppCompatTextView text_nine;
    @Bind(R.id.car_detail_ten)
    TextView text_ten;
    @Bind(R.id.car_head_icon)
    ImageView head;
    @Bind(R.id.car_item_name)
    TextView user_name;
    @Bind(R.id.car_item_time)
    TextView apply_time;
    @Bind(R.id.car_item_state)
    TextView state;
    @Bind(R.id.public_bottom_button)
    Button bottom_button;
    private ConfirmContentWindow confirmContentWindow;
    /**
     * Set from "type_tag". It is sent to the server and decides whether the action button can
     * appear.
     */
    private boolean is_admin = false;
    /**
     * Kept as text from CarMainBean and converted to an int only when the request is built.
     */
    private String item_id;
    /**
     * Null until the first successful response, which is why setButtom checks it.
     */
    private CarById bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before the request is queued, so the bound views exist when onResponse
        // calls initView.
        setContentView(R.layout.car_detail_layout);
        getData();
        initDialog();
        initSQtoobar();
    }

    private void getData() {
        Intent i = getIntent();
        is_admin = i.getBooleanExtra("type_tag", false);
        // The intent must carry a CarMainBean under "object_tag"; if the extra is missing, getId
        // is called on null and throws.
        item_id = ((CarMainBean) i.getParcelableExtra("object_tag")).getId();

        getItemDetail();
    }

    @Override
    public void finish() {
        // Every exit reports RESULT_OK, even when nothing changed, so a caller checking for
        // success always sees it.
        setResult(RESULT_OK);
        super.finish();
    }

    private void initSQtoobar() {
        toolbar.setTitle("用车详情");
        toolbar.setOnNaviClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick(R.id.public_bottom_button)
    void setButtom() {
        // Guards taps made before the detail has loaded, or after a load that returned no record.
        if (StringJudge.isNull(bean)) {
            toast("数据出错");
            return;
        }
        Intent i = new Intent(mActivity, CarAdminDoActivity.class);
        i.putExtra("object_tag", bean);
        // Uses the same request code 1201 that onActivityResult answers by reloading.
        startActivityForResult(i, 1201);
    }

    private void initDialog() {
        confirmContentWindow = new ConfirmContentWindow(mActivity);
        confirmContentWindow.setOnPopClickListenner(new ConfirmContentWindow.OnPopClickListenner() {
            @Override
            public void onClick(View v) {
                // Only the OK button acts, copying the print link through the inherited copy
                // method; other ids from the window are ignored.
                switch (v.getId()) {
                    case R.id.pop_dialog_ok:
                        copy(bean.getPrint(), mActivity);
                        break;
                }
            }
        });
    }

    @OnClick(R.id.car_detail_nine)
    void setOnCopy() {
        // Hands the print link to any app that can view it. text_nine is shown only once a
        // non-pending record has loaded, so bean is set by the time it can be tapped.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content = Uri.parse(bean.getPrint());
        intent.setData(content);
        startActivity(intent);
    }

    @OnClick(R.id.car_detail_ten)
    void setCopyUri() {
        // Only asks the user; the copy itself happens in the OK handler set up in initDialog.
        confirmContentWindow.setTitle_s("提示", StringUtils.getTextJoint("是否复制链接：%1$s", bean.getPrint()), "确定");
        confirmContentWindow.showAtCenter();
    }

    private void initView() {
        // Example: a record in "已通过" shows the reply and both link rows, while "申请中" hides them.
        // equals is called on getState, so the state must not be null.
        if (!bean.getState().equals("申请中")) {
            text_eight.setText(HtmlTools.getHtmlString("审批回复:", bean.getRemark()));
            text_eight.setVisibility(View.VISIBLE);
            text_nine.setVisibility(View.VISIBLE);
            text_ten.setVisibility(View.VISIBLE);
        } else {
            text_eight.setVisibility(View.GONE);
            text_nine.setVisibility(View.GONE);
            text_ten.setVisibility(View.GONE);
        }
        // The button shows only for an admin whose record has a non-empty operate field. For
        // example, an admin with an empty operate field keeps it hidden.
        if (is_admin) {
            if (StringJudge.isEmpty(bean.getOperate())) {
                bottom_button.setVisibility(View.GONE);
            } else bottom_button.setVisibility(View.VISIBLE);
        } else bottom_button.setVisibility(View.GONE);
        text_one.setText(HtmlTools.getHtmlString("出车时间:", bean.getStart_time()));
        text_two.setText(HtmlTools.getHtmlString("回校时间:", bean.getEnd_time()));
        text_three.setText(HtmlTools.getHtmlString("用车情况:", bean.getType_name()));
        text_four.setText(HtmlTools.getHtmlString("审核部门:", bean.getDealdepartmentname()));
        text_fiv.setText(HtmlTools.getHtmlString("目的地:", bean.getAddress()));
        text_sex.setText(HtmlTools.getHtmlString("用车教师:", bean.getTeachers()));
        text_seven.setText(HtmlTools.getHtmlString("用车事由:", bean.getReason()));

        GlideTools.chanc(mActivity, bean.getUseravatar(), head);
        user_name.setText(bean.getUsername());
        apply_time.setText(bean.getApply_time());
        state.setText(bean.getState());
        switch (bean.getState()) {
            case "申请中":
                state.setTextColor(ColorRgbUtil.getOrange());
                break;
            case "已通过":
                state.setTextColor(ColorRgbUtil.getForestGreen());
                break;
            default:
                state.setTextColor(ColorRgbUtil.getMaroon());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when request 1201 returns RESULT_OK, which is the code setButtom uses.
        if (resultCode == RESULT_OK)
            if (requestCode == 1201)
                getItemDetail();
    }

    public void getItemDetail() {
        ReqEnv env = new ReqEnv();
        ReqBody body = new ReqBody();
        CarItemDetailReq req = new CarItemDetailReq();
        req.setIsadmin(is_admin);
        // Parses item_id into the int id that the request carries.
        req.setId(ConvertObjtect.getInstance().getInt(item_id));
        body.carItemDetailReq = req;
        env.body = body;
        // enqueue returns at once. The progress dialog shown next is dismissed in onResponse or
        // onFailure.
        RetrofitGenerator.getWeatherInterfaceApi().car_item_detail(env).enqueue(this);
        showProgressDialog("正在加载");
        Logger.e(env.toString());
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        // When this screen is not on top, the reply is ignored before the dialog or any views are
        // touched.
        if (!isActivity())
            return;
        dismissProgressDialog();
        if (response.code() == 500)
            toastShow("数据出差了");
        ResEnv env = response.body();
        if (env != null) {
            ResBody resbody = env.body;
            if (resbody.carItemDetailRes != null) {
                String result = resbody.carItemDetailRes.result;
                Logger.e(call.request().headers().toString() + result);
                // The payload is a JSON string inside the envelope, parsed separately with gson
                // into CarRes.
                CarRes res = gson.fromJson(result, CarRes.class);
                if (StringJudge.isEmpty(res.getCaraskfor())) {
                    toast(R.string.success_not_do);
                    return;
                }
                // Only the first record in the list is used.
                bean = res.getCaraskfor().get(0);
                initView();
            }
        } else {
            Logger.e("zxx", "evn: null");
        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        if (!isActivity())
            return;
        // Failures are only logged, so the previous bean and views stay as they were.
        Logger.e("onFailure  :" + call.request().headers().toString());
        dismissProgressDialog();
    }

    @Override
    public boolean isActivity() {
        // Delegates to AppLess.isTopActivy with this class's TAG. onResponse and onFailure use it
        // to skip replies that arrive when this screen is not on top.
        return AppLess.isTopActivy(TAG);
    }
}
