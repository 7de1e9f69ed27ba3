/*
 * Drives a two-tab inspection screen in which every request is answered through this activity's
 * one Callback, and onResponse tells replies apart by which ResBody field is filled. The weeks
 * reply picks a week, whose reports are paged into the report list. The plan tab's first visit
 * loads the types; checking a type loads its plan, which fills select_ids and rebuilds the staff
 * tree from groups. reportsCall and planCall hold the newest call of their kind so that older
 * replies are dropped, and del_report/del_image carry a photo deletion from the confirm dialog to
 * its reply.
 */
package com.selvabex.app.duty;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selvabex.app.bean.ChildBean;
import com.selvabex.app.duty.adpater.SelectContactsAdapter;
import com.selvabex.app.duty.bean.DutyRes;
import com.selvabex.app.duty.bean.StType;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.duty.DutyDelImageReq;
import com.selvabex.app.net.duty.DutyPlaneReq;
import com.selvabex.app.net.duty.DutySetPlanReq;
import com.selvabex.app.net.duty.DutyTypeReq;
import com.selvabex.app.net.duty.DutyUserListReq;
import com.selvabex.app.net.duty.WeekAllReq;
import com.selvabex.app.notice.bean.ContactsGroup;
import com.selvabex.app.notice.cyc.OnScrollToListener;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.dialog.DialogTools;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.ColorRgbUtil;
import com.selvabex.final_tag.DateUtils;
import com.selvabex.jpush.Logger;
import com.selvabex.newcity.R;
import com.selvabex.recycerview.EndlessRecyclerOnScrollListener;
import com.selvabex.recycerview.RecycleViewDivider;
import com.selvabex.view.multi.MultiPictureView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 行政巡查. Tab 巡查记录: the term's weeks (get_termweek_all), stepped with 上一周/下一周, and the
 * picked week's reports (get_dutyreport_list, 10 a page); a report's photo can be removed
 * (del_dutyreport_image). Tab 巡查安排: the inspection types (get_dutyreport_type); for the picked
 * type and date the planned inspectors (get_dutyreport_plane) and the staff tree
 * (SelectContactsAdapter, planned users checked), whose search row opens ContactSresActivity
 * (1101). 安排 sends the checked staff (set_dutyreport_plane_gxxc) and the plan reloads.
 */
public class DutyMainActivity extends BaseActivity implements Callback<ResEnv> {
    /**
     * Passed to AppLess.isTopActivy in isActivity; replies are handled only while that check
     * holds.
     */
    private static final String TAG = DutyMainActivity.class.getSimpleName();
    /**
     * A reports page shorter than this is taken as the last one.
     */
    private static final int SIZE = 10;

    private TextView tab_report, tab_plan, week_name, plan_date, plan_users;
    private View report_layout, plan_layout;
    private RadioGroup plan_types;
    private EditText plan_reason;
    private RecyclerView plan_recycler;
    private ReportAdapter report_adapter;
    private SelectContactsAdapter contacts_adapter;

    private List<DutyRes.Week> weeks = new ArrayList<>();
    /**
     * Position in weeks of the shown week. It stays -1 until the weeks reply arrives, and the week
     * buttons and load-more check it before indexing.
     */
    private int week_index = -1;
    /** The latest reports request; only its reply fills the list. */
    private Call<ResEnv> reportsCall;
    private List<DutyRes.Report> reports = new ArrayList<>();
    /**
     * Page of the newest reports request, set in getReports before sending; 0 makes the reply
     * replace the list instead of appending to it.
     */
    private int page = 0;
    /**
     * Set from each reports reply; once a short page comes back, load-more stops asking.
     */
    private boolean is_end;
    /**
     * The checked type whose plan is shown. It stays null until the types reply checks a button,
     * so date changes and 安排 do nothing before then.
     */
    private DutyRes.DutyType type;
    /** The latest plan request; a reply for an earlier type or date is dropped. */
    private Call<ResEnv> planCall;
    /**
     * Plan date as yyyy-MM-dd, starting at today. The date picker reads it back by splitting on
     * '-' and writes it in the same form.
     */
    private String date = DateUtils.getDateTime("yyyy-MM-dd");
    /**
     * Staff groups of the last plan reply, kept so the tree can be rebuilt with new checks after
     * the search screen returns.
     */
    private List<ContactsGroup> groups = new ArrayList<>();
    /** The userids checked when the tree is built: the plan's, or those picked on the search screen. */
    private List<String> select_ids = new ArrayList<>();
    /** The report and photo waiting for del_dutyreport_image's reply. */
    private DutyRes.Report del_report;
    private String del_image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views and adapters are set up before getWeeks, since its reply writes week_name and
        // fills report_adapter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.duty_main);
        toolbar.setTitle("行政巡查");
        toolbar.setNavi(R.drawable.ic_back);
        initTabs();
        initReport();
        initPlan();
        getWeeks();
    }

    private void initTabs() {
        tab_report = (TextView) findViewById(R.id.duty_tab_report);
        tab_plan = (TextView) findViewById(R.id.duty_tab_plan);
        report_layout = findViewById(R.id.duty_report_layout);
        plan_layout = findViewById(R.id.duty_plan_layout);
        tab_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(false);
            }
        });
        tab_plan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(true);
                // The types are asked for once, on the first visit.
                if (plan_types.getChildCount() == 0) getTypes();
            }
        });
        // The report tab starts visible; the plan tab loads nothing until it is tapped.
        showTab(false);
    }

    private void showTab(boolean plan) {
        // Only one layout is visible at a time. The shown tab's label takes the base color and the
        // other goes gray.
        report_layout.setVisibility(plan ? View.GONE : View.VISIBLE);
        plan_layout.setVisibility(plan ? View.VISIBLE : View.GONE);
        tab_report.setTextColor(plan ? ColorRgbUtil.getGrayText() : ColorRgbUtil.getBaseColor());
        tab_plan.setTextColor(plan ? ColorRgbUtil.getBaseColor() : ColorRgbUtil.getGrayText());
    }

    private void initReport() {
        week_name = (TextView) findViewById(R.id.duty_week_name);
        findViewById(R.id.duty_week_prev).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stepping stops at the first week; while week_index is -1, before the weeks load,
                // nothing happens.
                if (week_index > 0) showWeek(week_index - 1);
            }
        });
        findViewById(R.id.duty_week_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // week_index >= 0 guards the time before weeks arrive, and the upper bound stops
                // at the last week.
                if (week_index >= 0 && week_index < weeks.size() - 1) showWeek(week_index + 1);
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.duty_report_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL, 1, ColorRgbUtil.getGainsboro()));
        // Load-more only asks for the next page of the week already shown.
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // Nothing is asked for once a page came back short.
                if (!is_end && week_index >= 0) getReports(page + 1);
            }
        });
        report_adapter = new ReportAdapter();
        recyclerView.setAdapter(report_adapter);
    }

    private void initPlan() {
        plan_types = (RadioGroup) findViewById(R.id.duty_plan_types);
        plan_users = (TextView) findViewById(R.id.duty_plan_users);
        plan_reason = (EditText) findViewById(R.id.duty_plan_reason);
        plan_date = (TextView) findViewById(R.id.duty_plan_date);
        plan_date.setText(date);
        plan_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // date is always written as yyyy-MM-dd, so the three parts parse to year, month
                // and day. The month is lowered by one because DatePickerDialog counts months from
                // 0.
                String[] ymd = date.split("-");
                new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        // The picker's 0-based month is raised back, so month 0 becomes "01". Zero
                        // padding keeps the form that the split above expects.
                        date = String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, day);
                        plan_date.setText(date);
                        // Before a type is picked there is no plan to reload; the new date is used
                        // once a type is checked.
                        if (type != null) getPlane();
                    }
                }, Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2])).show();
            }
        });
        plan_types.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // RadioGroup.check reports the same pick twice: ask for its plan once.
                DutyRes.DutyType picked = (DutyRes.DutyType) group.findViewById(checkedId).getTag();
                // Compares by identity against the DutyType held in the button's tag, so
                // rechecking the same button sends nothing.
                if (picked == type) return;
                type = picked;
                getPlane();
            }
        });
        findViewById(R.id.duty_plan_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPlan();
            }
        });
        plan_recycler = (RecyclerView) findViewById(R.id.duty_plan_recycler);
        plan_recycler.setLayoutManager(new LinearLayoutManager(this));
        plan_recycler.setItemAnimator(new DefaultItemAnimator());
        contacts_adapter = new SelectContactsAdapter(this);
        plan_recycler.setAdapter(contacts_adapter);
        // The contacts adapter reports a row position and the list scrolls to it.
        contacts_adapter.setOnScrollToListener(new OnScrollToListener() {
            @Override
            public void scrollTo(int position) {
                plan_recycler.scrollToPosition(position);
            }
        });
    }

    /** Back from ContactSresActivity: its checked rows become the tree's checks. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1101 is the search screen's request code; a cancelled return leaves the checks as they
        // were.
        if (requestCode == 1101 && resultCode == RESULT_OK) {
            ArrayList<ChildBean> picked = data.getParcelableArrayListExtra("object_tag");
            // The picks replace the current checks rather than adding to them.
            select_ids.clear();
            for (ChildBean bean : picked) {
                select_ids.add(bean.getUserid());
            }
            // Rebuilt from the cached groups, so it relies on a plan reply having filled groups;
            // with none, the tree stays empty.
            initCreat(groups);
        }
    }

    private void showWeek(int index) {
        // The index is set before getReports, which reads the week back through it.
        week_index = index;
        week_name.setText(weeks.get(index).getName());
        // A new week always starts from page 0, so its reply clears the old week's rows.
        getReports(0);
    }

    private ReqEnv env(ReqBody body) {
        // Every request uses the same envelope with one request field set in its body; the reply's
        // matching field picks the branch in onResponse.
        ReqEnv env = new ReqEnv();
        env.body = body;
        return env;
    }

    private void getWeeks() {
        ReqBody body = new ReqBody();
        body.weekAllReq = new WeekAllReq();
        RetrofitGenerator.getWeatherInterfaceApi().week_all(env(body)).enqueue(this);
        showProgressDialog("正在加载");
    }

    private void getReports(int page) {
        // Stored so onResponse knows whether to clear or append. A later call overwrites it, and
        // the reportsCall check then drops the earlier call's reply.
        this.page = page;
        DutyRes.Week week = weeks.get(week_index);
        ReqBody body = new ReqBody();
        DutyUserListReq req = new DutyUserListReq();
        req.setSdate(week.getSdate());
        req.setEdate(week.getEdate());
        req.setPage(page);
        body.dutyUserListReq = req;
        // Kept so onResponse can drop replies of any earlier reports call.
        reportsCall = RetrofitGenerator.getWeatherInterfaceApi().duty_user_list(env(body));
        reportsCall.enqueue(this);
        showProgressDialog("正在加载");
    }

    private void getTypes() {
        ReqBody body = new ReqBody();
        body.dutyTypeReq = new DutyTypeReq();
        RetrofitGenerator.getWeatherInterfaceApi().duty_type(env(body)).enqueue(this);
        showProgressDialog("正在加载");
    }

    private void getPlane() {
        ReqBody body = new ReqBody();
        DutyPlaneReq req = new DutyPlaneReq();
        // The type id arrives as a string and is sent as an int, so a non-numeric id would throw
        // NumberFormatException here.
        req.setTypeid(Integer.parseInt(type.getId()));
        req.setDate(date);
        body.dutyPlaneReq = req;
        // Replaces any pending plan call, so if type or date is switched quickly, only the last
        // reply is applied.
        planCall = RetrofitGenerator.getWeatherInterfaceApi().duty_plane(env(body));
        planCall.enqueue(this);
        showProgressDialog("正在加载");
    }

    /** Sends the checked staff (each once, comma-joined) as the plan of the type and date. */
    private void setPlan() {
        if (type == null) return;
        List<String> ids = new ArrayList<>();
        // getSelcetUser may list a person once per group row, hence the dedupe.
        for (ChildBean bean : contacts_adapter.getSelcetUser()) {
            // A member of two groups is listed twice in the tree.
            if (!ids.contains(bean.getUserid())) ids.add(bean.getUserid());
        }
        // Nothing is sent when no staff is checked, and the type's plan stays as loaded.
        if (ids.isEmpty()) {
            toast(R.string.duty_nobody);
            return;
        }
        StringBuilder userid = new StringBuilder();
        // Ids 12 and 35 give "12,35": a comma goes before every id except the first.
        for (String id : ids) {
            if (userid.length() > 0) userid.append(",");
            userid.append(id);
        }
        ReqBody body = new ReqBody();
        DutySetPlanReq req = new DutySetPlanReq();
        req.setUserid(userid.toString());
        req.setTypeid(Integer.parseInt(type.getId()));
        req.setDate(date);
        // The reason is trimmed, so a blank reason is sent as an empty string.
        req.setReason(plan_reason.getText().toString().trim());
        body.dutySetPlanReq = req;
        // The reply reloads the plan through getPlane, so the shown names and checks come from the
        // server, not from this request.
        RetrofitGenerator.getWeatherInterfaceApi().duty_set_plan(env(body)).enqueue(this);
        showProgressDialog("正在提交");
    }

    private void askDelete(final DutyRes.Report report, final String image) {
        // Nothing is sent unless the dialog is confirmed; the report and photo reach the click
        // through the final parameters.
        DialogTools.getInstance().showDialog(mActivity, "", getString(R.string.duty_del_image), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Stored before sending, because the shared reply handler only learns of success,
                // not which photo was meant.
                del_report = report;
                del_image = image;
                ReqBody body = new ReqBody();
                DutyDelImageReq req = new DutyDelImageReq();
                req.setDate(report.getDate());
                // The report id is a string sent as an int; together with the report date and the
                // photo URL, it identifies the image to remove.
                req.setId(Integer.parseInt(report.getId()));
                req.setImage(image);
                body.dutyDelImageReq = req;
                RetrofitGenerator.getWeatherInterfaceApi().duty_del_image(env(body)).enqueue(DutyMainActivity.this);
                showProgressDialog("正在删除");
            }
        });
    }

    /**
     * Builds the tree's rows as the notice picker does: each group header (type 3, allNum = its
     * member count) followed by its members (type 4, group_tag = their groups). A member of an
     * earlier group is added again as the same object with this group's tag.
     */
    private void initCreat(List<ContactsGroup> grade) {
        // Rows go in display order: a header, then its members, then the next header.
        ArrayList<ChildBean> node_list = new ArrayList<>();
        for (ContactsGroup gr : grade) {
            List<ChildBean> childlist = gr.getUserinfos();
            // Header rows carry the group id and name with type 3, and they start collapsed.
            ChildBean node = new ChildBean(gr.getDepid(), gr.getDepname(), 3);
            node.setExpand(false);
            // allNum counts every member listed in the group, including those also listed under an
            // earlier group.
            node.setAllNum(childlist.size());
            node_list.add(node);
            initCreat(node_list, childlist, gr.getDepid(), node);
        }
        // The whole row list is handed over at once, so each call replaces the tree.
        contacts_adapter.setAllData(node_list);
    }

    private void initCreat(List<ChildBean> all_node, List<ChildBean> children, String g_tag, ChildBean group) {
        // Counts the checked members of this group, for the header's count and check below.
        int tag_sel_num = 0;
        for (ChildBean child : children) {
            // A member is checked exactly when its userid is in select_ids.
            child.setChick(select_ids.contains(child.getUserid()));
            if (child.isChick()) tag_sel_num++;
            boolean del = false;
            for (ChildBean children_g : all_node) {
                // Headers are skipped; a member already added under an earlier group is found by
                // its userid.
                if (children_g.getType() != 3 && children_g.getUserid().equals(child.getUserid())) {
                    children_g.getGroup_tag().add(g_tag);
                    // The existing object gains this group's id and is added a second time. The
                    // break right after matters: the for-each over all_node would throw
                    // ConcurrentModificationException if it kept going after the list grew.
                    all_node.add(children_g);
                    del = true;
                    break;
                }
            }
            if (!del) {
                // On its first appearance, a member gets a fresh group list holding only this
                // group and becomes a member row of type 4.
                List<String> group_tag = new ArrayList<>();
                group_tag.add(g_tag);
                child.setGroup_tag(group_tag);
                child.setType(4);
                all_node.add(child);
            }
        }
        // The header is checked when every member is (an empty group counts as checked).
        group.setSelectNum(Math.min(tag_sel_num, group.getAllNum()));
        group.setGroupChick(group.getAllNum() <= tag_sel_num);
    }

    /** The reply as DutyRes; null, after showing error_code, when it is not "true". */
    private DutyRes parse(String result) {
        // Every reply text is logged before parsing.
        Logger.e(result);
        DutyRes res = gson.fromJson(result, DutyRes.class);
        // The result flag is a string compared ignoring case, so "TRUE" also passes.
        if (res == null || !"true".equalsIgnoreCase(res.getResult())) {
            toast(res == null ? getString(R.string.fail_do) : res.getError_code());
            return null;
        }
        return res;
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        // Replies that arrive after the screen is no longer on top are ignored, without dismissing
        // the progress dialog.
        if (!isActivity()) return;
        dismissProgressDialog();
        // A 500 only adds a toast; the body is still checked below.
        if (response.code() == 500) toastShow("数据出差了");
        ResEnv env = response.body();
        if (env == null) {
            Logger.e("evn: null  " + call.request().headers().toString());
            return;
        }
        ResBody body = env.body;
        // The branches are tried in this order, and only the first filled reply field is handled.
        if (body.weekAllRes != null) {
            DutyRes res = parse(body.weekAllRes.weekRes);
            // A failed or empty weeks reply leaves week_index at -1, so the week buttons and
            // load-more stay inert.
            if (res == null || res.getWeeks() == null || res.getWeeks().isEmpty()) return;
            weeks = res.getWeeks();
            // The week holding today, or else the term's last week.
            String today = DateUtils.getDateTime("yyyy-MM-dd");
            // When no week holds today, the last week is shown.
            int index = weeks.size() - 1;
            for (int i = 0; i < weeks.size(); i++) {
                // yyyy-MM-dd strings compare as text in date order because each field has a fixed
                // width. With no break, a later matching week wins over an earlier one.
                if (today.compareTo(weeks.get(i).getSdate()) >= 0 && today.compareTo(weeks.get(i).getEdate()) <= 0)
                    index = i;
            }
            showWeek(index);
        } else if (body.dutyUserListRes != null) {
            // A reply for a week that is no longer shown is dropped.
            if (call != reportsCall) return;
            DutyRes res = parse(body.dutyUserListRes.result);
            if (res == null) return;
            // A missing list counts as zero rows, which also ends paging.
            List<DutyRes.Report> rows = res.getReports() == null ? new ArrayList<DutyRes.Report>() : res.getReports();
            // Page 0 replaces the list; later pages append to it.
            if (page == 0) reports.clear();
            reports.addAll(rows);
            // A full page of 10 keeps load-more active, while a page of 7 rows marks the end.
            is_end = rows.size() < SIZE;
            report_adapter.notifyDataSetChanged();
            // The empty notice shows only when the whole list is empty, not for an empty later
            // page.
            if (reports.isEmpty()) toast(R.string.success_not_do);
        } else if (body.dutyTypeRes != null) {
            DutyRes res = parse(body.dutyTypeRes.result);
            if (res == null || res.getTypes() == null) return;
            for (DutyRes.DutyType t : res.getTypes()) {
                RadioButton button = new RadioButton(this);
                // Generated ids let check() and onCheckedChanged find each button, and the tag
                // carries its DutyType.
                button.setId(View.generateViewId());
                button.setText(t.getName());
                button.setTag(t);
                plan_types.addView(button);
            }
            // Checking the first button fires the listener, which sets type and loads its plan.
            // With no types, nothing is checked, and the tab asks again on its next visit.
            if (plan_types.getChildCount() > 0) plan_types.check(plan_types.getChildAt(0).getId());
        } else if (body.dutyPlaneRes != null) {
            if (call != planCall) return;
            DutyRes res = parse(body.dutyPlaneRes.result);
            if (res == null) return;
            // The previous checks are dropped, so only this plan's users start checked.
            select_ids.clear();
            StringBuilder names = new StringBuilder();
            if (res.getUsers() != null) {
                for (StType user : res.getUsers()) {
                    select_ids.add(user.getStffid());
                    // Names are joined with 、, as in A、B.
                    if (names.length() > 0) names.append("、");
                    names.append(user.getRealname());
                }
            }
            // An empty plan shows the duty_plan_none text instead of names.
            plan_users.setText(names.length() == 0 ? getString(R.string.duty_plan_none) : getString(R.string.duty_plan_users, names));
            // A missing group list becomes empty, so initCreat builds an empty tree.
            groups = res.getUserdeps() == null ? new ArrayList<ContactsGroup>() : res.getUserdeps();
            initCreat(groups);
        } else if (body.dutySetPlanRes != null) {
            // On failure, the checks and the reason stay, so the user can send again.
            if (parse(body.dutySetPlanRes.result) == null) return;
            toast(R.string.success_do);
            plan_reason.setText("");
            // Reloading shows the saved plan for the same type and date.
            getPlane();
        } else if (body.dutyDelImageRes != null) {
            if (parse(body.dutyDelImageRes.result) == null) return;
            // The photo is removed from the report's list by value, and the list is redrawn
            // without another request.
            del_report.getImages().remove(del_image);
            report_adapter.notifyDataSetChanged();
            toast(R.string.success_do);
        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        // As in onResponse, a failure is ignored unless the screen is still on top.
        if (!isActivity()) return;
        Logger.e("onFailure  :" + call.request().headers().toString());
        dismissProgressDialog();
        toast(R.string.fail_do_not);
    }

    @Override
    public boolean isActivity() {
        return AppLess.isTopActivy(TAG);
    }

    /** The week's reports: type and inspector, date, text and photos (删除 on a photo asks first). */
    class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.Holder> {
        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(mActivity).inflate(R.layout.duty_report_item, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // The holder keeps its current report, since the delete callback set up once in the
            // constructor reads it when tapped.
            holder.report = reports.get(position);
            holder.title.setText(holder.report.getTypename() + "  " + holder.report.getUsername());
            holder.date.setText(holder.report.getDate());
            holder.content.setText(holder.report.getContent());
            holder.pics.setList(holder.report.getImages());
        }

        @Override
        public int getItemCount() {
            return reports.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            TextView title, date, content;
            MultiPictureView pics;
            DutyRes.Report report;

            Holder(View itemView) {
                super(itemView);
                title = (TextView) itemView.findViewById(R.id.duty_report_title);
                date = (TextView) itemView.findViewById(R.id.duty_report_date);
                content = (TextView) itemView.findViewById(R.id.duty_report_content);
                pics = (MultiPictureView) itemView.findViewById(R.id.duty_report_pics);
                pics.setDeleteClickCallback(new MultiPictureView.DeleteClickCallback() {
                    @Override
                    public void onDeleted(View v, int index) {
                        // Uses the report bound at tap time, so a recycled holder deletes from the
                        // right report; index is the photo's position in that report's list.
                        askDelete(report, report.getImages().get(index));
                    }
                });
            }
        }
    }
}
