/*
 * Searches the members of a contact tree by name and returns the ticked ones. getData drops rows
 * of type 3 and repeats of a userid, keeping the first, and seeds select_user with the rows
 * already ticked. search rebuilds the shown list from users on every text change. The adapter's
 * refreshbean callback keeps select_user in step with each tick.
 */
package com.selvabex.app.duty;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.selvabex.app.bean.ChildBean;
import com.selvabex.app.duty.adpater.SearchAdapter;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.newcity.R;
import com.selvabex.tool_textwatcher.MyWatcher;
import com.selvabex.view.SQToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索联系人 for the inspection plan: the tree's members (each once) filtered by name through
 * SearchAdapter. 确定 returns the checked ones as RESULT_OK + "object_tag".
 */
public class ContactSresActivity extends BaseActivity {
    private List<ChildBean> users = new ArrayList<>();//所有成员，每人一次
    private ArrayList<ChildBean> select_user = new ArrayList<>();//已勾选的成员
    private SearchAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_search);
        // getData runs first so that users is filled before the first search.
        getData();
        initSQToolbar();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.contact_search_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchAdapter(this);
        adapter.setRefreshChild(new SearchAdapter.RefreshChild() {
            @Override
            public void refreshbean(ChildBean childBean) {
                // Removing first keeps at most one entry per bean, so a bean ticked, unticked and
                // ticked again is listed once.
                select_user.remove(childBean);
                if (childBean.isChick()) select_user.add(childBean);
            }
        });
        recyclerView.setAdapter(adapter);
        EditText editText = (EditText) findViewById(R.id.contact_search_edit);
        editText.addTextChangedListener(new MyWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString().trim());
            }
        });
        // An empty text matches every name, because contains("") is true, so all members show at
        // start.
        search("");
    }

    /** All tree rows come in; a member listed under two groups arrives twice and is kept once. */
    private void getData() {
        List<ChildBean> all = getIntent().getExtras().getParcelableArrayList("object_tag");
        for (ChildBean bean : all) {
            // The first row of a userid wins, including its tick state, and later repeats are
            // skipped. Each check scans users, so the cost grows with the square of the row count.
            if (bean.getType() == 3 || find(bean.getUserid()) != null)
                continue;
            users.add(bean);
            if (bean.isChick()) select_user.add(bean);
        }
    }

    private ChildBean find(String userid) {
        for (ChildBean bean : users) {
            if (bean.getUserid().equals(userid))
                return bean;
        }
        return null;
    }

    private void initSQToolbar() {
        toolbar.setTitle("搜索联系人");
        toolbar.addMenuText(1, R.string.ok);
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View v, int id) {
                Intent it = new Intent();
                // select_user holds the same ChildBean objects as users: the ones ticked at start
                // in tree order, followed by later ticks in the order they were made.
                it.putParcelableArrayListExtra("object_tag", select_user);
                setResult(RESULT_OK, it);
                onPageBack();
            }
        });
    }

    private void search(String text) {
        List<ChildBean> show = new ArrayList<>();
        for (ChildBean bean : users) {
            // This is a plain, case-sensitive substring match on username.
            if (bean.getUsername().contains(text))
                show.add(bean);
        }
        adapter.setDataList(show);
        adapter.notifyDataSetChanged();
    }
}
