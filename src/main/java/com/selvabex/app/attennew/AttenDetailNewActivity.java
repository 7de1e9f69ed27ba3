/*
 * Shows one record fetched by id, with a bottom button whose popup can revoke the record or open
 * an upload screen for it. onCreate sets the layout and toolbar, builds the popup, then reads the
 * "id" and "type" extras and requests the detail. A successful detail response goes through
 * setdata, which keeps the first record in bean, rebuilds the popup options through initView, and
 * fills the header, the key/value rows, the picture grid and the step list. The detail and delete
 * requests share this activity as their callback. A successful revoke closes the screen with
 * RESULT_OK, and a successful return from the upload screen requests the detail again.
 */
package com.selvabex.app.attennew;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

/**
 * Acts as the Retrofit callback for both requests it sends. onResponse works out which one
 * answered by checking which result field of the response body is non-null.
 */
public class AttenDetailNewActivity extends BaseActivity implements Callback<ResEnv>
{
    private static final String TAG = AttenDetailNewActivity.class.getSimpleName();
    @Bind(R.id.public_detail_bottom_button)
    Button bottom_button;//底部按钮, 只有待办的时候出现
    @Bind(R.id.public_detail_head)
    ImageView user_head;//头像
    @Bind(R.id.public_detail_name)
    TextView user_name;//名字
    @Bind(R.id.public_detail_state)
    TextView user_state;//状态
    @Bind(R.id.public_detail_tell)
    TextView user_tell;//提交时间
    @Bind(R.id.public_detail_title)
    TextView detail_tile;
    @Bind(R.id.public_detail_top_flow_layout)
    FlowLayout top_flow;
    @Bind(R.id.public_detail_top_multi)
    MultiPictureView top_multi;
    @Bind(R.id.public_detail_item_flow_layout)
    FlowLayout item_flow;
    @Bind(R.id.public_item_tag)
    TextView top_tag;
    @Bind(R.id.public_detail_item_end_layout)
    RelativeLayout end_layout;
    @Bind(R.id.public_detail_item_end_txt)
    TextView end_txt;
    /**
     * Record id read from the "id" extra. It is sent as is in the detail request and converted to
     * int for the delete request, and it stays null when the extra is missing.
     */
    public String bean_id;
    /**
     * Set from the boolean "type" extra. When it is false, the bottom button stays hidden whatever
     * the record's state.
     */
    public boolean is_show_bottom = false;

    private AttenBean bean;
    private CPWListBeanView cpwListBeanView;
    /**
     * Options for the action popup, refilled by initView on every detail load. Each CPWBean id is
     * the key the popup listener switches on.
     */
    List<CPWBean> cpwBeans = new ArrayList<>();

    /**
     * The popup is built before getData, so cpwListBeanView already exists by the time a response
     * can make the bottom button visible.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_detail);
        initSQToolbar();
        initDialogList();
        getData();
    }

    private void initSQToolbar()
    {
        toolbar.setTitle("请假详情");
    }

    /**
     * Reads each of the two extras only if it is present, then starts the detail request. The
     * screen is filled only when that request answers.
     */
    @SuppressWarnings("ConstantConditions")
    public void getData()
    {
        Bundle bundle = getIntent().getExtras();
        if (StringJudge.isContainsKey(bundle, "id"))
        {
            bean_id = bundle.getString("id");
        }
        if (StringJudge.isContainsKey(bundle, "type"))
        {
            is_show_bottom = bundle.getBoolean("type", false);
        }
        getItemDetail(bean_id);

    }

    /**
     * Gives the options built by initView to the popup and shows it centred. It is reached through
     * the bottom button, which is visible only when the list is non-empty.
     */
    @OnClick(R.id.public_detail_bottom_button)
    void setButton()
    {
        cpwListBeanView.setDatas(cpwBeans);
        cpwListBeanView.showAtCenter();
    }

    private void initDialogList()
    {
        cpwListBeanView = new CPWListBeanView(mActivity);
        cpwListBeanView.setOnPopClickListenner(new CPWListBeanView.OnPopClickListenner()
        {
            @Override
            public void onClick(CPWBean bean, String content)
            {
                Intent intent;
                // Branches on the id given to each option in initView: "-1" revokes the record,
                // "1" opens the upload screen, and any other id only closes the popup.
                switch (bean.getId())
                {
                    case "-1"://撤销
                        cpwListBeanView.dismiss();
                        deleteItem(ConvertObjtect.getInstance().getInt(bean_id));
                        break;
                    case "1"://上传文件
                        cpwListBeanView.dismiss();
                        // The current bean is passed as the "data" extra. Request code 1201 is
                        // what onActivityResult checks before reloading the detail.
                        intent = new Intent(mActivity, AttenUserUpFileActivity.class);
                        intent.putExtra("data", AttenDetailNewActivity.this.bean);
                        startActivityForResult(intent, 1201);
                        break;
                    default:
                        cpwListBeanView.dismiss();
                        break;
                }
            }
        });
    }

    /**
     * Resets the end banner and the fixed labels, then rebuilds the popup options from the
     * record's state. The first listed state offers revoke and upload, the other three offer
     * upload only, and any other state offers nothing.
     */
    private void initView()
    {
        end_layout.setVisibility(View.GONE);
        end_txt.setText("");
        top_tag.setText("审批信息");
        detail_tile.setText("请假详情");

        cpwBeans.clear();
        bottom_button.setText("操作");
        switch (bean.getDealstate())
        {
            case "申请请假":
                cpwBeans.add(new CPWBean("撤销", "-1"));
                cpwBeans.add(new CPWBean("上传文件", "1"));
                break;
            case "同意请假":
                cpwBeans.add(new CPWBean("上传文件", "1"));
                break;
            case "驳回请假":
                cpwBeans.add(new CPWBean("上传文件", "1"));
                break;
            case "已销假":
                cpwBeans.add(new CPWBean("上传文件", "1"));
                break;
        }
        // The button is visible only when the caller asked for it through the "type" extra and at
        // least one option exists. For example, type true with an unlisted state gives an empty
        // list and a hidden button.
        if (is_show_bottom)
        {
            if (StringJudge.isEmpty(cpwBeans))
            {
                bottom_button.setVisibility(View.GONE);
            }
            else
            {
                bottom_button.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            bottom_button.setVisibility(View.GONE);
        }
    }

    /**
     * Ignores a response that has no records; otherwise only the first entry of the list is shown.
     */
    private void setdata(AttenRes res)
    {
        if (StringJudge.isEmpty(res.getAttendance_lists()))
        {
            return;
        }
        bean = res.getAttendance_lists().get(0);
        // Runs before the state switch below, which may show the end banner that this resets.
        initView();
        List<KeyValue> topFlowItems = new ArrayList<>();
        user_name.setText(bean.getUser_name());
        GlideTools.chanCircle(mActivity, bean.getUser_avatar(), user_head, R.drawable.order_user_name);
        user_tell.setText(bean.getSubmit_time());
        user_state.setText(bean.getDealstate());
        // Colours the state label by state. The second and third cases also show the end banner
        // with its text, while the first case and any other state leave the banner hidden, as
        // initView set it.
        switch (bean.getDealstate())
        {
            case "申请请假":
                user_state.setTextColor(ColorRgbUtil.getOrange());
                break;
            case "驳回请假":
                user_state.setTextColor(ColorRgbUtil.getGray());
                end_layout.setVisibility(View.VISIBLE);
                end_txt.setText("请假流程已结束");
                break;
            case "已销假":
                user_state.setTextColor(ColorRgbUtil.getForestGreen());
                end_layout.setVisibility(View.VISIBLE);
                end_txt.setText("请假流程已结束");
                break;
            default:
                user_state.setTextColor(ColorRgbUtil.getForestGreen());
                break;
        }
        // Four key/value rows for the top area. The start-time row reads the same submit time that
        // the header shows.
        topFlowItems.add(new KeyValue("请假时长:", bean.getDuration()));
        topFlowItems.add(new KeyValue("开始时间:", bean.getSubmit_time()));
        topFlowItems.add(new KeyValue("请假类型:", bean.getType()));
        topFlowItems.add(new KeyValue("请假原因:", bean.getReason()));
        setTopFlow(topFlowItems);
        // Old pictures are cleared first, so a reload after an upload does not keep the previous
        // set. The grid is hidden when the record has no images.
        top_multi.clearItem();
        if (StringJudge.isEmpty(bean.getImage()))
        {
            top_multi.setVisibility(View.GONE);
        }
        else
        {
            top_multi.setVisibility(View.VISIBLE);
            top_multi.setList(bean.getImage());
            // Tapping a picture opens MultPicShowActivity with the whole list and the tapped
            // index.
            top_multi.setItemClickCallback(new MultiPictureView.ItemClickCallback()
            {
                @Override
                public void onItemClicked(@NotNull View view, int i, @NotNull ArrayList<String> arrayList)
                {
                    Intent intent = new Intent(mActivity, MultPicShowActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("album_singe_uri", arrayList);
                    bundle.putInt("index", i);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }
        // Builds one row per entry of the record's step list.
        setItem(bean.getAttendance_info());
    }

    /**
     * Wraps the id in a detail request placed inside ReqBody inside ReqEnv, and enqueues it
     * asynchronously. The answer arrives in onResponse or onFailure on this activity.
     */
    public void getItemDetail(String bean_id)
    {
        ReqEnv env = new ReqEnv();
        ReqBody body = new ReqBody();
        AttenItemDetailReq detailReq = new AttenItemDetailReq();
        detailReq.setId(bean_id);
        body.attenItemDetailReq = detailReq;
        env.body = body;
        RetrofitGenerator.getWeatherInterfaceApi().atten_get_item(env).enqueue(this);
    }

    private void deleteItem(int id)
    {
        ReqEnv env = new ReqEnv();
        ReqBody body = new ReqBody();
        AttenDelItemReq delItemReq = new AttenDelItemReq();
        delItemReq.setId(id);
        body.attenDelItemReq = delItemReq;
        env.body = body;
        RetrofitGenerator.getWeatherInterfaceApi().atten_del_item(env).enqueue(this);
        // Only the delete request shows the progress dialog, and both callbacks dismiss it.
        showProgressDialog("");
    }

    /**
     * Shared handler for both requests. A 500 status only shows a toast, and processing then
     * continues with whatever body was parsed.
     */
    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response)
    {
        // Does nothing unless isActivity reports true.
        if (!isActivity())
            return;
        dismissProgressDialog();
        if (response.code() == 500)
        {
            toast("数据出差了");
        }
        // The request headers' text is split on "/", and its last piece is kept as a label that
        // prefixes each log line below.
        List<String> headerInfos = StringUtils.getListToString(call.request().headers().toString().trim(), "/");
        String url = headerInfos.get(headerInfos.size() - 1);

        ResEnv resEnv = response.body();
        if (resEnv != null)
        {
            ResBody body = resEnv.body;
            // A detail answer carries a JSON string in result, which gson parses into AttenRes. A
            // result of "true", in any letter case, fills the screen, and anything else toasts the
            // error code.
            if (body.attenItemDetailRes != null)
            {
                String res = body.attenItemDetailRes.result;
                Logger.e(StringUtils.getTextJoint("%1$s:\n%2$s", url, res));
                AttenRes detailRes = gson.fromJson(res, AttenRes.class);
                if (detailRes.getResult().equalsIgnoreCase("true"))
                {
                    setdata(detailRes);
                }
                else
                {
                    toast(detailRes.getError_code());
                }
            }
            // A delete answer that StringJudge.isSuccess accepts returns RESULT_OK to the caller
            // and closes this screen. Otherwise a failure toast is shown and the screen stays
            // open.
            if (body.attenDelItemRes != null)
            {
                String res = body.attenDelItemRes.result;
                Logger.e(StringUtils.getTextJoint("%1$s:\n%2$s", url, res));

                if (StringJudge.isSuccess(gson, res))
                {
                    setResult(RESULT_OK);
                    finish();//撤销成功后返回到list页面
                }
                else
                {
                    toastShow(R.string.success_not_do);
                }
            }
        }
        else
        {
            Logger.e(url + "---" + "ResEnv:null");
        }
    }

    /**
     * Failure of either request logs the headers, shows a toast, and dismisses the progress dialog
     * that the delete request may have shown.
     */
    @Override
    public void onFailure(Call<ResEnv> call, Throwable t)
    {
        if (!isActivity())
            return;
        Logger.e("onFailure" + "  :" + call.request().headers().toString());
        toast(R.string.fail_do_not);
        dismissProgressDialog();
    }

    /**
     * Both callbacks skip all work unless this returns true. It passes this class's simple name to
     * AppLess.isTopActivy.
     */
    @Override
    public boolean isActivity()
    {
        return AppLess.isTopActivy(TAG);
    }

    /**
     * Removes any rows from an earlier load, then inflates one row per KeyValue, in list order.
     */
    private void setTopFlow(List<KeyValue> topFlowItems)
    {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        if (top_flow.getChildCount() != 0)
        {
            top_flow.removeAllViews();
        }
        for (KeyValue topFlowItem : topFlowItems)
        {
            RelativeLayout item_layout = (RelativeLayout) inflater.inflate(R.layout.public_detail_top_item, top_flow, false);
            TextView key = (TextView) item_layout.findViewById(R.id.seal_detail_key);
            TextView value = (TextView) item_layout.findViewById(R.id.seal_detail_value);
            RatingBar value_star = (RatingBar) item_layout.findViewById(R.id.seal_detail_value_star);
            key.setTextColor(ColorRgbUtil.getGrayText());
            value.setTextColor(ColorRgbUtil.getBaseText());
            key.setText(topFlowItem.getKey());
            // A "rating" type shows the star bar and hides the text, with an empty value giving 0
            // stars and any other value converted by ConvertObjtect. Any other type shows the
            // value as text and hides the stars.
            switch (topFlowItem.getType())
            {
                case "rating":
                    if (topFlowItem.getValue().equals(""))
                    {
                        value_star.setRating(0);
                    }
                    else
                    {
                        value_star.setRating(ConvertObjtect.getInstance().getFloat(topFlowItem.getValue()));
                    }
                    value_star.setVisibility(View.VISIBLE);
                    value.setVisibility(View.GONE);
                    break;
                default:
                    value.setText(topFlowItem.getValue());
                    value_star.setVisibility(View.GONE);
                    value.setVisibility(View.VISIBLE);
                    break;
            }
            top_flow.addView(item_layout);
        }
    }

    /**
     * Clears rows from an earlier load and adds one inflated row per AttenFlow, showing its name,
     * state, time, content and avatar. The picture grid in each row is cleared and hidden.
     */
    public void setItem(List<AttenFlow> leaveInfoList)
    {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        if (item_flow.getChildCount() != 0)
        {
            item_flow.removeAllViews();
        }
        for (AttenFlow itemP : leaveInfoList)
        {
            View item_item = inflater.inflate(R.layout.public_detail_item_item, item_flow, false);
            TextView title = (TextView) item_item.findViewById(R.id.public_detail_item_title);
            TextView state = (TextView) item_item.findViewById(R.id.public_detail_item_bar);
            TextView time = (TextView) item_item.findViewById(R.id.public_detail_item_state);
            TextView reason = (TextView) item_item.findViewById(R.id.public_detail_item_reason);
            ImageView head = (ImageView) item_item.findViewById(R.id.public_detail_item_head);
            MultiPictureView multi = (MultiPictureView) item_item.findViewById(R.id.public_detail_item_multi);
            title.setText(itemP.getName());
            state.setText(itemP.getState());
            time.setText(itemP.getTime());
            reason.setText(itemP.getContent());
            GlideTools.chanCircle(mActivity, itemP.getAvatar(), head, R.drawable.icon_account_fill);
            multi.clearItem();
            multi.setVisibility(View.GONE);
            item_flow.addView(item_item);
        }
    }

    /**
     * Requests the detail again when the upload screen, started with request code 1201, returns
     * RESULT_OK. The page then shows the record as the server now returns it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1201)
        {
            getItemDetail(bean_id);
        }
    }
}
