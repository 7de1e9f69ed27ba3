/*
 * Writes a message to a chosen recipient and sends it. Tapping the recipient label opens
 * BoxLeaderActivity with request code 1101. The DepTag it returns sets the label text and
 * leader_id. The toolbar's send item hides the keyboard, checks the content and leader_id, and
 * then enqueues a BoxAddReq with this activity as the Retrofit callback. On a reply whose parsed
 * result is "true", it returns RESULT_OK to its caller and closes. Both callbacks do nothing when
 * this activity is not on top.
 */
package com.selvabex.app.bossbox;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selvabex.app.bossbox.bean.BoxRes;
import com.selvabex.app.maintainnew.bean.DepTag;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.box.BoxAddReq;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.ConvertObjtect;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.final_tag.StringUtils;
import com.selvabex.jpush.Logger;
import com.selvabex.newcity.R;
import com.selvabex.view.SQToolBar;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BoxAddActivity extends BaseActivity implements Callback<ResEnv> {
    private final String TAG = BoxAddActivity.class.getSimpleName();
     @Bind(R.id.box_leader_choice)TextView leaqder_choice;
     @Bind(R.id.box_leader_content) EditText editText;
    /**
     * Empty until a pick comes back in onActivityResult, and addBox refuses to send while it is
     * empty.
     */
    private String leader_id = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.box_add);
        initSQToolbar();
    }

    /**
     * 标题栏
     */
    private void initSQToolbar(){
        toolbar.setTitle("写邮件");
        toolbar.addMenuText(1, "发送");
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View view, int tag) {
                closeKeyWord();
                addBox();
            }
        });
    }
    @OnClick(R.id.box_leader_choice)  void setChoice() {
        // 1101 must match the request code tested in onActivityResult, or the pick is never read.
        startActivityForResult(new Intent(mActivity,BoxLeaderActivity.class), 1101);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for 1101 is read, so a cancelled pick keeps the previous label and
        // leader_id.
        if(resultCode == RESULT_OK&&requestCode == 1101){
            DepTag deptag = data.getParcelableExtra("object_tag");
            leaqder_choice.setText(deptag.getName());
            leader_id = deptag.getId();
        }
    }

    /**
     * 添加信箱通知书
     */
    private void addBox(){
        String content = editText.getText().toString().trim();
        // Content is checked before the recipient, so with both missing only the content toast
        // shows.
        if(StringJudge.isEmpty(content)){
            toast("请填写内容");
            return;
        }
        if(StringJudge.isEmpty(leader_id)){
            toast("请选择校长");
            return;
        }
        ReqEnv env = new ReqEnv();
        ReqBody body = new ReqBody();
        BoxAddReq req = new BoxAddReq();
        req.setId("0");
        // leader_id is held as a string and converted to an int only here, when the request is
        // built.
        req.setLeaderid(ConvertObjtect.getInstance().getInt(leader_id));
        req.setContent(StringUtils.upJson(content));
        body.boxAddReq = req;
        env.body = body;
        RetrofitGenerator.getWeatherInterfaceApi().box_add(env).enqueue(this);
    }
    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        // Replies that arrive after the user has left this screen are dropped before any UI is
        // touched.
        if(!isActivity())return;
        dismissProgressDialog();
        // A 500 only adds a toast and handling goes on. Retrofit gives a null body for non-2xx
        // codes, so such a reply reaches the null-body log branch.
        if(response.code()==500)toastShow("数据出差了");
        ResEnv evn = response.body();
        // The request header text is split on "/" and its last piece is used only as a log label.
        // For example, text ending "a/b/c" gives "c".
        List<String> urlList = StringUtils.getListToString(call.request().headers().toString().trim(), "/");
        String api_function = urlList.get(urlList.size()-1);
        if(null!=evn){
            ResBody body = evn.body;
            BoxRes data;
            if(body.boxAddRes!=null){
                String result = body.boxAddRes.result;
                Logger.e(StringUtils.getTextJoint("%1$s:\n%2$s",api_function, result));
                // The envelope carries the result as a JSON string, which is parsed a second time
                // into BoxRes.
                data = gson.fromJson(result, BoxRes.class);
                // Only the exact string "true" counts as success. Any other value shows the
                // server's error code instead.
                if(data.getResult().equals("true")){
                    // Setting RESULT_OK before finish lets the launching screen know that a
                    // message was sent.
                    setResult(RESULT_OK);
                    toast("留言成功！");
                    finish();
                }else{
                    String error=data.getError_code();
                    toast(error);
                }
            }
        }else{
            Logger.e(api_function+"---ResEnv:null");
        }
    }
    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        if(!isActivity())return;
        Logger.e("onFailure  :"+call.request().headers().toString());
        dismissProgressDialog();
        toast(R.string.fail_do);
    }

    @Override
    public boolean isActivity() {
        // True only while AppLess reports this class's simple name as the top activity. Both
        // callbacks use it as their guard.
        return  AppLess.isTopActivy(TAG);
    }

}
