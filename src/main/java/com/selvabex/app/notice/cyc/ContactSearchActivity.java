package com.selvabex.app.notice.cyc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvabex.app.bean.ChildBean;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.glide.GlideTools;
import com.selvabex.newcity.R;
import com.selvabex.tool_textwatcher.MyWatcher;
import com.selvabex.view.SQToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人搜索: finds members of the picker's rows by name; the checked ones go back under
 * "object_tag".
 */
public class ContactSearchActivity extends BaseActivity {
    private List<ChildBean> users = new ArrayList<>();//所有成员，每人一次
    private List<ChildBean> show_users = new ArrayList<>();
    private SearchAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_search);
        getData();
        initSQToolbar();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.contact_search_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchAdapter();
        recyclerView.setAdapter(adapter);
        EditText editText = (EditText) findViewById(R.id.contact_search_edit);
        editText.addTextChangedListener(new MyWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString().trim());
            }
        });
        search("");
    }

    private void getData() {
        List<ChildBean> all = getIntent().getExtras().getParcelableArrayList("object_tag");
        for (ChildBean bean : all) {
            if (bean.getType() == 3 || find(bean.getUserid()) != null)
                continue;
            users.add(bean);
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
                ArrayList<ChildBean> select = new ArrayList<>();
                for (ChildBean bean : users) {
                    if (bean.isChick())
                        select.add(bean);
                }
                Intent it = new Intent();
                it.putParcelableArrayListExtra("object_tag", select);
                setResult(RESULT_OK, it);
                onPageBack();
            }
        });
    }

    private void search(String text) {
        show_users.clear();
        for (ChildBean bean : users) {
            if (bean.getUsername().contains(text))
                show_users.add(bean);
        }
        adapter.notifyDataSetChanged();
    }

    class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.Holder> {
        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(mActivity).inflate(R.layout.contacts_child, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            holder.bean = show_users.get(position);
            holder.name.setText(holder.bean.getUsername());
            GlideTools.chanCircle(mActivity, holder.bean.getHeadPic(), holder.head, R.drawable.notice_user_head);
            holder.check.setImageResource(holder.bean.isChick() ? R.drawable.ic_stat_name : R.drawable.ic_stat);
        }

        @Override
        public int getItemCount() {
            return show_users.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            TextView name;
            AppCompatImageView head;
            AppCompatImageView check;
            ChildBean bean;

            Holder(View itemView) {
                super(itemView);
                name = (TextView) itemView.findViewById(R.id.contacts_name);
                head = (AppCompatImageView) itemView.findViewById(R.id.contacts_head);
                check = (AppCompatImageView) itemView.findViewById(R.id.contacts_check_box);
                ((RelativeLayout) itemView.findViewById(R.id.contacts_child_layout)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bean.setChick(!bean.isChick());
                        notifyDataSetChanged();
                    }
                });
            }
        }
    }
}
