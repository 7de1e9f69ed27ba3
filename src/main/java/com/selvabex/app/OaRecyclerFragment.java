/*
 * Builds a home screen from three parts: a cycling banner, a marquee line of notice headlines and
 * a three-column grid of feature tiles. A tapped tile opens the screen its type string names.
 * onCreateView sends the banner and notice requests and fills the grid with a fixed list chosen by
 * login state and user type. It then asks for the report menu, whose reply rebuilds that same
 * list. Every Retrofit reply returns to the one onResponse/onFailure pair, which tells replies
 * apart by which body field is set. Tile taps go through onActivity, which may send a guest to
 * login or fetch user rights before it opens a gated screen.
 */
package com.selvabex.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.selvabex.app.affiche.AfficheActivity;
import com.selvabex.app.attennew.AttenNewActivity;
import com.selvabex.app.bean.BaseAgainRes;
import com.selvabex.app.bean.KeyValue;
import com.selvabex.app.bean.TermBean;
import com.selvabex.app.boss.BossMainActivity;
import com.selvabex.app.bossbox.BoxMainActivity;
import com.selvabex.app.car.CarMainActivity;
import com.selvabex.app.choiceclass.ClassStuMainActivity;
import com.selvabex.app.duty.DutyMainActivity;
import com.selvabex.app.footbook.FootBookMainActivity;
import com.selvabex.app.login.LoginActivity;
import com.selvabex.app.maintainnew.MaintainNewActivity;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.affiche.AfficheListReq;
import com.selvabex.app.net.affiche.SchoolBannerReq;
import com.selvabex.app.net.stuReport.StuReportGetMenuReq;
import com.selvabex.app.net.user.TermGetCurrentReq;
import com.selvabex.app.net.user.UserGetAdminReq;
import com.selvabex.app.notice.NoticeActivity;
import com.selvabex.app.school.SchoolNewsActivity;
import com.selvabex.app.school.bean.Newsbanner;
import com.selvabex.app.school.bean.SchoolNews;
import com.selvabex.app.school.bean.SchoolRes;
import com.selvabex.app.stuReport.StuReportDossierScoreMainActivity;
import com.selvabex.app.stuReport.StuReportGetContentActivity;
import com.selvabex.app.stuReport.StuReportGetDossierActivity;
import com.selvabex.app.stuReport.StuReportGetStuActivity;
import com.selvabex.app.stuReport.StuReportMainActivity;
import com.selvabex.app.stuReport.StuReportMutualMainActivity;
import com.selvabex.app.stuReport.StuReportShowVoteActivity;
import com.selvabex.app.stuReport.StuReportTeaVoteTallActivity;
import com.selvabex.app.stuReport.StuReportTeaVoteTallDetailActivity;
import com.selvabex.app.stuReport.bean.MenuBean;
import com.selvabex.app.stuReport.bean.StuReportRes;
import com.selvabex.banner.ADInfo;
import com.selvabex.banner.CycleViewPager;
import com.selvabex.banner.ViewFactory;
import com.selvabex.base.Base;
import com.selvabex.base.fragment.BaseFragment;
import com.selvabex.db.UserAdmin;
import com.selvabex.db.UserPreferences;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.final_tag.StringUtils;
import com.selvabex.jpush.Logger;
import com.selvabex.newcity.R;
import com.selvabex.recycerview.FullyGridLayoutManager;
import com.selvabex.view.textView.TextViewMarquee;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the callback for all five request kinds it sends, so both callback methods must cope
 * with any of their replies.
 */
public class OaRecyclerFragment extends BaseFragment implements Callback<ResEnv> {

    @Bind(R.id.oa_base_set_name)
    TextViewMarquee affiche_oa;

    @Bind(R.id.oa_base_layout)
    RecyclerView recyc_base;

    /**
     * One Gson instance parses the result string of every reply kind.
     */
    private Gson gson = new Gson();
    private OaRecyclerAdapter base_adapter;
    /**
     * Backs the grid and is shared by the span lookup, the adapter and every rebuild. Entry i must
     * match adapter position i, because getSpanSize indexes it directly.
     */
    private List<KeyValue> base_data = new ArrayList<>();
    private List<Newsbanner> newsBanners = new ArrayList<>();
    /**
     * Local fallback images for the banner, used only when the banner reply has no scroll images.
     */
    private int[] imageUrls = new int[]{R.mipmap.banner_one, R.mipmap.banner_two,
            R.mipmap.banner_three, R.mipmap.banner_four};
    /**
     * Pager pages built in initialize, with one extra image at each end beyond the entries in
     * infos.
     */
    private List<ImageView> views = new ArrayList<ImageView>();
    /**
     * Banner entries, one per image, taken from the server reply or from imageUrls.
     */
    private List<ADInfo> infos = new ArrayList<ADInfo>();
    private CycleViewPager cycleViewPager;
    /**
     * Click handler passed to the pager; it only queries isCycle and opens nothing.
     */
    private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {
        @Override
        public void onImageClick(ADInfo info, int position, View imageView) {
            cycleViewPager.isCycle();
        }
    };

    @Override
    public void onCreateView(Bundle savedInstanceState) {

        setContentView(R.layout.main_oa_recycler);
        getBanner("02");
        // Fetches the notice headlines that fill the marquee.
        refresh();
        // Must run before initView, which calls base_adapter.setDataList; base_adapter stays null
        // until initRecyclerView creates it.
        initRecyclerView();
        initView();
        // Sends nothing for a guest. For a logged-in user, its reply replaces the grid that
        // initView has just built.
        getMenu();
    }

    /**
     * The generated binder wires this to the notice row. It opens the notice list with the same
     * extras as the "AfficheActivity" tile in onActivity.
     */
    @OnClick(R.id.oa_base_set_name_layout)
    void setAffice() {

        Intent intent = new Intent(getActivity(), AfficheActivity.class);
        intent.putExtra("id_tag", "0202");
        intent.putExtra("title_tag", "校内公示");
        startActivity(intent);
    }

    public void initView() {

        // A guest gets the twelve fixed tiles and the full-width header but no report tiles. Taps
        // on gated tiles are stopped later by isLogined.
        if (Base.user == null) {

            // The list is cleared first so a repeated call does not stack tiles.
            base_data.clear();
            addData(2, "#ebb35e", base_data, R.mipmap.oa_new, "党建", "SchoolNewsActivity", "0201");
            addData(2, "#ebb35e", base_data, R.mipmap.oa_new, "校园新闻", "SchoolNewsActivity", "0203");
            addData(2, "#e17c7a", base_data, R.mipmap.oa_notice, "通知", "NoticeActivity");
            addData(2, "#a1cc5c", base_data, R.mipmap.oa_affiche, "公告", "AfficheActivity");
            addData(2, "#5292d5", base_data, R.mipmap.oa_boss, "校长信箱", "BoxMainActivity");
            addData(2, "#7dc1da", base_data, R.mipmap.oa_maintain, "设备报修", "MaintainNewActivity");
            addData(2, "#b993cd", base_data, R.mipmap.oa_atten, "请假", "AttenNewActivity");
            addData(2, "#5ac1af", base_data, R.mipmap.oa_duty, "行政巡查", "DutyMainActivity");
            addData(2, "#e0d25b", base_data, R.mipmap.oa_schedul, "课程表", "WebActivity");
            addData(2, "#5ac1af", base_data, R.mipmap.oa_car, "用车", "CarMainActivity");
            addData(2, "#327a32", base_data, R.mipmap.oa_see, "行政查看", "BossMainActivity");
            addData(2, "#947d7d", base_data, R.drawable.icon_book_one, "食谱", "FootBookMainActivity");

            // This is the header row. Span 3 fills a whole row of the three-column grid, and view
            // type 0 sets it apart from the tiles' type 2.
            KeyValue value = new KeyValue();
            value.setSpan_size(3);
            value.setName("学生综合评价");
            value.setView_type(0);
            base_data.add(value);

            base_adapter.setDataList(base_data);
            // Load state 3 is the same value passed after every grid rebuild in this class.
            base_adapter.setLoadState(3);
            return;
        }

        // Rights and term load in the background. Their replies only update UserPreferences, so
        // the grid below is built without waiting for them.
        getTerm();
        getAdmin();
        base_data.clear();

        // Any user type other than "tea" (case ignored) gets the student layout.
        if (Base.user.getUser_type().equalsIgnoreCase("tea")) {

            AddTeaOaItem();
        } else {

            AddStuOaItem();
        }

        base_adapter.setDataList(base_data);
        base_adapter.setLoadState(3);
    }

    /**
     * Adds a one-column tile with no value; the colour string goes into the key field. Use it only
     * for types whose onActivity branch never reads getValue.
     */
    private void addData(int viewType, String color, List<KeyValue> base_data, int icon, String name, String type) {

        KeyValue keyValue = new KeyValue(viewType);
        keyValue.setName(name);
        keyValue.setKey(color);
        keyValue.setRes_image(icon);
        keyValue.setType(type);
        keyValue.setSpan_size(1);
        base_data.add(keyValue);
    }

    /**
     * Like the overload above, but also sets value, which onActivity tests or passes on as an
     * extra. For example, "0201" makes the news screen's type extra true.
     */
    private void addData(int viewType, String color, List<KeyValue> base_data, int icon, String name, String type, String value) {

        KeyValue keyValue = new KeyValue(viewType);
        keyValue.setName(name);
        keyValue.setKey(color);
        keyValue.setRes_image(icon);
        keyValue.setType(type);
        keyValue.setValue(value);
        keyValue.setSpan_size(1);
        base_data.add(keyValue);
    }

    private void initRecyclerView() {

        // Three columns; each entry's span_size decides how many of them it takes.
        FullyGridLayoutManager fullyGridLayoutManager = new FullyGridLayoutManager(mActivity.getApplicationContext(), 3);
        recyc_base.setLayoutManager(fullyGridLayoutManager);
        // Tiles return 1 and headers return 3. After twelve tiles (four rows), the header starts
        // row five and fills it alone.
        fullyGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return base_data.get(position).getSpan_size();
            }
        });
        base_adapter = new OaRecyclerAdapter(mActivity);

        // A tile tap goes to onActivity, and onLoad asks for the menu again, whose reply rebuilds
        // the grid.
        base_adapter.setItemOnc(new OaRecyclerAdapter.ItemOnc() {
            @Override
            public void onc(KeyValue keyValue) {

                OaRecyclerFragment.this.onActivity(keyValue);
            }

            @Override
            public void onLoad() {

                getMenu();
            }
        });
        // Turns off nested scrolling for the grid before the adapter is attached.
        recyc_base.setNestedScrollingEnabled(false);
        recyc_base.setAdapter(base_adapter);
    }

    /**
     * Dispatches on the tile's type string; a type with no case does nothing. Gated branches first
     * call isLogined, then check one UserAdmin right. If that right is empty, they request rights
     * and return without navigating, so the user must tap again once the reply has been stored.
     */
    private void onActivity(KeyValue keyValue) {

        switch (keyValue.getType()) {

            case "SchoolNewsActivity":

                Intent intent1 = new Intent(mActivity, SchoolNewsActivity.class);
                // Only "0201" sets type to true; any other value, such as "0203", sets false. In
                // both cases the value is also passed on as id_tag.
                if (keyValue.getValue().equalsIgnoreCase("0201")) {

                    intent1.putExtra("type", true);
                } else {

                    intent1.putExtra("type", false);
                }
                intent1.putExtra("id_tag", keyValue.getValue());
                intent1.putExtra("title_tag", keyValue.getName());
                startActivity(intent1);
                break;
            case "NoticeActivity"://通知

                // Notices need a login and a non-empty notice right in the saved UserAdmin.
                if (!isLogined("请登录")) return;
                if (StringJudge.isEmpty(UserPreferences.getInstance().getUserAdmin().getIsgxxcnotice())) {

                    getAdmin();
                    return;
                }
                startActivity(new Intent(getActivity(), NoticeActivity.class));
                break;
            case "AfficheActivity"://公示

                Intent intent = new Intent(getActivity(), AfficheActivity.class);
                intent.putExtra("id_tag", "0202");
                intent.putExtra("title_tag", "校内公示");
                startActivity(intent);
                break;
            case "WebActivity":

                if (!isLogined("请登录")) return;
                // The session key is appended to the query so the page runs for the logged-in
                // user.
                String uri = "https://school.example/kcb.aspx?sessionkey=" + Base.user.getSession_key();
                intent = new Intent(getActivity(), WebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("uri_tag", uri);
                bundle.putString("title_tag", "课程表");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case "BoxMainActivity":

                // The principal's mailbox needs a non-empty headmaster right.
                if (!isLogined("请登录")) return;
                if (StringJudge.isEmpty(UserPreferences.getInstance().getUserAdmin().getIsheadmasters())) {

                    getAdmin();
                    return;
                }
                startActivity(new Intent(getActivity(), BoxMainActivity.class));
                break;
            case "MaintainNewActivity":

                // Repair requests need a non-empty repair-admin right.
                if (!isLogined("请登录")) return;
                if (StringJudge.isEmpty(UserPreferences.getInstance().getUserAdmin().getIshqadmin())) {

                    getAdmin();
                    return;
                }
                startActivity(new Intent(getActivity(), MaintainNewActivity.class));
                break;
            case "AttenNewActivity":

                // Leave requests need a login and a non-empty leave right; the toast text differs
                // from the other gates.
                if (!isLogined("登录之后才能进行考勤")) return;
                if (StringJudge.isEmpty(UserPreferences.getInstance().getUserAdmin().getIsqjadmin())) {

                    getAdmin();
                    return;
                }
                startActivity(new Intent(getActivity(), AttenNewActivity.class));
                break;
            case "StuReportMainActivity":

                if (!isLogined("登录之后才能进行考勤")) return;
                // Students get a toast and no screen. Only other user types reach the report
                // screen, with the tile's name and value as title and id.
                if (Base.user.getUser_type().equalsIgnoreCase("stu")) {

                    toastShow("本学期暂不开放");
                    return;
                }
                intent = new Intent(getActivity(), StuReportMainActivity.class);
                intent.putExtra("title", keyValue.getName());
                intent.putExtra("id", keyValue.getValue());
                startActivity(intent);
                break;
            case "StuReportShowVoteActivity":
                if (!isLogined("请登录")) return;
                if (Base.user.getUser_type().equalsIgnoreCase("stu")) {

                    toastShow("本学期暂不开放");
                    return;
                }
                // The term is built from values held in UserPreferences, where the current-term
                // reply in onResponse keeps it.
                TermBean term = new TermBean(UserPreferences.getInstance().getTermName(), UserPreferences.getInstance().getTermId());
                intent = new Intent(getActivity(), StuReportShowVoteActivity.class);
                intent.putExtra("title", Base.user.getName());
                intent.putExtra("type", keyValue.getValue());
                intent.putExtra("id", Base.user.getUser_id());
                intent.putExtra("term", term);
                startActivity(intent);
                break;
            case "StuReportGetDossierActivity":
                // The dossier screen is given the current user's own name and id with type "stu".
                if (!isLogined("请登录")) return;
                if (Base.user.getUser_type().equalsIgnoreCase("stu")) {

                    toastShow("本学期暂不开放");
                    return;
                }
                intent = new Intent(mActivity, StuReportGetDossierActivity.class);
                intent.putExtra("title", Base.user.getName());
                intent.putExtra("id", Base.user.getUser_id());
                intent.putExtra("type", "stu");
                startActivity(intent);
                break;
            case "StuReportGetStuActivity":
                // The tile's value, such as "tea" or "dossier" from the teacher grid, becomes the
                // type extra.
                if (!isLogined("请登录")) return;
                intent = new Intent(getActivity(), StuReportGetStuActivity.class);
                intent.putExtra("type", keyValue.getValue());
                intent.putExtra("title", keyValue.getName());
                startActivity(intent);
                break;
            case "StuReportGetContentActivity":
                if (!isLogined("请登录")) return;
                // A tile with value "59" is shown in the grid, but opening it only gives a toast.
                if (keyValue.getValue().equalsIgnoreCase("59")) {

                    toastShow("本学期暂不开放");
                    return;
                }

                intent = new Intent(getActivity(), StuReportGetContentActivity.class);
                intent.putExtra("title", keyValue.getName());
                intent.putExtra("id", keyValue.getValue());
                startActivity(intent);
                break;
            case "StuReportDossierScoreMainActivity":
                if (!isLogined("请登录")) return;
                // No user-type check here; any logged-in user opens their own score screen.
                intent = new Intent(getActivity(), StuReportDossierScoreMainActivity.class);
                intent.putExtra("title", Base.user.getName());
                intent.putExtra("id", Base.user.getUser_id());
                intent.putExtra("type", "stu");
                startActivity(intent);
                break;
            case "StuReportMutualMainActivity":
                if (!isLogined("请登录")) return;

                if (Base.user.getUser_type().equalsIgnoreCase("stu")) {

                    toastShow("本学期暂不开放");
                    return;
                }

                intent = new Intent(getActivity(), StuReportMutualMainActivity.class);
                intent.putExtra("title", Base.user.getName());
                intent.putExtra("id", Base.user.getUser_id());
                startActivity(intent);
                break;
            case "StuReportTeaVoteTallActivity":
                if (!isLogined("请登录")) return;
                // The tile's menu id is passed as id and the type is fixed as "stu".
                intent = new Intent(getActivity(), StuReportTeaVoteTallActivity.class);
                intent.putExtra("title", keyValue.getName());
                intent.putExtra("id", keyValue.getValue());
                intent.putExtra("type", "stu");
                startActivity(intent);
                break;
            case "StuReportTeaVoteTallDetailActivity":
                if (!isLogined("请登录")) return;
                intent = new Intent(getActivity(), StuReportTeaVoteTallDetailActivity.class);
                intent.putExtra("title", keyValue.getName());
                // The id is fixed at "58" whatever the tile holds; the teacher grid's tile also
                // carries "58".
                intent.putExtra("id", "58");
                startActivity(intent);
                break;
            case "DutyMainActivity"://行政巡查

                if (!isLogined("请登录")) return;
                // This is a case-sensitive match on "tea". The break sits inside the if and the
                // else returns, so neither path falls through into the CarMainActivity case.
                if (Base.user.getUser_type().equals("tea")) {

                    if (StringJudge.isEmpty(UserPreferences.getInstance().getUserAdmin().getIsdutyreport())) {

                        getAdmin();
                        return;
                    }
                    startActivity(new Intent(getActivity(), DutyMainActivity.class));
                    break;
                } else {

                    toastShow("请登录教师用户");
                    return;
                }

            case "CarMainActivity":
                if (!isLogined("请登录")) return;
                // The car screen needs a non-empty car right.
                if (StringJudge.isEmpty(UserPreferences.getInstance().getUserAdmin().getIscarmaster())) {

                    getAdmin();
                    return;
                }
                startActivity(new Intent(getActivity(), CarMainActivity.class));
                break;
            case "BossMainActivity"://行政查看

                if (!isLogined("请登录")) return;
                // The user type is checked before the right, so a non-teacher gets a toast without
                // any rights request.
                if (!Base.user.getUser_type().equals("tea")) {

                    toastShow("请登录教师用户");
                    return;
                }
                if (StringJudge.isEmpty(UserPreferences.getInstance().getUserAdmin().getIsattendanceleader())) {

                    getAdmin();
                    return;
                }
                startActivity(new Intent(getActivity(), BossMainActivity.class));
                break;
            case "FootBookMainActivity":

                // There is no login check, so guests can open the recipe screen too.
                startActivity(new Intent(getActivity(), FootBookMainActivity.class));
                break;
            case "ChoiceClassMainActivity":

                if (!isLogined("请登录")) return;
                // Teachers are turned away; every other user type opens the class-choice screen.
                if (Base.user.getUser_type().equals("tea")) {

                    toastShow("请登录学生用户！");
                    return;
                } else {

                    startActivity(new Intent(getActivity(), ClassStuMainActivity.class));
                }
                break;
        }
    }

    /**
     * Returns true when a user is logged in. Otherwise it shows str, opens login for result with
     * code 1203 and returns false, so the caller stops.
     */
    private boolean isLogined(String str) {

        if (Base.user == null) {

            toastShow(str);
            startActivityForResult(new Intent(getActivity(), LoginActivity.class), 1203);
            return false;
        }
        return true;
    }

    /**
     * The reply comes back to onResponse with schoolBannerRes set.
     */
    public void getBanner(String no) {

        ReqEnv reqEnv = new ReqEnv();
        ReqBody reqBody = new ReqBody();
        SchoolBannerReq schoolBannerReq = new SchoolBannerReq();
        schoolBannerReq.setNo(no);
        reqBody.schoolBannerReq = schoolBannerReq;
        reqEnv.body = reqBody;
        // enqueue returns at once; the reply is handled later in onResponse or onFailure.
        Call<ResEnv> call = RetrofitGenerator.getWeatherInterfaceApi().news_banner(reqEnv);
        call.enqueue(this);
    }

    public void getTerm() {

        // Guests send nothing. The reply stores the term id and name in UserPreferences.
        if (Base.user == null) return;
        ReqEnv reqEnv = new ReqEnv();
        ReqBody reqBody = new ReqBody();
        TermGetCurrentReq req = new TermGetCurrentReq();
        reqBody.termGetCurrentReq = req;
        reqEnv.body = reqBody;
        Call<ResEnv> call = RetrofitGenerator.getWeatherInterfaceApi().get_current_term(reqEnv);
        call.enqueue(this);
    }

    public void getAdmin() {

        // Sends the session key. The reply's result JSON is parsed into UserAdmin and saved, and
        // the gated branches of onActivity check that saved object.
        if (Base.user == null) return;
        ReqEnv reqEnv = new ReqEnv();
        ReqBody reqBody = new ReqBody();
        UserGetAdminReq req = new UserGetAdminReq(Base.user.getSession_key());
        reqBody.userGetAdminReq = req;
        reqEnv.body = reqBody;
        Call<ResEnv> call = RetrofitGenerator.getWeatherInterfaceApi().get_user_right(reqEnv);
        call.enqueue(this);
    }

    /**
     * Asks for page 0 of the list under "0202", the same id the notice screen opens with. Its
     * headlines fill the marquee.
     */
    public void refresh() {

        ReqEnv reqEnv = new ReqEnv();
        ReqBody reqBody = new ReqBody();
        AfficheListReq req = new AfficheListReq();
        req.setNo("0202");
        req.setPage(0);
        reqBody.afficheListReq = req;
        reqEnv.body = reqBody;
        Call<ResEnv> endCall = RetrofitGenerator.getWeatherInterfaceApi().school_news_list(reqEnv);
        endCall.enqueue(this);
        Logger.e(reqEnv.toString());
    }

    public void getMenu() {

        // Guests send nothing, so the guest grid built by initView stays as it is.
        if (Base.user == null) return;
        ReqEnv reqEnv = new ReqEnv();
        ReqBody reqBody = new ReqBody();
        StuReportGetMenuReq req = new StuReportGetMenuReq();
        reqBody.stuReportGetMenuReq = req;
        reqEnv.body = reqBody;
        Call<ResEnv> call = RetrofitGenerator.getWeatherInterfaceApi().stu_report_get_menu(reqEnv);
        call.enqueue(this);//异步访问
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        // The progress dialog is dismissed for every reply, whatever its kind or status.
        dismissProgressDialog();
        ResEnv res = response.body();
        // flag is the last "/"-separated piece of the request's header text. It is used in the log
        // lines and, on an error status, to pick out the "studies_menu" request.
        List<String> list = StringUtils.getListToString(call.request().headers().toString().trim(), "/");
        String flag = list.get(list.size() - 1);
        // A null body sends the reply to the error branch, which reads the status code.
        if (res != null) {
            ResBody resBody = res.body;

            if (resBody.adminRes != null) {

                String result = resBody.adminRes.result;
                Logger.e(StringUtils.getTextJoint("%1$s:\n%2$s", flag, result));
                // An empty result returns from the whole method, so the later checks on this reply
                // never run.
                if (StringJudge.isEmpty(result)) return;
                UserAdmin admin = gson.fromJson(result, UserAdmin.class);
                UserPreferences.getInstance().saveUserAdmin(admin);
            }

            if (resBody.termGetCurrentRes != null) {

                String result = resBody.termGetCurrentRes.result;
                Logger.e(StringUtils.getTextJoint("%1$s:\n%2$s", flag, result));
                // The current term is kept, as the personal tab does, for the screens that read it.
                if (StringJudge.isSuccess(gson, result)) {

                    BaseAgainRes baseAgainRes = gson.fromJson(result, BaseAgainRes.class);
                    UserPreferences.getInstance().saveTermId(baseAgainRes.getTerm().getId());
                    UserPreferences.getInstance().saveTermName(baseAgainRes.getTerm().getName());
                }
            }

            if (resBody.schoolBannerRes != null) {

                String result = resBody.schoolBannerRes.result;
                Logger.e(StringUtils.getTextJoint("%1$s:\n%2$s", flag, result));
                SchoolRes schoolRes = gson.fromJson(result, SchoolRes.class);
                newsBanners = schoolRes.getScroll_image();
                // With no scroll images, the four local images become the banner. Otherwise there
                // is one entry per server image, with its title as content.
                if (StringJudge.isEmpty(newsBanners)) {

                    for (int imaId : imageUrls) {//判空默认情况下显示图片

                        ADInfo adInfo = new ADInfo();
                        adInfo.setDi_d(imaId);
                        adInfo.setContent("");
                        infos.add(adInfo);
                    }
                    // This return skips the remaining checks for this reply.
                    initialize(false);
                    return;
                } else {

                    for (int i = 0; i < newsBanners.size(); i++) {

                        ADInfo adInfo = new ADInfo();
                        adInfo.setUrl(newsBanners.get(i).getImgurl());
                        adInfo.setContent(newsBanners.get(i).getTit());
                        infos.add(adInfo);
                    }
                    initialize(true);
                }
            }

            if (resBody.afficheListRes != null) {

                String result = resBody.afficheListRes.result;
                Logger.e(StringUtils.getTextJoint("%1$s:\n%2$s", flag, result));
                SchoolRes newsRes = gson.fromJson(result, SchoolRes.class);
                // An empty news list leaves the default "公告" text in the marquee.
                if (StringJudge.isEmpty(newsRes.getNews())) {

                    affiche_oa.setText("公告");
                    return;
                }
                List<SchoolNews> schoolNews = newsRes.getNews();
                List<String> data = new ArrayList<>();
                for (SchoolNews schoolNews1 : schoolNews) {

                    data.add(schoolNews1.getNewslist_head());
                }
                // The headlines are joined into one marquee string with three tabs between each
                // pair. If the result is empty, the marquee falls back to "公告".
                String news = StringUtils.arraysToString(data, "\t\t\t");
                if (StringJudge.isEmpty(news)) {

                    affiche_oa.setText("公告");
                } else {

                    affiche_oa.setText(news);
                }
            }

            if (resBody.stuReportGetMenuRes != null) {

                String result = resBody.stuReportGetMenuRes.result;
                Logger.e(StringUtils.getTextJoint("%1$s:\n%2$s", flag, result));
                // Cleared before rebuilding, so repeated menu replies replace the tiles instead of
                // adding to them.
                base_data.clear();
                // For teachers the menu content is ignored and the fixed teacher list is shown.
                if (Base.user.getUser_type().equalsIgnoreCase("tea")) {

                    AddTeaOaItem();
                    base_adapter.setDataList(base_data);
                    base_adapter.setLoadState(3);
                    return;
                }

                // For students the grid gets three fixed tiles and the header, then one tile per
                // known menu id in the server's order. Ids not listed in the switch add nothing.
                StuReportRes stuReportRes = gson.fromJson(result, StuReportRes.class);
                addData(2, "#ebb35e", base_data, R.mipmap.oa_affiche, "党建", "SchoolNewsActivity", "0201");
                addData(2, "#e17c7a", base_data, R.mipmap.oa_new, "校园新闻", "SchoolNewsActivity", "0203");
                addData(2, "#ebb35e", base_data, R.mipmap.oa_schedul, "选课", "ChoiceClassMainActivity", "");

                KeyValue value = new KeyValue();
                value.setSpan_size(3);
                value.setName("学生综合评价");
                value.setView_type(0);
                base_data.add(value);

                if (stuReportRes.getResult().equalsIgnoreCase("true")) {

                    for (MenuBean menuBean : stuReportRes.getMenulist()) {

                        switch (menuBean.getMenuid()) {

                            case "54":

                                addData(2, "#5292d5", base_data, R.mipmap.oa_stu_p, menuBean.getMenuname(), "StuReportMainActivity", menuBean.getMenuid());
                                break;
                            case "64":

                                addData(2, "#FF69B4", base_data, R.mipmap.oa_stu_stu, menuBean.getMenuname(), "StuReportMutualMainActivity", menuBean.getMenuid());
                                break;
                            case "72":

                                // Value "stu" becomes the type extra of the vote screen.
                                addData(2, "#e0d25b", base_data, R.mipmap.oa_moral, menuBean.getMenuname(), "StuReportShowVoteActivity", "stu");
                                break;
                            case "51":

                                addData(2, "#a1cc5c", base_data, R.mipmap.oa_personalized, menuBean.getMenuname(), "StuReportMainActivity", menuBean.getMenuid());
                                break;
                            case "71":

                                // The value is empty because the dossier branch in onActivity does
                                // not read it.
                                addData(2, "#ebb35e", base_data, R.mipmap.oa_base_report, menuBean.getMenuname(), "StuReportGetDossierActivity", "");
                                break;
                            case "58":

                                addData(2, "#7dc1da", base_data, R.mipmap.oa_tea_tall, menuBean.getMenuname(), "StuReportTeaVoteTallActivity", menuBean.getMenuid());
                                break;
                            case "59":

                                addData(2, "#b993cd", base_data, R.mipmap.oa_stu_w, menuBean.getMenuname(), "StuReportGetContentActivity", menuBean.getMenuid());
                                break;
                            case "65":

                                addData(2, "#5ac1af", base_data, R.mipmap.oa_stu_parent, menuBean.getMenuname(), "StuReportGetContentActivity", menuBean.getMenuid());
                                break;
                            case "50":

                                // Uses the overload without a value; the score branch reads only
                                // the user's own data.
                                addData(2, "#e17c7a", base_data, R.mipmap.oa_stu_scroe, menuBean.getMenuname(), "StuReportDossierScoreMainActivity");
                                break;
                        }
                    }

                    base_adapter.setDataList(base_data);
                    base_adapter.setLoadState(3);
                } else {

                    // When result is not "true", the error code is shown and setDataList is not
                    // called again, so the adapter keeps its previous list.
                    toastShow(stuReportRes.getError_code());
                }
            }
        } else {

            // On an error status the code is logged and shown. Only the menu request also gets a
            // fallback grid.
            Logger.e(StringUtils.getTextJoint("%1$s:%2$d", flag, response.code()));
            toastShow(StringUtils.getTextJoint("数据错误:%1$d", response.code()));

            switch (flag) {

                case "studies_menu":
                    base_data.clear();
                    // The fallback uses the same fixed lists as initView. The student list ends
                    // with a header asking the user to tap to reload.
                    if (Base.user.getUser_type().equalsIgnoreCase("tea")) {

                        AddTeaOaItem();
                    } else {

                        AddStuOaItem();
                    }
                    base_adapter.setDataList(base_data);
                    base_adapter.setLoadState(3);
                    break;
            }
        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        // Network failures get the same toast and the same menu fallback as an error status, with
        // flag worked out the same way.
        Logger.e("failure  " + call.request().headers().toString());
        dismissProgressDialog();
        toastShow("网络异常！操作失败");
        List<String> list = StringUtils.getListToString(call.request().headers().toString().trim(), "/");
        String flag = list.get(list.size() - 1);

        // Only the menu request is matched; a failed banner, notice, rights or term request leaves
        // the screen as it is.
        switch (flag) {

            case "studies_menu":
                base_data.clear();
                if (Base.user.getUser_type().equalsIgnoreCase("tea")) {

                    AddTeaOaItem();
                } else {

                    AddStuOaItem();
                }
                base_adapter.setDataList(base_data);
                base_adapter.setLoadState(3);
                break;
        }
    }

    /**
     * Builds the teacher grid: twelve fixed tiles, the full-width header and three report tiles.
     * That is 16 entries in six rows: four rows of tiles, the header row, then one row of three.
     */
    private void AddTeaOaItem() {

        addData(2, "#ebb35e", base_data, R.mipmap.oa_new, "党建", "SchoolNewsActivity", "0201");
        addData(2, "#ebb35e", base_data, R.mipmap.oa_new, "校园新闻", "SchoolNewsActivity", "0203");
        addData(2, "#e17c7a", base_data, R.mipmap.oa_notice, "通知", "NoticeActivity");
        addData(2, "#a1cc5c", base_data, R.mipmap.oa_affiche, "公告", "AfficheActivity");
        addData(2, "#5292d5", base_data, R.mipmap.oa_boss, "校长信箱", "BoxMainActivity");
        addData(2, "#7dc1da", base_data, R.mipmap.oa_maintain, "设备报修", "MaintainNewActivity");
        addData(2, "#b993cd", base_data, R.mipmap.oa_atten, "请假", "AttenNewActivity");
        addData(2, "#5ac1af", base_data, R.mipmap.oa_duty, "行政巡查", "DutyMainActivity");
        addData(2, "#e0d25b", base_data, R.mipmap.oa_schedul, "课程表", "WebActivity");
        addData(2, "#5ac1af", base_data, R.mipmap.oa_car, "用车", "CarMainActivity");
        addData(2, "#327a32", base_data, R.mipmap.oa_see, "行政查看", "BossMainActivity");
        addData(2, "#947d7d", base_data, R.drawable.icon_book_one, "食谱", "FootBookMainActivity");

        KeyValue value = new KeyValue();
        value.setSpan_size(3);
        value.setView_type(0);
        value.setName("学生综合评价");
        base_data.add(value);

        // The two StuReportGetStuActivity tiles differ only in value, which becomes the type extra
        // ("tea" or "dossier").
        addData(2, "#a1cc5c", base_data, R.mipmap.oa_moral, "德育评价", "StuReportGetStuActivity", "tea");
        addData(2, "#ebb35e", base_data, R.mipmap.oa_base_report, "学生档案", "StuReportGetStuActivity", "dossier");
        addData(2, "#7dc1da", base_data, R.mipmap.oa_tea_tall, "教师评语", "StuReportTeaVoteTallDetailActivity", "58");
    }

    /**
     * Builds the student fallback: three tiles plus a header whose name asks for a tap to reload.
     * That is 4 entries in two rows.
     */
    private void AddStuOaItem() {

        addData(2, "#ebb35e", base_data, R.mipmap.oa_affiche, "党建", "SchoolNewsActivity", "0201");
        addData(2, "#e17c7a", base_data, R.mipmap.oa_new, "校园新闻", "SchoolNewsActivity", "0203");
        addData(2, "#ebb35e", base_data, R.mipmap.oa_schedul, "选课", "ChoiceClassMainActivity", "");

        KeyValue value = new KeyValue();
        value.setSpan_size(3);
        value.setName("点击重新加载学生综合评价");
        value.setView_type(0);
        base_data.add(value);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass handler runs first for every result.
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return from the login screen opened by isLogined (code 1203), with a
        // user now set, reloads rights, term and menu. The menu reply then rebuilds the grid for
        // that user.
        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {

                case 1203:

                    if (Base.user != null) {

                        getAdmin();
                        getTerm();
                        getMenu();
                    }
                    break;
            }
        }
    }

    /**
     * Binds infos to the banner pager of this fragment's layout. infos must be non-empty, or the
     * first and last lookups throw. hasUrl: server images by URL, else the local image ids.
     */
    @SuppressLint("NewApi")
    private void initialize(boolean hasUrl) {

        // The pager is a child fragment of this fragment's layout, looked up on every call.
        cycleViewPager = (CycleViewPager) getChildFragmentManager()
                .findFragmentById(R.id.fragment_cycle_viewpager_content);

        // Pages are padded with the last entry in front and the first at the end. For example,
        // infos [A,B,C] gives views [C,A,B,C,A], so the cycling pager can wrap from one end to the
        // other.
        views.add(getImageView(infos.get(infos.size() - 1), hasUrl));
        for (int i = 0; i < infos.size(); i++) {

            views.add(getImageView(infos.get(i), hasUrl));
        }
        views.add(getImageView(infos.get(0), hasUrl));
        // 是否循环
        cycleViewPager.setCycle(true);
        // 设置轮播
        cycleViewPager.setData(views, infos, mAdCycleViewListener);
        // 是否自动轮播
        cycleViewPager.setWheel(true);
        // 设置轮播时间
        cycleViewPager.setTime(4000);
        // The page indicator is hidden and pages advance every 4000 ms.
        cycleViewPager.setIndicatorGone();
    }

    /**
     * hasUrl decides whether the image loads from the entry's URL or from its local image id.
     */
    private ImageView getImageView(ADInfo info, boolean hasUrl) {

        return hasUrl ? ViewFactory.getImageView(mActivity, info.getUrl())
                : ViewFactory.getImageView(mActivity, info.getDi_d());
    }
}
