/*
 * Sends the reviewer's decision on one car request. The request arrives as a parcelled CarById,
 * and its operate list fills a single-choice list. The toolbar's submit item hides the keyboard
 * and calls send(), which builds a CarStateReq from the request id, the checked operate id and the
 * trimmed reply text, then posts it with this activity as the callback. onResponse parses the
 * CarRes JSON held as text in carStateRes.result. It finishes with RESULT_OK when the result is
 * "true" and otherwise toasts the server's error_code.
 */
package com.selvabex.app.car;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.selvabex.app.car.bean.CarById;
import com.selvabex.app.car.bean.CarOperate;
import com.selvabex.app.car.bean.CarRes;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.car.CarStateReq;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.ConvertObjtect;
import com.selvabex.jpush.Logger;
import com.selvabex.newcity.R;
import com.selvabex.view.SQToolBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts on one car request ("object_tag" CarById): the reviewer picks one of its operate choices,
 * may write a reply, and "提交" sends set_car_askfor_state. On "true" it returns RESULT_OK, and
 * CarDetailActivity reloads.
 */
public class CarAdminDoActivity extends BaseActivity implements Callback<ResEnv> {
    private static final String TAG = CarAdminDoActivity.class.getSimpleName();
    private CarById bean;
    private ListView listView;
    private EditText text;
    private ListViewSingeSelectAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_admin_do);
        bean = getIntent().getParcelableExtra("object_tag");
        listView = (ListView) findViewById(R.id.car_admin_do_list);
        text = (EditText) findViewById(R.id.car_admin_do_text);
        // Single choice mode is what lets send() read the pick through getCheckedItemPosition();
        // without it that call returns INVALID_POSITION.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        adapter = new ListViewSingeSelectAdapter(this, bean.getOperate());
        listView.setAdapter(adapter);
        toolbar.setTitle("用车审批");
        toolbar.addMenuText(1, R.string.submit);
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View v, int id) {
                closeKeyWord();
                send();
            }
        });
    }

    private void send() {
        int index = listView.getCheckedItemPosition();
        if (index == ListView.INVALID_POSITION) {
            toast("请选择审批操作");
            return;
        }
        CarOperate operate = (CarOperate) adapter.getItem(index);
        ReqEnv env = new ReqEnv();
        ReqBody body = new ReqBody();
        CarStateReq req = new CarStateReq();
        // Both ids come from the server as text and are turned into ints for the request.
        req.setId(ConvertObjtect.getInstance().getInt(bean.getId()));
        req.setOpearteid(ConvertObjtect.getInstance().getInt(operate.getOperateid()));
        req.setText(text.getText().toString().trim());
        body.carStateReq = req;
        env.body = body;
        // enqueue returns at once and Retrofit delivers the reply on the main thread later, so the
        // dialog shown next is up before onResponse or onFailure dismisses it.
        RetrofitGenerator.getWeatherInterfaceApi().car_state(env).enqueue(this);
        showProgressDialog("");
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        // The whole callback is skipped when isActivity() is false, and that includes closing the
        // dialog.
        if (!isActivity()) return;
        dismissProgressDialog();
        // Retrofit gives a null body for a non-2xx reply, so after this toast a 500 ends at the
        // null check below.
        if (response.code() == 500) toastShow("数据出差了");
        ResEnv env = response.body();
        if (env == null) {
            Logger.e("evn: null  " + call.request().headers().toString());
            return;
        }
        ResBody body = env.body;
        // The reply JSON sits as a string inside carStateRes.result and is parsed a second time
        // into CarRes. A reply without carStateRes changes nothing on screen.
        if (body.carStateRes != null) {
            Logger.e(body.carStateRes.result);
            CarRes res = gson.fromJson(body.carStateRes.result, CarRes.class);
            if ("true".equalsIgnoreCase(res.getResult())) {
                toast(R.string.success_do);
                // No intent is attached; only the result code goes back.
                setResult(RESULT_OK);
                finish();
            } else {
                toast(res.getError_code());
            }
        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        if (!isActivity()) return;
        Logger.e("onFailure  :" + call.request().headers().toString());
        dismissProgressDialog();
        toast(R.string.fail_do_not);
    }

    @Override
    public boolean isActivity() {
        return AppLess.isTopActivy(TAG);
    }
}
