/*
 * Loads the departments a car request can be sent to and lists them. onCreate sets up the recycler
 * with CarChoiceAdapter and then asks for the list through car_get. The reply's JSON text in
 * carGetRes.result is parsed into CarRes, and its department list is handed to the adapter.
 */
package com.selvabex.app.car;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.selvabex.app.car.bean.CarRes;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.car.CarGetReq;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.ColorRgbUtil;
import com.selvabex.jpush.Logger;
import com.selvabex.newcity.R;
import com.selvabex.recycerview.RecycleViewDivider;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Picks the department that reviews a car request (get_car_department). CarChoiceAdapter returns
 * the tapped DepBean under "object_tag" with RESULT_OK and closes this screen.
 */
public class CarChoiceActivity extends BaseActivity implements Callback<ResEnv> {
    private static final String TAG = CarChoiceActivity.class.getSimpleName();
    private CarChoiceAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_choice);
        toolbar.setTitle("选择部门");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.car_choice_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL, 1, ColorRgbUtil.getGainsboro()));
        adapter = new CarChoiceAdapter(this);
        recyclerView.setAdapter(adapter);
        // The request goes out only after the adapter is attached, so the reply always has an
        // adapter to fill.
        getDepartment();
    }

    private void getDepartment() {
        ReqEnv env = new ReqEnv();
        ReqBody body = new ReqBody();
        // CarGetReq is sent empty: the department list takes no parameters here.
        body.carGetReq = new CarGetReq();
        env.body = body;
        RetrofitGenerator.getWeatherInterfaceApi().car_get(env).enqueue(this);
        showProgressDialog("正在加载");
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        if (!isActivity()) return;
        dismissProgressDialog();
        // Retrofit gives a null body for a non-2xx reply, so a 500 shows this toast and then stops
        // at the null check.
        if (response.code() == 500) toastShow("数据出差了");
        ResEnv env = response.body();
        if (env == null) {
            Logger.e("evn: null  " + call.request().headers().toString());
            return;
        }
        ResBody body = env.body;
        if (body.carGetRes != null) {
            Logger.e(body.carGetRes.result);
            CarRes res = gson.fromJson(body.carGetRes.result, CarRes.class);
            // Both a "true" result and a non-null department list are needed. A "true" reply
            // without the list falls to the else branch and toasts error_code, and the rows
            // already shown stay as they are.
            if ("true".equalsIgnoreCase(res.getResult()) && res.getDepartment() != null) {
                adapter.setDataList(res.getDepartment());
                adapter.notifyDataSetChanged();
            } else {
                toast(res.getError_code());
            }
        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        // Network and conversion failures land here. The dialog closes and a generic failure toast
        // shows, and the list is left as it was.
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
