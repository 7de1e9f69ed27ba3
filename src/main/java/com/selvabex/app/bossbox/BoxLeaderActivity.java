/*
 * Asks get_leadermail_leaderlist for the leaders once the screen is created. The reply fills two
 * parallel lists: leaders keeps the DepTag objects and names keeps their display names for the
 * ArrayAdapter. A tap looks up the same position in leaders, returns that DepTag under
 * "object_tag" with RESULT_OK, and closes the screen.
 */
package com.selvabex.app.bossbox;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.selvabex.app.bossbox.bean.BoxRes;
import com.selvabex.app.maintainnew.bean.DepTag;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.box.BoxLeaderReq;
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
 * Picks the leader a mailbox letter goes to. Lists the leaders from get_leadermail_leaderlist; a
 * tap returns RESULT_OK with the pick as a DepTag under "object_tag".
 */
public class BoxLeaderActivity extends BaseActivity implements Callback<ResEnv> {
    private static final String TAG = BoxLeaderActivity.class.getSimpleName();
    private List<DepTag> leaders = new ArrayList<>();
    /**
     * Backs the ArrayAdapter and is rebuilt from leaders on each good reply. Its positions line up
     * with leaders one to one.
     */
    private List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.box_leader);
        toolbar.setTitle("选择校长");
        ListView listView = (ListView) findViewById(R.id.box_leader_list);
        // The adapter holds this names list itself, so onResponse must change it in place (clear
        // and add) rather than replace it.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // position indexes leaders directly. This holds only because names is built from
                // leaders in the same order.
                intent.putExtra("object_tag", leaders.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        getLeaders();
    }

    /**
     * 校长列表
     */
    private void getLeaders() {
        ReqEnv env = new ReqEnv();
        ReqBody body = new ReqBody();
        body.boxLeaderReq = new BoxLeaderReq();
        env.body = body;
        RetrofitGenerator.getWeatherInterfaceApi().box_leader_list(env).enqueue(this);
        // Shown with an empty message while the request is pending. Both onResponse and onFailure
        // dismiss it.
        showProgressDialog("");
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        // A reply that arrives after the screen has left the top is ignored, including its dialog.
        if (!isActivity()) return;
        dismissProgressDialog();
        ResEnv evn = response.body();
        if (null != evn && evn.body.boxLeaderRes != null) {
            String result = evn.body.boxLeaderRes.result;
            Logger.e(call.request().headers().toString() + result);
            BoxRes data = gson.fromJson(result, BoxRes.class);
            // Only the exact string "true" counts as success. Any other value shows the reply's
            // error_code.
            if (data.getResult().equals("true")) {
                // Replaces the whole leader list, then rebuilds names from it before notifying the
                // adapter, so both lists keep the same length and order.
                leaders = data.getLeaders();
                names.clear();
                for (DepTag leader : leaders) {
                    names.add(leader.getName());
                }
                adapter.notifyDataSetChanged();
            } else {
                toast(data.getError_code());
            }
        } else {
            Logger.e("evn: null  " + call.request().headers().toString());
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
        return AppLess.isTopActivy(TAG);
    }
}
