/*
 * Lets the user pick contacts by type and department, starting from a selection passed in under
 * "object_tag" and returning the final selection under the same key. onCreate reads that
 * selection, sets up both lists and requests the teacher list. The response fills the left
 * ListView with user types and simulates a tap on the current row. Each left tap first merges the
 * checked users of the right list into select_user, then rebuilds the right list from the tapped
 * type's groups, so choices survive switching types. OK does a last merge and returns, and the
 * search page's OK result is forwarded as this page's result.
 */
package com.selvabex.app.notice.cyc;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selvabex.app.bean.ChildBean;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.notice.NoticeGetStuListReq;
import com.selvabex.app.net.notice.NoticeGetTeaListReq;
import com.selvabex.app.notice.adapter.ContactNewSAdapter;
import com.selvabex.app.notice.adapter.EventMainListViewAdapter;
import com.selvabex.app.notice.bean.ContactsGroup;
import com.selvabex.app.notice.bean.NoticeRes;
import com.selvabex.app.notice.bean.UserType;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.jpush.Logger;
import com.selvabex.newcity.R;
import com.selvabex.recycerview.RecycleViewDivider;
import com.selvabex.view.SQToolBar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 联系人选择页
 */
public class ContactNewSActivity extends BaseActivity implements retrofit2.Callback<ResEnv> {
    /**
     * Simple class name that isActivity checks against the top activity before a network callback
     * touches the UI.
     */
    private static final String TAG = ContactNewSActivity.class.getSimpleName();
    @Bind(R.id.contact_new_left)
    ListView listview;
    private RecyclerView recyclerView;

    /**
     * Left row currently shown; onResponse re-taps this row, so it is 0 on first load.
     */
    private int index_position = 0;
    private List<UserType> grades = new ArrayList<>();
    /**
     * Selection kept across type switches and matched by userid only. It is seeded from the
     * intent, grown by merges on left taps and on OK, and shrunk by the adapter's cancel
     * callbacks.
     */
    private ArrayList<ChildBean> select_user = new ArrayList<>();//已经选择的用户
    /**
     * Scratch list refilled on every left tap with the checked members of the right list before
     * they are merged.
     */
    private ArrayList<ChildBean> select_user_agin = new ArrayList<>();//保存在此页面选择的用户
    private ContactNewSAdapter adapter;
    private EventMainListViewAdapter listViewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_new_layout);

        initListView();
        initSQToolbar();//初始化顶部
        initRecycler();
        // The request goes last because its response needs both adapters and the selection read in
        // initSQToolbar.
        getTea();
    }

    private void initSQToolbar() {
        // Loads the incoming selection here so select_user is in place before any list is built.
        getData();

        toolbar.setTitle("联系人");
        toolbar.setNavi(R.drawable.ic_back);
        toolbar.addMenuText(1, R.string.ok);
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View v, int id) {
                switch (id) {
                    case 1:
                        // Menu id 1 is the OK item added above; it hands over the rows currently
                        // shown on the right.
                        getContactsChild(adapter.getAllData());
                        break;
                }
            }
        });
    }

    @OnClick(R.id.contact_new_st)//搜索点击跳转
    void setOnSr() {
        // The Bundle needs an ArrayList, so this cast holds only while getAllData returns one at
        // runtime.
        ArrayList<ChildBean> allData = (ArrayList<ChildBean>) adapter.getAllData();
        Intent it = new Intent(mActivity, ContactSearchActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("object_tag", allData);
        it.putExtras(bundle);
        // Request code 1101 is the one onActivityResult matches to forward the search result.
        startActivityForResult(it, 1101);
    }

    /**
     * 初始化左侧listview
     */
    private void initListView() {
        listViewAdapter = new EventMainListViewAdapter(mActivity);
        listview.setAdapter(listViewAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: select_user holds A and the right list shows A and B checked.
                // select_user_agin becomes [A, B], only B is new, so select_user becomes [A, B]
                // before the list is rebuilt for the tapped row. Headers (type 3) are skipped
                // because they are not users.
                index_position = position;
                select_user_agin.clear();
                for (ChildBean node : adapter.getAllData()) {
                    if (node.getType() == 3)
                        continue;
                    if (node.isChick()) {
                        select_user_agin.add(node);
                    }
                }
                for (ChildBean node1 : select_user_agin) {
                    boolean is_new = true;
                    for (ChildBean node2 : select_user) {
                        if (node1.getUserid().equals(node2.getUserid())) {
                            is_new = false;
                        }
                    }
                    if (is_new) {
                        select_user.add(node1);
                    }
                }
                // Rebuilding must come after the merge: the nested initCreat resets every check
                // from select_user, so checks not merged first would be lost.
                initCreat(grades.get(index_position).getUserdeps());
            }
        });
    }

    /**
     * 联系人点击返回页面
     *
     * @param contactsChildList 返回子集
     * @return null
     */
    public ArrayList<ChildBean> getContactsChild(List<ChildBean> contactsChildList) {

        // Same merge as a left tap, done in one pass: a checked non-header row is added when its
        // userid is not already selected.
        for (ChildBean node1 : contactsChildList) {
            if (node1.getType() == 3)
                continue;
            if (node1.isChick()) {
                boolean is_new = true;
                for (ChildBean node2 : select_user) {
                    if (node1.getUserid().equals(node2.getUserid())) {
                        is_new = false;
                    }
                }
                if (is_new) {
                    select_user.add(node1);
                }
            }
        }
        // An empty selection only shows a toast; RESULT_OK is still returned with the empty list.
        if (StringJudge.isEmpty(select_user))
            toast("未选择联系人");
        Intent it = new Intent();
        it.putParcelableArrayListExtra("object_tag", select_user);
        setResult(RESULT_OK, it);
        onPageBack();
        // Callers get nothing from the return value; the list is delivered only through setResult.
        return null;
    }

    //获取参数
    private void getData() {
        Bundle extras = getIntent().getExtras();
        // Replaces the initial empty list with the caller's list, which later steps change in
        // place.
        select_user = extras.getParcelableArrayList("object_tag");
    }
    //初始化recycler

    public void initRecycler() {
        recyclerView = (RecyclerView) findViewById(R.id.contact_new_right);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Draws a 1-pixel gray divider between rows.
        recyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.gray)));

        //设置添加删除动画
        recyclerView.getItemAnimator().setAddDuration(100);
        recyclerView.getItemAnimator().setRemoveDuration(100);
        recyclerView.getItemAnimator().setMoveDuration(200);
        recyclerView.getItemAnimator().setChangeDuration(100);
        //设置适配器
        adapter = new ContactNewSAdapter(this);
        recyclerView.setAdapter(adapter);

        adapter.setOnScrollToListener(new OnScrollToListener() {
            @Override
            public void scrollTo(int position) {
                // The adapter asks for scrolling through this callback because it does not hold
                // the RecyclerView.
                recyclerView.scrollToPosition(position);
            }
        });
        adapter.setCancelUser(new ContactNewSAdapter.CancelUser() {
            @Override
            public void cancelUser(ChildBean user) {
                // Removes only the first entry with a matching userid, and the break ends the loop
                // right after the removal shifts the later indexes.
                for (int i = 0; i < select_user.size(); i++) {
                    if (user.getUserid().equals(select_user.get(i).getUserid())) {
                        select_user.remove(i);
                        break;
                    }
                }
            }

            @Override
            public void cancelListUser(List<ChildBean> user) {
                // Removes a batch by cancelling each user in turn.
                for (ChildBean child : user) {
                    cancelUser(child);
                }
            }

        });
    }

    //向父类传值
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the search page's result unchanged and closes this page too, so the caller
        // receives the search selection directly.
        if (resultCode == RESULT_OK && requestCode == 1101) {
            setResult(RESULT_OK, data);
            onPageBack();
        }
    }

    //获取老师
    private void getTea() {
        ReqEnv env = new ReqEnv();
        ReqBody body = new ReqBody();
        body.noticeGetTeaListReq = new NoticeGetTeaListReq();
        env.body = body;
        // This activity is the callback, so onResponse and onFailure handle the reply.
        RetrofitGenerator.getWeatherInterfaceApi().notice_get_tea(env).enqueue(this);
        // Stays up until onResponse or onFailure dismisses it.
        showProgressDialog("..");
    }
    //获取学生
    private void getStu() {
        ReqEnv env = new ReqEnv();
        ReqBody body = new ReqBody();
        body.noticeGetStuListReq = new NoticeGetStuListReq();
        env.body = body;
        // Uses the same callback; onResponse tells the replies apart by which sub-body is
        // non-null.
        RetrofitGenerator.getWeatherInterfaceApi().notice_get_stu(env).enqueue(this);
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        Logger.e("dev", "onResponse: " + response.code());
        // A 500 only adds a toast; handling continues with whatever body arrived.
        if (response.code() == 500) {
            toast("数据出差了");
        }
        // Drops the reply when this page is not on top, leaving the dialog as is.
        if (!isActivity()) return;
        dismissProgressDialog();
        ResEnv evn = response.body();
        if (evn != null) {
            ResBody body = evn.body;
            if (body.noticeGetTeaListRes != null) {
                String res = body.noticeGetTeaListRes.result;
                Logger.e(call.request().headers().toString() + res);
                // The result field holds JSON text, parsed here into NoticeRes.
                NoticeRes res_bean = gson.fromJson(res, NoticeRes.class);
                grades = res_bean.getUsertypes();
                listViewAdapter.setDatas(grades);
                // A simulated tap builds the right list through the same path as a user tap,
                // starting at index_position (0 on first load); an empty list has no row to tap.
                if (StringJudge.isEmpty(grades)) return;
                listview.performItemClick(null, index_position, 0);
                listview.setSelection(index_position);
            }
            if (body.noticeGetStuListRes != null) {
                String res = body.noticeGetStuListRes.result;
                Logger.e(call.request().headers().toString() + res);
                NoticeRes res_bean = gson.fromJson(res, NoticeRes.class);
            }
        } else {
            Logger.e("dev", "evn: null");
        }
    }

    /**
     * Builds one flat list in which each group adds a type 3 header, whose allNum is its member
     * count, followed by its members as type 4 rows. Example: groups D1 [A, B] and D2 [B, C] give
     * [D1, A, B, D2, B, C], and both B rows are the same object tagged with D1 and D2.
     */
    private void initCreat(List<ContactsGroup> grade) {
        ChildBean node = null;
        List<ChildBean> node_list = new ArrayList<>();
        node_list.clear();
        for (ContactsGroup gr : grade) {
            List<ChildBean> childlist = gr.getUserinfos();
            node = new ChildBean(gr.getDepid(), gr.getDepname(), 3);
            node.setExpand(false);
            node.setAllNum(childlist.size());
            node.setSelectNum(0);
            node_list.add(node);
            initCreat(node_list, childlist, gr.getDepid(), node);
        }
        adapter.setAllData(node_list);
        adapter.setLoadState(2);
    }

    /**
     * 初始化已经选择的用户
     */
    private void initSelcetUser(List<ChildBean> users) {
        if (StringJudge.isEmpty(users))
            return;
        for (ChildBean child : select_user) {
            for (ChildBean child1 : users) {
                if (child.getUserid().equals(child1.getUserid())) {
                    child1.setChick(child.isChick());
                    refreshParent(child, users);
                    break;
                }
            }
        }
    }

    /**
     * 刷新父级
     */
    private void refreshParent(ChildBean children, List<ChildBean> users) {
        // For each group id the user belongs to, every header with that depid gains one selected
        // member, and then the count is clamped. At or over allNum the header becomes checked and
        // equal to allNum. At or below 0 it is unchecked and 0. Otherwise it stays unchecked as
        // partly selected. Example: allNum 3 and selectNum 2 goes to 3, and the header is checked.
        for (String s : children.getGroup_tag()) {
            for (ChildBean child : users) {
                if (child.getType() == 4)
                    continue;
                if (child.getDepid().equals(s)) { //分组中找到相同的项目
                    child.setSelectNum(child.getSelectNum() + 1);
                    if (child.getAllNum() <= child.getSelectNum()) {
                        child.setGroupChick(true);
                        child.setSelectNum(child.getAllNum());
                    } else if (child.getSelectNum() <= 0) {
                        child.setGroupChick(false);
                        child.setSelectNum(0);
                    } else {
                        child.setGroupChick(false);
                    }
                }
            }
        }
    }

    /**
     * 初始化开始的所有成员
     */

    private void initCreat(List<ChildBean> all_node, List<ChildBean> children, String g_tag, ChildBean group) {
        boolean del;
        int tag_sel_num = 0;
        for (ChildBean child : children) {
            // Clears any check left from an earlier build, because the same ChildBean objects come
            // back when a type is shown again; the user is re-checked only if its userid is in
            // select_user.
            child.setChick(false);
            for (ChildBean child1 : select_user) {
                if (child.getUserid().equals(child1.getUserid())) {
                    child.setChick(true);
                    tag_sel_num++;
                    break;
                }
            }
            //刷新分组
            del = false;
            // A user already placed under an earlier group gets no new row. The existing row gets
            // this group's id in its tags and is appended again, so it shows under both groups.
            for (ChildBean children_g : all_node) {
                if (children_g.getType() != 3) {
                    if (children_g.getUserid().equals(child.getUserid())) {
                        List<String> group_tag = children_g.getGroup_tag();
                        group_tag.add(g_tag);
                        children_g.setGroup_tag(group_tag);//增加分组信息
                        all_node.add(children_g);
                        del = true;
                        break;
                    }
                }
            }
            // First time this user appears: its group tags start with this group and it is marked
            // as a member row.
            if (!del) {
                List<String> group_tag = new ArrayList<>();
                group_tag.add(g_tag);
                child.setGroup_tag(group_tag);
                child.setType(4);
                all_node.add(child);
            }

        }
        // Same clamp as refreshParent. Example: with allNum 2, 2 selected gives a checked header,
        // 0 gives an unchecked one, and 1 gives an unchecked, partly selected header.
        group.setSelectNum(tag_sel_num);
        if (group.getAllNum() <= group.getSelectNum()) {
            group.setGroupChick(true);
            group.setSelectNum(group.getAllNum());
        } else if (group.getSelectNum() <= 0) {
            group.setGroupChick(false);
            group.setSelectNum(0);
        } else {
            group.setGroupChick(false);
        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable error) {
        // Skips all UI work when the page is no longer on top.
        if (!isActivity()) return;
        Logger.e("onFailure   " + call.request().headers().toString());
        dismissProgressDialog();
        toastShow(R.string.fail_do);
    }

    @Override
    public boolean isActivity() {
        // Compares the simple class name with the top activity.
        return AppLess.isTopActivy(TAG);
    }
}
