/*
 * One shared dataList is read directly by the inner adapter. A page counter is changed by three
 * paths: endless scrolling increments it, the add result resets it to 0, and an empty reply steps
 * it back. getList always asks for the current page and remembers the call. onResponse ignores any
 * reply not from that latest call, so an earlier page answering late adds no rows. Page 0 replaces
 * the list, and later pages append to it.
 */
package com.selvabex.app.maintainnew;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvabex.app.maintainnew.bean.MainRes;
import com.selvabex.app.maintainnew.bean.MaintainBean;
import com.selvabex.app.maintainnew.th.MaintainNewAddActivity;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.maintain.MaintainGetUserListReq;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.newcity.R;
import com.selvabex.recycerview.EndlessRecyclerOnScrollListener;
import com.selvabex.view.SQToolBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 设备报修: the user's repair requests (get_LogisticsMaintenance_list, 10 a page) with their state.
 * The toolbar's 报修 opens the add form; since that form always returns RESULT_OK, the list then
 * reloads from page 0.
 */
public class MaintainNewActivity extends BaseActivity implements retrofit2.Callback<ResEnv> {

    /**
     * Request code for the add form; onActivityResult reloads only for this code together with
     * RESULT_OK.
     */
    private static final int ADD = 1201;
    private RecyclerView recyclerView;
    private final List<MaintainBean> dataList = new ArrayList<>();
    private MaintainAdapter adapter;
    /**
     * Zero-based page index sent with every list request.
     */
    private int page = 0;
    /** The latest list request; only its reply fills the list. */
    private Call<ResEnv> listCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maintain_new_main);
        toolbar.setTitle(R.string.maintain_main);
        // Menu id 1; the click listener ignores the id, so any menu click opens the add form.
        toolbar.addMenuText(1, R.string.maintain_new);
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View v, int id) {
                startActivityForResult(new Intent(mActivity, MaintainNewAddActivity.class), ADD);
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.maintain_new_recycler);
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // Advanced before the request. If that page comes back empty, onResponse steps it
                // back, so the next scroll asks for the same page again.
                page++;
                getList();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MaintainAdapter();
        recyclerView.setAdapter(adapter);
        getList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ADD && resultCode == RESULT_OK) {
            // Restarting at page 0 makes the reply clear dataList and fill it with a fresh first
            // page.
            page = 0;
            getList();
        }
    }

    private void getList() {
        ReqEnv reqEnv = new ReqEnv();
        ReqBody body = new ReqBody();
        MaintainGetUserListReq listReq = new MaintainGetUserListReq();
        listReq.setPage(page);
        body.maintainGetUserListReq = listReq;
        reqEnv.body = body;
        // Replaces the stored reference. An earlier call still completes, but its reply fails the
        // call == listCall check.
        listCall = RetrofitGenerator.getWeatherInterfaceApi().maintain_get_user_list(reqEnv);
        listCall.enqueue(this);
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        if (!isActivity()) return;
        ResEnv resEnv = response.body();
        // With no envelope or body, a generic failure toast is shown and page is left unchanged.
        if (resEnv == null || resEnv.body == null) {
            toast(R.string.fail_do);
            return;
        }
        ResBody body = resEnv.body;
        // Reference comparison with the latest call, so replies from any earlier list request are
        // skipped.
        if (body.maintainUserListRes != null && call == listCall) {
            MainRes res = gson.fromJson(body.maintainUserListRes.result, MainRes.class);
            if (!"true".equalsIgnoreCase(res.getResult())) {
                toast(res.getError_code());
                return;
            }
            // The list is cleared only after the result proves true, so a failed reload keeps the
            // old rows on screen.
            if (page == 0) {
                dataList.clear();
            }
            // A page past the end comes back empty: stay on the last page that had rows.
            if (res.getMaintain() == null || res.getMaintain().isEmpty()) {
                // Example: pages 0 and 1 held rows, and scrolling asked for page 2, which came
                // back empty, so page returns to 1. An empty page 0 just leaves the cleared list
                // empty.
                if (page > 0) page--;
            } else {
                dataList.addAll(res.getMaintain());
            }
            // The whole list is refreshed, for both a replace and an append.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        if (!isActivity()) return;
        // A network failure leaves dataList and page as they were.
        toast(R.string.fail_do_not);
    }

    private class MaintainAdapter extends RecyclerView.Adapter<MaintainAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.maintain_item, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // position indexes dataList directly, and getItemCount reads the same list, so the two
            // always agree.
            MaintainBean bean = dataList.get(position);
            holder.time.setText(bean.getTime());
            holder.content.setText(getString(R.string.maintain_item_text, bean.getGoodsname(), bean.getPlace(), bean.getContent()));
            holder.state.setText(getString(R.string.maintain_item_state, bean.getState()));
            // Requests still waiting for the repairer are orange, all others grey.
            if (getString(R.string.maintain_state_new).equals(bean.getState())) {
                holder.state.setTextColor(Color.rgb(0xff, 0x66, 0x33));
            } else {
                holder.state.setTextColor(Color.rgb(0x9b, 0x9b, 0x9b));
            }
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            TextView time;
            TextView content;
            TextView state;

            Holder(View view) {
                super(view);
                time = (TextView) view.findViewById(R.id.maintain_item_time);
                content = (TextView) view.findViewById(R.id.maintain_replce);
                state = (TextView) view.findViewById(R.id.maintain_new_state);
            }
        }
    }
}
