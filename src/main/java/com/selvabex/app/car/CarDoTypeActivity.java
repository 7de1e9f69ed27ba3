/*
 * Loads the car-use types from car_get_type and lets the user pick one. The types list and the
 * ArrayAdapter of names are kept side by side: onResponse replaces types and refills the adapter
 * with each type_name in the same order. Because of that, a tapped row position indexes straight
 * into types. The tap returns that CarDoType, parcelled in the intent, and finishes.
 */
package com.selvabex.app.car;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.selvabex.app.car.bean.CarDoType;
import com.selvabex.app.car.bean.CarRes;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.car.CarGetTypeReq;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.final_tag.AppLess;
import com.selvabex.jpush.Logger;
import com.selvabex.newcity.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Picks the kind of car use (get_car_type). The tapped CarDoType goes back under "object_tag"
 * with RESULT_OK.
 */
public class CarDoTypeActivity extends BaseActivity implements Callback<ResEnv> {
    private static final String TAG = CarDoTypeActivity.class.getSimpleName();
    /**
     * This list runs parallel to the adapter's names, so row i of the list is types.get(i). It
     * starts empty, so no row can be tapped before the reply fills both.
     */
    private List<CarDoType> types = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_do_type);
        toolbar.setTitle("用车类型");
        ListView listView = (ListView) findViewById(R.id.car_do_type_list);
        // The adapter starts from its own empty list and holds only display names; the CarDoType
        // objects stay in types.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent();
                // This relies on types and the adapter having the same order and length, which
                // onResponse keeps by refilling both together.
                i.putExtra("object_tag", types.get(position));
                setResult(RESULT_OK, i);
                finish();
            }
        });
        getType();
    }

    private void getType() {
        ReqEnv env = new ReqEnv();
        ReqBody body = new ReqBody();
        body.carGetTypeReq = new CarGetTypeReq();
        env.body = body;
        RetrofitGenerator.getWeatherInterfaceApi().car_get_type(env).enqueue(this);
        showProgressDialog("正在加载");
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        if (!isActivity()) return;
        dismissProgressDialog();
        if (response.code() == 500) toastShow("数据出差了");
        ResEnv env = response.body();
        if (env == null) {
            Logger.e("evn: null  " + call.request().headers().toString());
            return;
        }
        ResBody body = env.body;
        if (body.carGetTypeRes != null) {
            Logger.e(body.carGetTypeRes.result);
            CarRes res = gson.fromJson(body.carGetTypeRes.result, CarRes.class);
            // A reply counts only when result is "true" and cartypelist is present. Anything else
            // keeps the old types and names and toasts error_code.
            if ("true".equalsIgnoreCase(res.getResult()) && res.getCartypelist() != null) {
                types = res.getCartypelist();
                // clear() and then one add() per name. ArrayAdapter notifies the list on each
                // change by default, so no separate refresh call follows.
                adapter.clear();
                for (CarDoType type : types) adapter.add(type.getType_name());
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
