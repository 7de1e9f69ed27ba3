/*
 * Shows one message and, when it has no reply yet, lets the recipient send one. onCreate reads the
 * message id from the intent and enqueues a detail request. initView then fills in the avatars,
 * names, date and body from the first mail in the reply. An empty reply field makes the reply box
 * editable and shows the submit item; otherwise the existing reply is shown read-only. Submitting
 * sends a BoxLeaderReplyReq. onResponse tells the two calls apart by which response field is
 * filled, and a successful reply returns RESULT_OK and closes.
 */
package com.selvabex.app.bossbox;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.selvabex.app.bossbox.bean.BoxBean;
import com.selvabex.app.bossbox.bean.BoxRes;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.box.BoxDetailReq;
import com.selvabex.app.net.box.BoxLeaderReplyReq;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.final_tag.StringUtils;
import com.selvabex.glide.GlideTools;
import com.selvabex.jpush.Logger;
import com.selvabex.newcity.R;
import com.selvabex.view.SQToolBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BoxBossReplyActivity extends BaseActivity implements Callback<ResEnv> {
    private static final String TAG = BoxBossReplyActivity.class.getSimpleName();

    @Bind(R.id.box_reply_content)
    EditText reply_content;
    @Bind(R.id.box_one_head)
    ImageView one_head;
    @Bind(R.id.box_two_head)
    ImageView two_head;
    @Bind(R.id.box_one_name)
    TextView one_name;
    @Bind(R.id.box_two_name)
    TextView two_name;
    @Bind(R.id.box_one_time)
    TextView one_time;
    @Bind(R.id.box_two_time)
    TextView two_time;
    @Bind(R.id.box_add_content)
    TextView add_content;
    private String item_id;
    private int index;
    private BoxBean bean;
    private List<BoxBean> data_list = new ArrayList<>();
    private TextView oneMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.box_boss_reply);
        // getData runs before initSQToolbar, but it only enqueues the request. Retrofit delivers
        // callbacks on the main thread after onCreate returns, so oneMenu already exists when
        // initView uses it.
        getData();
        initSQToolbar();
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * 获取传递过来的数据
     */
    private void getData() {
        Intent intent = getIntent();
        item_id = intent.getStringExtra("id_tag");
        // Defaults to 0 when the caller passes no index.
        index = intent.getIntExtra("index", 0);
        bean = intent.getParcelableExtra("object_tag");
        readDetail(item_id);
    }

    /**
     * 标题栏
     */
    private void initSQToolbar() {
        toolbar.setTitle("邮件详情");
        oneMenu = toolbar.addMenuText(1, R.string.submit);
        // Submit stays hidden until the detail reply shows whether a reply may still be written.
        oneMenu.setVisibility(View.GONE);
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View view, int tag) {
                addBox();
            }
        });
    }

    private void initView(BoxBean bean) {
        GlideTools.chanCircle(mActivity, bean.getLeaderheadpic(), two_head, R.drawable.cricle_user_head);
        GlideTools.chanCircle(mActivity, bean.getUserheadpic(), one_head, R.drawable.cricle_user_head);

        one_name.setText(StringUtils.getTextJoint("发件人:  %1$s", bean.getUsername()));
        two_name.setText(StringUtils.getTextJoint("收件人:  %1$s", bean.getLeadername()));
        one_time.setText(bean.getAdddate());
        // Only the sender's date is shown. The recipient's time is cleared.
        two_time.setText("");
        add_content.setText(bean.getContent());
        // No reply yet: the box is editable and submit is shown. Otherwise the reply is shown and
        // focus is disabled, so it cannot be edited.
        if (StringJudge.isEmpty(bean.getReply())) {
            reply_content.setFocusable(true);
            reply_content.setHint("请填写回复内容");
            oneMenu.setVisibility(View.VISIBLE);
        } else {
            reply_content.setText(bean.getReply());
            reply_content.setFocusable(false);
            oneMenu.setVisibility(View.GONE);
        }
    }

    private void initEnd() {
        // RESULT_OK before finish tells the launching screen that a reply was sent.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 读取邮件详情
     */
    private void readDetail(String id) {
        ReqEnv env = new ReqEnv();
        ReqBody body = new ReqBody();
        BoxDetailReq req = new BoxDetailReq();
        // The detail key is the item_id field read from the intent's "id_tag", the same value
        // getData passes in.
        req.setId(item_id);
        body.boxDetailReq = req;
        env.body = body;
        RetrofitGenerator.getWeatherInterfaceApi().box_read_detail(env).enqueue(this);
    }

    /**
     * 提交回复
     */
    private void addBox() {
        String content = reply_content.getText().toString().trim();
        // The content is trimmed first, so a reply made only of whitespace is rejected before any
        // request is sent.
        if (StringJudge.isEmpty(content)) {
            toast("请填写内容");
            return;
        }
        ReqEnv env = new ReqEnv();
        ReqBody body = new ReqBody();
        BoxLeaderReplyReq req = new BoxLeaderReplyReq();
        req.setId(item_id);
        req.setReply(StringUtils.upJson(content));
        body.boxLeaderReplyReq = req;
        env.body = body;
        RetrofitGenerator.getWeatherInterfaceApi().box_leader_reply(env).enqueue(this);
        // The dialog is shown after enqueueing. Both callbacks dismiss it.
        showProgressDialog("");
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        if (!isActivity()) return;
        dismissProgressDialog();
        // A 500 only adds a toast. The body is null then, so the reply falls through to the
        // null-body log.
        if (response.code() == 500) toastShow("数据出差了");
        List<String> urlList = StringUtils.getListToString(call.request().headers().toString().trim(), "/");
        String api_function = urlList.get(urlList.size() - 1);
        ResEnv evn = response.body();
        if (null != evn) {
            ResBody body = evn.body;
            BoxRes data;
            // The two response fields are checked separately, and each call is expected to fill
            // only its own.
            if (body.boxDetailRes != null) {
                String result = body.boxDetailRes.result;
                Logger.e(call.request().headers().toString() + result);
                data = gson.fromJson(result, BoxRes.class);
                data_list = data.getMails();
                // With no mails, the screen stays blank and submit stays hidden.
                if (StringJudge.isEmpty(data_list)) {
                    toast("没有数据！");
                    return;
                }
                // Only the first mail in the list is shown.
                initView(data_list.get(0));
            }
            if (body.boxLeaderReplyRes != null) {
                String result = body.boxLeaderReplyRes.result;
                Logger.e(call.request().headers().toString() + result);
                data = gson.fromJson(result, BoxRes.class);
                // Only the exact string "true" closes the screen. Any other value shows the error
                // code and leaves the reply box as it is.
                if (data.getResult().equals("true")) {
                    toast("回复成功");
                    initEnd();
                } else {
                    String error = data.getError_code();
                    toast(error);
                }
            }
        } else {
            // Logged under the tag "zxx". No toast is shown.
            Logger.e("zxx", "evn: null");
        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        if (!isActivity()) return;
        Logger.e("onFailure  :" + call.request().headers().toString());
        dismissProgressDialog();
        toast(R.string.fail_do);
    }

    @Override
    public boolean isActivity() {
        // True only when AppLess reports this TAG as the top activity, so replies for a screen the
        // user has left are ignored.
        return AppLess.isTopActivy(TAG);
    }

}
