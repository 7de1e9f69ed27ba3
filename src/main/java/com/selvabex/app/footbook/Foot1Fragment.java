/*
 * Loads the cookbook for today and a meal type handed in by the activity, and shows the dishes in
 * a pull-to-refresh list. The activity calls foot with a type, which stores it and sends a
 * request; pulling down resends for the stored type. onResponse applies only the newest call's
 * reply, parsing it into FootTwoRes for the adapter.
 */
package com.selvabex.app.footbook;

import android.os.Bundle;

import butterknife.Bind;

import com.google.gson.Gson;
import com.selvabex.app.bean.DateBean;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.footbook.FootBookGetReq;
import com.selvabex.base.Base;
import com.selvabex.base.fragment.BaseFragment;
import com.selvabex.jpush.Logger;
import com.selvabex.newcity.R;
import com.selvabex.view.swipe.xlist.XListView;
import com.selvabex.view.swipe.xlist.XlistListener;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The day's menu for the selected meal type (get_cookbook), registered with FootBookMainActivity
 * under key 0. Praise counts are shown; praising is done in the popular tab.
 */
public class Foot1Fragment extends BaseFragment implements Callback<ResEnv> {
    private FootBookAdapter adapter;
    private Gson gson = new Gson();
    private DateBean dateBean;
    @Bind(R.id.footbook_day_xlist)
    XListView xlist;
    /**
     * Meal type sent with each request; it is 0 until the activity calls foot.
     */
    private int type;
    /** The latest request; a reply for an earlier meal type is dropped. */
    private Call<ResEnv> call;

    /**
     * Registered under key 0 in onCreateView; each call replaces the type and reloads.
     */
    public FootBookMainActivity.FootBookInterFace foot = new FootBookMainActivity.FootBookInterFace() {
        @Override
        public void foot(int typess) {
            type = typess;
            getData();
        }
    };

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.footbook_day_fragment);
        dateBean = new DateBean();
        // The date is fixed to the day the view is created and reused by every request.
        dateBean.setValue_long(System.currentTimeMillis(), true);
        FootBookMainActivity.setFootBookInterFace(0, foot);
        // Only pull-to-refresh is enabled; there is no paging.
        xlist.setPullLoadEnable(false);
        xlist.setPullRefreshEnable(true);
        adapter = new FootBookAdapter(mActivity, new ArrayList<Foot>());
        xlist.setAdapter(adapter);
        xlist.setXListViewListener(new XlistListener() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                // Reloads with the current type.
                getData();
            }
        });
    }

    public void getData() {
        ReqEnv env = new ReqEnv();
        ReqBody body = new ReqBody();
        FootBookGetReq req = new FootBookGetReq();
        // Logged out, the key "gus0" is sent, as in the popular tab.
        req.setSession_key(Base.user == null ? "gus0" : Base.user.getSession_key());
        req.setDate(dateBean.getValue());
        req.setType(String.valueOf(type));
        body.footBookGetReq = req;
        env.body = body;
        // Kept so onResponse can drop replies of superseded requests.
        call = RetrofitGenerator.getWeatherInterfaceApi().footbook_get(env);
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        // xlist is null once the views are unbound. A stale call's reply is dropped so it cannot
        // overwrite a newer type's list.
        if (xlist == null || call != this.call) {
            return;
        }
        xlist.stopRefresh();
        ResEnv resEnv = response.body();
        // A missing body or reply field is reported as a failure.
        if (resEnv == null || resEnv.body.footBookGetRes == null) {
            toastShow(getString(R.string.fail_do));
            return;
        }
        String s = resEnv.body.footBookGetRes.result;
        Logger.e("get_cookbook:\n" + s);
        FootTwoRes res = gson.fromJson(s, FootTwoRes.class);
        if (res.getResult().equalsIgnoreCase("true")) {
            // setDataList refreshes the list itself.
            adapter.setDataList(res.getCookbook());
        } else {
            toastShow(res.getError_code());
        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        Logger.e("onFailure  :" + t);
        // Failure feedback is given only while the view is still bound; failed calls are not
        // filtered by this.call.
        if (xlist != null) {
            xlist.stopRefresh();
            toastShow(getString(R.string.fail_do_not));
        }
    }
}
