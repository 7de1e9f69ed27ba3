/*
 * Shows one leave request to an approver and lets them act on it through a popup list of choices.
 * onCreate sets the layout and builds the popup, then reads the id and an optional flag from the
 * intent extras and requests the item's detail. Every request enqueues this activity as the
 * Retrofit callback. onResponse tells the replies apart by which result field of the body is
 * non-null: a detail reply fills the header, fact rows, pictures and approval history through
 * setdata, a delete reply closes the screen, and a review reply reloads the detail. setdata also
 * refills cpwBeans, the choices the bottom button shows, from the request's state.
 */
package com.selvabex.app.attennew;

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
import butterknife.OnClick;

import com.selvabex.app.album.MultPicShowActivity;
import com.selvabex.app.attennew.bean.AttenBean;
import com.selvabex.app.attennew.bean.AttenFlow;
import com.selvabex.app.attennew.bean.AttenRes;
import com.selvabex.app.bean.KeyValue;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.atten.AttenAdminDoingReq;
import com.selvabex.app.net.atten.AttenDelItemReq;
import com.selvabex.app.net.atten.AttenItemDetailReq;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.dialog.CPWBean;
import com.selvabex.dialog.CPWListBeanView;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.ColorRgbUtil;
import com.selvabex.final_tag.ConvertObjtect;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.final_tag.StringUtils;
import com.selvabex.glide.GlideTools;
import com.selvabex.jpush.Logger;
import com.selvabex.newcity.R;
import com.selvabex.view.multi.MultiPictureView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AttenDetailNewAdminActivity extends BaseActivity implements Callback<ResEnv> {

    /**
     * Passed to AppLess.isTopActivy by isActivity; both callbacks return early when that check
     * fails.
     */
    private static final String TAG = AttenDetailNewAdminActivity.class.getSimpleName();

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
     * Set from the boolean "type" extra and left false when the extra is absent.
     */
    public boolean is_show_bottom = false;

    /**
     * First entry of the latest detail reply; replaced on every reload.
     */
    private AttenBean bean;

    /**
     * Id from the "id" extra, reused for the reload, delete and review calls; it stays null if the
     * extra is missing.
     */
    public String bean_id;

    private CPWListBeanView cpwListBeanView;

    /**
     * Popup choices for the current state; setdata clears and refills it, and each click on the
     * bottom button hands it to the popup.
     */
    List<CPWBean> cpwBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_detail);
        initSQToolbar();
        // The popup is built before the detail request, so it exists by the time a reply can make
        // the bottom button visible.
        initDialogList();
        getData();
    }

    private void initSQToolbar() {
        toolbar.setTitle("请假详情");
    }

    public void getData() {
        Bundle bundle = getIntent().getExtras();
        // Each key is checked before it is read, so a missing extra keeps the field's default
        // value.
        if (StringJudge.isContainsKey(bundle, "id")) {
            bean_id = bundle.getString("id");
        }
        if (StringJudge.isContainsKey(bundle, "type")) {
            is_show_bottom = bundle.getBoolean("type", false);
        }
        getItemDetail(bean_id);
    }

    @OnClick(R.id.public_detail_bottom_button)
    void setButton() {
        // The list is set on every click because a review reload may have refilled it since the
        // last one.
        cpwListBeanView.setDatas(cpwBeans);
        cpwListBeanView.showAtCenter();
    }

    /**
     * Builds the popup once. Its listener maps the chosen item's id to a delete or a review
     * request.
     */
    private void initDialogList() {
        cpwListBeanView = new CPWListBeanView(mActivity);
        cpwListBeanView.setOnPopClickListenner(new CPWListBeanView.OnPopClickListenner() {
            @Override
            public void onClick(CPWBean cpwBean, String position) {
                String id = cpwBean.getId();
                // "1" approves, "2" rejects and "3" closes (销假) the request; "-1" deletes it,
                // though no state offers it.
                switch (id) {
                    case "-1":
                        // Every branch, unknown ids included, dismisses the popup.
                        cpwListBeanView.dismiss();
                        // The delete request takes a numeric id, so bean_id is converted here; the
                        // review call sends the string unchanged.
                        deleteItem(ConvertObjtect.getInstance().getInt(bean_id));
                        break;
                    case "1":
                    case "2":
                    case "3":
                        cpwListBeanView.dismiss();
                        doReview(cpwBean);
                        break;
                    default:
                        cpwListBeanView.dismiss();
                        break;
                }
            }
        });
    }

    /**
     * Resets the headings and hides the end banner so that a reload does not keep the previous
     * state's banner.
     */
    private void initView() {
        end_layout.setVisibility(View.GONE);
        end_txt.setText("");
        top_tag.setText("审批信息");
        detail_tile.setText("请假详情");
    }

    private void setdata(AttenRes res) {
        // Precondition: the reply's list holds at least one entry, because get(0) is taken
        // unconditionally.
        bean = res.getAttendance_lists().get(0);
        // Runs before the state switch below, which may show the end banner that this resets.
        initView();
        // Cleared so that choices from an earlier load do not pile up after a review reload.
        cpwBeans.clear();
        List<KeyValue> keyValues = new ArrayList<>();
        user_name.setText(bean.getUser_name());
        GlideTools.chanCircle(mActivity, bean.getUser_avatar(), user_head, R.drawable.order_user_name);
        user_tell.setText(bean.getSubmit_time());
        user_state.setText(bean.getDealstate());
        // The state text selects the colour, the choices and the button. For example, "同意请假"
        // (approved) offers only "销假" with id "3", so the button closes the leave; both finished
        // states hide the button.
        switch (bean.getDealstate()) {
            case "申请请假":
                user_state.setTextColor(ColorRgbUtil.getOrange());
                cpwBeans.add(new CPWBean("同意", "1"));
                cpwBeans.add(new CPWBean("驳回", "2"));
                bottom_button.setText("审批");
                bottom_button.setVisibility(View.VISIBLE);
                break;
            case "已销假":
                user_state.setTextColor(ColorRgbUtil.getForestGreen());
                end_layout.setVisibility(View.VISIBLE);
                end_txt.setText("请假流程已结束");
                bottom_button.setText("操作");
                bottom_button.setVisibility(View.GONE);
                break;
            case "驳回请假":
                user_state.setTextColor(ColorRgbUtil.getGray());
                end_layout.setVisibility(View.VISIBLE);
                end_txt.setText("请假流程已结束");
                bottom_button.setVisibility(View.GONE);
                break;
            case "同意请假":
                user_state.setTextColor(ColorRgbUtil.getGray());
                end_layout.setVisibility(View.GONE);
                end_txt.setText("请假流程已结束");
                cpwBeans.add(new CPWBean("销假", "3"));
                bottom_button.setText("销假");
                bottom_button.setVisibility(View.VISIBLE);
                break;
            // An unrecognised state is handled like a new request, with approve and reject
            // offered.
            default:
                user_state.setTextColor(ColorRgbUtil.getForestGreen());
                cpwBeans.add(new CPWBean("同意", "1"));
                cpwBeans.add(new CPWBean("驳回", "2"));
                bottom_button.setText("审批");
                bottom_button.setVisibility(View.VISIBLE);
                break;
        }
        // Each entry becomes one row in the top grid; setTopFlow uses the entry's type to show it
        // as text or as stars.
        keyValues.add(new KeyValue("请假时长:", bean.getDuration()));
        keyValues.add(new KeyValue("开始时间:", bean.getSubmit_time()));
        keyValues.add(new KeyValue("请假类型:", bean.getType()));
        keyValues.add(new KeyValue("请假原因:", bean.getReason()));
        setTopFlow(keyValues);
        // Cleared before visibility is decided, so pictures from an earlier load are not kept.
        top_multi.clearItem();
        if (StringJudge.isEmpty(bean.getImage())) {
            top_multi.setVisibility(View.GONE);
        } else {
            top_multi.setVisibility(View.VISIBLE);
            top_multi.setList(bean.getImage());
            // Tapping a picture opens the full viewer on the whole list, starting at the tapped
            // index.
            top_multi.setItemClickCallback(new MultiPictureView.ItemClickCallback() {
                @Override
                public void onItemClicked(@NotNull View view, int position, @NotNull ArrayList<String> data) {
                    Intent intent = new Intent(mActivity, MultPicShowActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("album_singe_uri", data);
                    bundle.putInt("index", position);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }
        setItem(bean.getAttendance_info());
    }

    /**
     * Rebuilds the fact grid from scratch, one inflated row per entry, so repeated loads replace
     * the rows rather than append to them.
     */
    private void setTopFlow(List<KeyValue> top) {
        RelativeLayout layout;
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        if (top_flow.getChildCount() != 0) {
            top_flow.removeAllViews();
        }
        for (KeyValue temp : top) {
            // Inflated against the grid but not attached, so the row takes the grid's layout
            // params and is added explicitly below.
            layout = (RelativeLayout) inflater.inflate(R.layout.public_detail_top_item, top_flow, false);
            TextView key = (TextView) layout.findViewById(R.id.seal_detail_key);
            TextView value = (TextView) layout.findViewById(R.id.seal_detail_value);
            RatingBar star = (RatingBar) layout.findViewById(R.id.seal_detail_value_star);
            key.setTextColor(ColorRgbUtil.getGrayText());
            value.setTextColor(ColorRgbUtil.getBaseText());
            key.setText(temp.getKey());
            // "rating" rows show a star bar instead of text, so a value of "3.5" gives 3.5 stars.
            // Any other type shows the value as plain text.
            switch (temp.getType()) {
                case "rating":
                    // An empty value maps straight to 0 stars instead of going through the float
                    // conversion.
                    if (temp.getValue().equals("")) {
                        star.setRating(0f);
                    } else {
                        star.setRating(ConvertObjtect.getInstance().getFloat(temp.getValue()));
                    }
                    star.setVisibility(View.VISIBLE);
                    value.setVisibility(View.GONE);
                    break;
                default:
                    value.setText(temp.getValue());
                    star.setVisibility(View.GONE);
                    value.setVisibility(View.VISIBLE);
                    break;
            }
            top_flow.addView(layout);
        }
    }

    /**
     * Renders the approval history with one inflated row per flow step, replacing earlier rows.
     * Each row's picture grid is cleared and hidden.
     */
    public void setItem(List<AttenFlow> flows) {
        View layout;
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        if (item_flow.getChildCount() != 0) {
            item_flow.removeAllViews();
        }
        for (AttenFlow temp : flows) {
            layout = inflater.inflate(R.layout.public_detail_item_item, item_flow, false);
            TextView title = (TextView) layout.findViewById(R.id.public_detail_item_title);
            TextView time = (TextView) layout.findViewById(R.id.public_detail_item_state);
            TextView state = (TextView) layout.findViewById(R.id.public_detail_item_bar);
            TextView reason = (TextView) layout.findViewById(R.id.public_detail_item_reason);
            ImageView head = (ImageView) layout.findViewById(R.id.public_detail_item_head);
            MultiPictureView images = (MultiPictureView) layout.findViewById(R.id.public_detail_item_multi);
            title.setText(temp.getName());
            state.setText(temp.getState());
            time.setText(temp.getTime());
            reason.setText(temp.getContent());
            GlideTools.chanCircle(mActivity, temp.getAvatar(), head, R.drawable.icon_account_fill);
            images.clearItem();
            images.setVisibility(View.GONE);
            item_flow.addView(layout);
        }
    }

    public void getItemDetail(String id) {
        // The id is wrapped in the envelope and body that the API expects; the reply returns in
        // onResponse through body.attenItemDetailRes.
        ReqEnv reqEnv = new ReqEnv();
        ReqBody body = new ReqBody();
        AttenItemDetailReq req = new AttenItemDetailReq();
        req.setId(id);
        body.attenItemDetailReq = req;
        reqEnv.body = body;
        RetrofitGenerator.getWeatherInterfaceApi().atten_get_item(reqEnv).enqueue(this);
    }

    /**
     * The reply returns through body.attenDelItemRes and ends in either finishing the screen or a
     * toast.
     */
    private void deleteItem(int id) {
        ReqEnv reqEnv = new ReqEnv();
        ReqBody body = new ReqBody();
        AttenDelItemReq req = new AttenDelItemReq();
        req.setId(id);
        body.attenDelItemReq = req;
        reqEnv.body = body;
        RetrofitGenerator.getWeatherInterfaceApi().atten_del_item(reqEnv).enqueue(this);
        // Shown after the enqueue; Retrofit on Android delivers callbacks on the main thread, so
        // the reply cannot dismiss the dialog before this line runs.
        showProgressDialog("");
    }

    /**
     * Sends the choice: its id is the review result and its name the reply.
     */
    private void doReview(CPWBean choice) {
        ReqEnv reqEnv = new ReqEnv();
        ReqBody body = new ReqBody();
        AttenAdminDoingReq req = new AttenAdminDoingReq();
        req.setId(bean_id);
        req.setReply(choice.getName());
        // The choice's string id becomes the numeric review result, so "3" is sent as 3 to close
        // the leave.
        req.setReview_result(ConvertObjtect.getInstance().getInt(choice.getId()));
        body.attenAdminDoingReq = req;
        reqEnv.body = body;
        RetrofitGenerator.getWeatherInterfaceApi().atten_admin_doing(reqEnv).enqueue(this);
        showProgressDialog("");
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        // Replies that arrive after this screen has left the top are dropped before any view is
        // touched.
        if (!isActivity())
            return;
        String apiName;
        String result;
        // Dismissed for every reply, including the detail call, which showed no dialog.
        dismissProgressDialog();
        // A 500 only raises a toast. Handling continues, and Retrofit's body() is null for an
        // error reply, so the null branch below logs it.
        if (response.code() == 500) {
            toast("数据出差了");
        }
        // The API name used in logs is the last "/"-separated piece of the request headers' text;
        // for example, a text ending in "x/y" gives "y".
        List<String> strings = StringUtils.getListToString(call.request().headers().toString().trim(), "/");
        apiName = strings.get(strings.size() - 1);

        ResEnv res = response.body();
        if (res != null) {
            ResBody body = res.body;
            // The three checks are independent ifs, so a body that carries several result fields
            // is handled once for each of them.
            if (body.attenItemDetailRes != null) {
                result = body.attenItemDetailRes.result;
                Logger.e(StringUtils.getTextJoint("%1$s:\n%2$s", apiName, result));
                // result is a JSON string inside the envelope and is parsed again with the base
                // class's gson; success requires its result field to read "true", ignoring case.
                AttenRes attenRes = gson.fromJson(result, AttenRes.class);
                if (attenRes.getResult().equalsIgnoreCase("true")) {
                    setdata(attenRes);
                } else {
                    toast(attenRes.getError_code());
                }
            }
            if (body.attenDelItemRes != null) {
                result = body.attenDelItemRes.result;
                Logger.e(StringUtils.getTextJoint("%1$s:\n%2$s", apiName, result));
                // On success the caller receives RESULT_OK and this screen closes.
                if (StringJudge.isSuccess(gson, result)) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    toastShow(R.string.success_not_do);
                }
            }
            if (body.attenAdminDoingRes != null) {
                result = body.attenAdminDoingRes.result;
                Logger.e(StringUtils.getTextJoint("%1$s:\n%2$s", apiName, result));
                // Parsed before the success check so that the error code is available for the
                // failure toast.
                AttenRes doingRes = gson.fromJson(result, AttenRes.class);
                if (StringJudge.isSuccess(gson, result)) {
                    // RESULT_OK makes the review list reload; the detail shows the new state.
                    toast(R.string.success_do);
                    setResult(RESULT_OK);
                    getItemDetail(bean_id);
                } else {
                    toast(doingRes.getError_code());
                }
            }
        } else {
            Logger.e(apiName + "---ResEnv:null");
        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        // Uses the same top-of-screen guard as onResponse; a network failure only shows a toast
        // and ends the progress dialog.
        if (!isActivity())
            return;
        Logger.e("onFailure  :" + call.request().headers().toString());
        toast(R.string.fail_do_not);
        dismissProgressDialog();
    }

    @Override
    public boolean isActivity() {
        // True only when AppLess reports this class's simple name as the top activity.
        return AppLess.isTopActivy(TAG);
    }
}
