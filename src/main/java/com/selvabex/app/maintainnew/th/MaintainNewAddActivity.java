/*
 * Screen for filing a new repair request. The user picks a department and, when that department
 * lists maintainers, one maintainer; types the location, item and description; attaches photos;
 * and submits. The department pick goes to ChoiceTagActivity and comes back in onActivityResult
 * under code 1101, which may open a list popup whose choice sets deal_user. Photos come from the
 * camera or the album, each behind a PermissionGen check, and collect in the MultiPictureView.
 * Submitting validates with isSend and then builds a parameter array whose photo slots are filled
 * off the main thread before the "add_LogisticsMaintenance" call; onSuccess and onError handle
 * that call.
 */
package com.selvabex.app.maintainnew.th;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.selvabex.app.album.AlbumOneActivity;
import com.selvabex.app.album.SingePicShowActivity;
import com.selvabex.app.bean.DateBean;
import com.selvabex.app.maintainnew.bean.DepTag;
import com.selvabex.app.maintainnew.bean.DepUser;
import com.selvabex.app.maintainnew.bean.GoodBean;
import com.selvabex.app.maintainnew.bean.MainRes;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.maintain.MaintainGetSectionReq;
import com.selvabex.base.Base;
import com.selvabex.base.activity.WcfActivity;
import com.selvabex.db.UserPreferences;
import com.selvabex.dialog.CPWListView;
import com.selvabex.dialog.ConfirmAlbumWindow;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.Base64Utils;
import com.selvabex.final_tag.ConvertObjtect;
import com.selvabex.final_tag.DateUtils;
import com.selvabex.final_tag.FileCamera;
import com.selvabex.final_tag.Photo;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.final_tag.StringUtils;
import com.selvabex.jpush.Logger;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ExtraRunTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.newcity.R;
import com.selvabex.permission.PermissionFail;
import com.selvabex.permission.PermissionGen;
import com.selvabex.permission.PermissionSuccess;
import com.selvabex.permission.PermissionTools;
import com.selvabex.view.SQToolBar;
import com.selvabex.view.multi.MultiPictureView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 报修新增
 *
 */

public class MaintainNewAddActivity extends WcfActivity implements retrofit2.Callback<ResEnv> {

    @Bind(R.id.maintian_add_item)
    MultiPictureView add_mult;              //附件item
    @Bind(R.id.trouble_time)
    TextView trouble_time;                  //故障时间
    @Bind(R.id.maintain_dep_choice)
    AppCompatTextView dep_choice;           //选择维修部门
    @Bind(R.id.select_dep)
    TextView select_dep;                    //选择物品
    @Bind(R.id.main_add_tell)
    EditText tell;                          //联系电话
    @Bind(R.id.trouble_content)
    EditText trouble_content;               //维修内容
    @Bind(R.id.maintain_site_edit)
    EditText site_edit;                     //报修地点
    @Bind(R.id.maintain_good_name_edit)
    EditText good_name_edit;                //维修物品名称
    /**
     * Bottom popup offering the two photo sources; its option clicks start the permission checks
     * that lead to takePhoto or photoAlbum.
     */
    private ConfirmAlbumWindow album_select;                     //图片来源选择
    /**
     * Holds two renderings of one moment: value (slash format) is sent with the request, name
     * (long format) is shown in trouble_time.
     */
    private DateBean dateBean;                                 //时间
    private CPWListView cpwListView;
    private static final String TAG = MaintainNewAddActivity.class.getSimpleName();
    /**
     * Request codes for the place and content pickers; onActivityResult also handles the literal
     * codes 1003, 1004 and 1101.
     */
    private static final int PALCE = 1;                        //场所
    private static final int CONTENT = 2;                      //内容
    private String maintain_site = "";                       //维修地点
    private String repair_content = "";                       //维修内容
    private String tell_string = "";
    List<String> txts = new ArrayList<>();

    List<DepUser> depUsers = new ArrayList<>();

    /**
     * Three states: 0 when the chosen department lists no maintainers; -1 when it lists some but
     * none has been picked yet, which isSend rejects; otherwise the picked maintainer's user id.
     */
    private int deal_user = 0;//收取人（非空）
    /**
     * Runs as the ExtraRunTask step before the request. It turns every picture path in add_mult
     * into a Photo, zips them, and writes the archive title and its Base64 content into the
     * request array.
     */
    private ExtraRunTask.ExtraRunnable extraRunnable = new ExtraRunTask.ExtraRunnable() {
        @Override
        public Object[] onExecute(Object[] params) {
            List<Photo> list = new ArrayList<>();
            int y = 0;
            for (String uri : add_mult.getList()) {
                Photo photo = new Photo();
                y++;
                // The name is the current millisecond count followed by a running counter. With a
                // clock reading ending in ...500 and y = 2, the result is ...5002.jpg, so photos
                // taken in the same millisecond still get distinct names.
                String name = String.format("%1$s.jpg", String.valueOf(System.currentTimeMillis()) + String.valueOf(y));//使用系统当前日期加以调整作为照片的名称
                photo.setFileName(name);
                photo.setPath(uri);
                list.add(photo);
            }
            String name_s = Base64Utils.getZipTitleNotice(list);
            String content_s = Base64Utils.filesToZipBase64Notice(list);
            // Slots 10 and 11 are the two empty-string placeholders that send() leaves for the
            // archive name and its contents.
            params[10] = name_s;
            params[11] = content_s;
            return params;
        }
    };
    private String name_s = "";
    private String content_s = "";
    private List<Photo> photo_list = new ArrayList<>();
    private String office_name;                                 //地点
    private String good_name;                                   //物品
    private MyAsyncTask mtask;
    /**
     * Stays null until a department returns under code 1101; isSend refuses to submit while it is
     * empty.
     */
    private String dep_id;                                  //部门ID
    private String office_id;
    private String good_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maintain_new_add);
        // The fault time is captured once, when the screen is created, and is not refreshed before
        // sending.
        dateBean = new DateBean();
        dateBean.setValue(DateUtils.getDateTime("yyyy/MM/dd HH:mm"));
        dateBean.setName(DateUtils.getDateTime("yyyy年MM月dd日\t\tHH:mm"));
        // Each popup is created here, before any click or result callback that shows it can run.
        initSQToolbar();
        initTypeDialog();
        initView();
        initAbsListView();
        initDialog();
        getMaintainSectoin();
    }

    private void initSQToolbar() {
        toolbar.setTitle(R.string.maintain_add);
        toolbar.addMenuText(1, R.string.submit);
        // The single menu entry (id 1) hides the keyboard and then attempts submission.
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View v, int id) {
                closeKeyWord();
                send();
            }
        });
    }

    private void initView() {
        // Prefills the contact phone from stored preferences only when one is saved.
        String tell_number = UserPreferences.getInstance().getTell();
        if (!StringJudge.isEmpty(tell_number)) {
            tell.setText(tell_number);
        }
    }

    @Override
    public void onPageBack() {
        // Every back navigation, including the one after a successful send, reports RESULT_OK to
        // the caller.
        setResult(RESULT_OK);
        super.onPageBack();
    }

    @Override
    public boolean onSuccess(String t, WcfTask task) {
        Logger.e("onSuccess: " + t);
        // When another activity is on top, the result is dropped without touching the dialog or
        // UI.
        if (!isActivity())
            return true;
        dismissProgressDialog();
        // The screen toasts and closes only when StringJudge.isSuccess accepts the server text;
        // otherwise the user's input stays in place.
        if (StringJudge.isSuccess(gson, t)) {
            toast("发送成功");
            onPageBack();
        }
        return false;
    }

    @Override
    public void onError(WcfTask task) {
        if (!isActivity())
            return;
        dismissProgressDialog();
        toastShow(R.string.fail_do_not);
    }


    private void initAbsListView() {
        trouble_time.setText(dateBean.getName());
        add_mult.setAddClickCallback(new MultiPictureView.AddClickCallback() {
            @Override
            public void onAddClick(View v) {
                closeKeyWord();
                album_select.showAtBottom();
            }
        });
        add_mult.setClickable(false);
        add_mult.setDeleteClickCallback(new MultiPictureView.DeleteClickCallback() {
            @Override
            public void onDeleted(@NotNull View v, int index) {
                // Removes exactly the tapped thumbnail; the true flag is passed through as
                // MultiPictureView expects.
                add_mult.removeItem(index, true);
            }
        });
        add_mult.setItemClickCallback(new MultiPictureView.ItemClickCallback() {
            @Override
            public void onItemClicked(@NotNull View v, int index, @NotNull ArrayList<String> datas) {
                // Opens the single-picture viewer with the URI of the tapped item.
                Intent picture_intent = new Intent(mActivity, SingePicShowActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("album_singe_uri", datas.get(index));
                picture_intent.putExtras(bundle);
                startActivity(picture_intent);
            }
        });
    }


    private void initTypeDialog() {
        album_select = new ConfirmAlbumWindow(mActivity);
        album_select.setOne_select(getResources().getString(R.string.take_photo));
        album_select.setTwo_select(getResources().getString(R.string.album));
        album_select.setName(getResources().getString(R.string.upload_type));
        album_select.setOnPopClickListenner(new ConfirmAlbumWindow.OnPopClickListenner() {
            @Override
            public void onClick(View v) {
                // The first option requests camera permission and the second storage permission;
                // on success PermissionGen calls takePhoto or photoAlbum.
                switch (v.getId()) {
                    case R.id.popu_select_one:
                        PermissionTools.tryCameraPerm(mActivity);
                        break;
                    case R.id.popu_select_two:
                        PermissionTools.tryWRPerm(mActivity);
                        break;
                    default:
                        break;
                }

            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are ignored unless RESULT_OK, so a cancelled picker leaves all earlier choices
        // unchanged.
        if (resultCode == RESULT_OK)
            switch (requestCode) {
                case PALCE:
                    office_id = data.getStringExtra("id_tag");
                    office_name = data.getStringExtra("name_tag");
                    GoodBean goodBean = data.getParcelableExtra("object_tag");
                    good_name = goodBean.getGoodsname();
                    // Shows place and item together. For example, office "Lab" and goods "Lamp"
                    // display as "Lab(Lamp)".
                    select_dep.setText(StringUtils.getTextJoint("%1$s(%2$s)", office_name, good_name));
                    good_id = goodBean.getGoodsid();
                    break;
                case CONTENT:
                    String content = data.getExtras().getString("content");
                    trouble_content.setText(content);
                    break;
                case 1003:
                    // The camera writes to the static FileCamera.photo_camera path; addMult
                    // ignores it if that path is null.
                    addMult(FileCamera.photo_camera);
                    break;
                case 1004:
                    ArrayList<Photo> photos = data.getParcelableArrayListExtra("album_tag");
                    // A null or empty album result adds nothing.
                    if (photos == null) {
                        return;
                    }
                    if (photos.size() == 0) {
                        return;
                    }
                    setMultList(photos);
                    break;
                case 1101:
                    // A department without maintainers is complete at once (deal_user 0). One with
                    // maintainers sets deal_user to -1 and opens the maintainer list, so
                    // submission stays blocked until a name is picked.
                    DepTag tag = data.getParcelableExtra("object_tag");
                    dep_id = tag.getId();
                    if (StringJudge.isEmpty(tag.getMaintainAdmin())) {
                        deal_user = 0;
                        dep_choice.setText(tag.getName());
                        return;
                    } else {
                        dep_choice.setText(tag.getName());
                        deal_user = -1;
                        depUsers = tag.getMaintainAdmin();
                        initData();
                    }
                    break;
            }
    }

    /**
     * 获取收发件人名称集合并弹出选择
     */
    private void initData() {
        // The list is rebuilt from depUsers in the same order, so a popup position indexes
        // straight into depUsers.
        txts.clear();
        for (DepUser user : depUsers) {
            txts.add(user.getUsername());
        }
        closeKeyWord();
        cpwListView.setDatas(txts);
        cpwListView.showAtCenter();
    }


    private void initDialog() {
        cpwListView = new CPWListView(mActivity);
        cpwListView.setOnPopClickListenner(new CPWListView.OnPopClickListenner() {
            @Override
            public void onClick(int position) {
                // Appends the picked maintainer to the department label. For example, "Repairs"
                // plus user "Wang" becomes "Repairs(Wang)", shown in dark text. A later re-pick
                // appends to the already-joined label.
                String dep_txt = dep_choice.getText().toString();
                // ConvertObjtect turns the user id into the int that is sent as the handler in
                // request slot 1.
                deal_user = ConvertObjtect.getInstance().getInt(depUsers.get(position).getUserid());
                dep_choice.setText(StringUtils.getTextJoint("%1$s(%2$s)", dep_txt, depUsers.get(position).getUsername()));
                dep_choice.setTextColor(Color.rgb(24, 24, 24));
                cpwListView.dismiss();
            }
        });
    }

    @OnClick(R.id.maintain_dep_choice)
    void setDep() {
        // Asks ChoiceTagActivity for a department with class and operator ids "0"; the pick
        // returns under code 1101.
        Intent dep_intent = new Intent(mActivity, ChoiceTagActivity.class);
        dep_intent.putExtra("class_id", "0");
        dep_intent.putExtra("opear_id", "0");
        dep_intent.putExtra("type_tag", true);
        startActivityForResult(dep_intent, 1101);
    }


    /**
     * 添加照片
     *
     * @param file_path 文件路径
     */
    public void addMult(String file_path) {
        // A null path is skipped, so a failed capture adds no empty thumbnail.
        if (file_path == null) {
            return;
        }
        add_mult.addItem(file_path);
    }

    /**
     * 添加照片List
     */
    public void setMultList(List<Photo> list) {
        // Null entries in the album result are skipped one by one rather than ending the loop.
        for (Photo p : list) {
            if (p == null) {
                continue;
            }
            addMult(p.getPath());
        }
    }

    /**
     * Called by PermissionGen once camera permission is granted for code 1003; the capture result
     * returns to onActivityResult under the same code.
     */
    @PermissionSuccess(requestCode = 1003)
    private void takePhoto() {
        FileCamera takenPhoto = new FileCamera(mActivity);
        startActivityForResult(takenPhoto.takeCamera(), 1003);
    }

    /**
     * Called once storage permission is granted for code 1004; opens the album in multi-select
     * mode, starting at index 0.
     */
    @PermissionSuccess(requestCode = 1004)
    private void photoAlbum() {
        //手机相册
        Intent intent1 = new Intent(mActivity, AlbumOneActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("index", 0);
        bundle.putBoolean("single", false);
        intent1.putExtras(bundle);
        startActivityForResult(intent1, 1004);
    }

    /**
     * Permission denial only shows a toast; nothing is launched.
     */
    @PermissionFail(requestCode = 1003)
    private void showCamere() {
        Toast.makeText(getApplicationContext(), R.string.permission_fail_camere, Toast.LENGTH_SHORT).show();
    }

    @PermissionFail(requestCode = 1004)
    private void showTip1() {
        Toast.makeText(getApplicationContext(), R.string.permission_fail_album, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding is required; without it the @PermissionSuccess and @PermissionFail methods
        // are never called.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    public class MyAsyncTask extends AsyncTask<String, Integer, Void> {

        @Override
        protected Void doInBackground(String... params) {
            if (isCancelled()) {
                return null;
            }
            int y = 0;
            for (String uri : add_mult.getList()) {
                Photo photo = new Photo();
                y++;
                String name = String.valueOf(System.currentTimeMillis()) + String.valueOf(y);
                photo.setFileName(name + ".jpg");
                photo.setPath(uri);
                photo_list.add(photo);
            }

            if (!StringJudge.isEmpty(photo_list)) {
                name_s = Base64Utils.getZipTitleNotice(photo_list);
                content_s = Base64Utils.filesToZipBase64Notice(photo_list);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog("");
        }
    }

    /**
     * 维修部门获取
     */
    public void getMaintainSectoin() {
        // Requests the department list with class and operator ids 0. The activity itself is the
        // Retrofit callback, so onResponse or onFailure dismisses the progress dialog shown here.
        ReqEnv reqEnv = new ReqEnv();
        ReqBody body = new ReqBody();
        MaintainGetSectionReq sectionReq = new MaintainGetSectionReq();
        sectionReq.setClassid(0);
        sectionReq.setOpearid(0);
        body.maintainGetSectionReq = sectionReq;
        reqEnv.body = body;
        RetrofitGenerator.getWeatherInterfaceApi().maintain_get_section(reqEnv).enqueue(this);
        showProgressDialog("");
    }

    private void send() {
        if (isSend()) {
            // Array layout: [0] session key, [1] handler id, [2] fault time, [3] content, [5] user
            // name, [6] place, [8] item, [12] department id. Slots 4, 7 and 9 are fixed blanks or
            // zeros, and slots 10 and 11 are filled by extraRunnable.
            Object[] objects = new Object[]{Base.user.getSession_key(), deal_user, dateBean.getValue(),
                    repair_content, "", Base.user.getName(), office_name, 0, good_name, 0, "", "",
                    dep_id};
            ParamsTask paramsTask = new ParamsTask(objects, "add_LogisticsMaintenance", "add_LogisticsMaintenance");
            // The task carries extraRunnable, whose onExecute gets this array and returns it with
            // the photo slots written before the named call is made.
            ExtraRunTask task = new ExtraRunTask(paramsTask);
            task.setExtraRunnable(extraRunnable);
            execute(task);
            showProgressDialog("");
        }
    }

    private boolean isSend() {
        // The department is checked before the text fields are read. The trimmed field text is
        // stored into repair_content, office_name and good_name, which send() then places in the
        // request.
        if (StringJudge.isEmpty(dep_id)) {
            toast("请选择报修部门");
            return false;
        }
        repair_content = trouble_content.getText().toString().trim();
        office_name = site_edit.getText().toString().trim();
        good_name = good_name_edit.getText().toString().trim();

        if (TextUtils.isEmpty(repair_content)) {
            toast("请输入维修备注");
            return false;
        }
        if (TextUtils.isEmpty(office_name)) {
            toast("请输入地点");
            return false;
        }

        // Catches a department that has maintainers when none was picked, for example after the
        // maintainer popup was dismissed.
        if (deal_user == -1) {
            toast("未选择维修人员！重新选择报修部门");
            return false;
        }

        if (TextUtils.isEmpty(good_name)) {
            toast("请输入维修物品");
            return false;
        }
        return true;
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        if (response.code() == 500) {
            toastShow("数据出差了");
        }
        if (!isActivity()) return;
        dismissProgressDialog();
        ResEnv resEnv = response.body();
        // The log tag is the last "/"-separated segment of the request's header text.
        List<String> str_list = StringUtils.getListToString(call.request().headers().toString().trim(), "/");
        String tag = str_list.get(str_list.size() - 1);
        if (resEnv != null) {
            ResBody body = resEnv.body;
            // Only the department-list reply is handled; other bodies pass without any action.
            if (body.maintainGetSectionRes != null) {
                String s = body.maintainGetSectionRes.result;

                Logger.e(StringUtils.getTextJoint("%1$s:\n%2$s", tag, s));
                MainRes mainRes = gson.fromJson(s, MainRes.class);
            }
        } else {
            Logger.e(tag + "---ResEnv:null");
        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        if (!isActivity()) return;
        Logger.e("onFailure  :" + call.request().headers().toString());
        toast(R.string.fail_do_not);
        dismissProgressDialog();
    }

    @Override
    public boolean isActivity() {
        // The activity counts as active only when the top activity's name matches this class's
        // simple name.
        return AppLess.isTopActivy(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        // A running MyAsyncTask is cancelled with interruption when the screen pauses.
        if (mtask != null && mtask.getStatus() == AsyncTask.Status.RUNNING) {
            mtask.cancel(true);

        }
    }

}
