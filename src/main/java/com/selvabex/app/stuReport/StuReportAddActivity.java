/*
 * Screen for adding one student report entry, in which the entry's content type builds the form
 * rows, photos are uploaded one by one before submitting, and the final add request is sent.
 * onCreate builds the recycler and its adapter first, then the rows from the launching Intent,
 * then the toolbar whose submit item runs addContent. A camera or album result goes to
 * MyAsyncTask, which encodes the files to Base64 on a worker thread and then starts one save_img
 * call per image. Each upload reply appends the returned image to the row recorded by the
 * adapter's addMulti callback, and the shared counter num decides when the progress dialog closes.
 * The image calls and the final add call share one Retrofit callback, so onResponse tells them
 * apart by which result field of the reply body is set.
 */
package com.selvabex.app.stuReport;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.selvabex.app.album.AlbumOneActivity;
import com.selvabex.app.bean.BaseRes;
import com.selvabex.app.bean.KeyValue;
import com.selvabex.app.bean.TermBean;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.SaveImgReq;
import com.selvabex.app.net.stuReport.StuReportAddReq;
import com.selvabex.app.stuReport.adapter.StuReportAddAdapter;
import com.selvabex.app.stuReport.bean.MenuBean;
import com.selvabex.app.stuReport.bean.StuReportRes;
import com.selvabex.base.Base;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.db.UserPreferences;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.ConvertObjtect;
import com.selvabex.final_tag.FileCamera;
import com.selvabex.final_tag.Photo;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.final_tag.StringUtils;
import com.selvabex.final_tag.ZoomImage;
import com.selvabex.jpush.Logger;
import com.selvabex.json.JsonParser;
import com.selvabex.newcity.R;
import com.selvabex.permission.PermissionFail;
import com.selvabex.permission.PermissionGen;
import com.selvabex.permission.PermissionSuccess;
import com.selvabex.recycerview.RecycleViewDivider;
import com.selvabex.view.SQToolBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Serves as the Retrofit callback for both the save_img and the stu_report_add requests it
 * enqueues.
 */
public class StuReportAddActivity extends BaseActivity implements retrofit2.Callback<ResEnv> {
    private static final String TAG = "StuReportAddActivity";
    private RecyclerView recyclerView;
    private StuReportAddAdapter adapter;
    /**
     * Column description from the "data" extra; its content type drives both the form layout in
     * getData and the image check in addContent.
     */
    private MenuBean bean;
    private String menu_id;
    private TermBean termBean;
    private List<KeyValue> keyValueList = new ArrayList<KeyValue>();
    private MyAsyncTask mtask;
    //多图上传
    private int position_index;
    private KeyValue multi_bean;
    /**
     * Number of upload replies still expected; set to the image count in the background step and
     * lowered per reply in onResponse.
     */
    private int num = 0;
    /**
     * Filled on the worker thread in doInBackground and read on the main thread in onPostExecute,
     * so a second run clears the previous batch.
     */
    private List<String> base64_list = new ArrayList<String>();
    private TermBean selcet_termbean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_recycler);
        // Defaults to the term stored in preferences; a 1101 result replaces it, and addContent
        // stops silently while it is null.
        selcet_termbean = new TermBean(UserPreferences.getInstance().getTermName(), UserPreferences.getInstance().getTermId());
        // Must run before getData, which hands the rows to the adapter created here.
        initRecycler();
        getData();
        initSQToolbar();
    }


    private void getData() {
        Intent intent = getIntent();
        menu_id = intent.getStringExtra("id");
        bean = intent.getParcelableExtra("data");
        termBean = intent.getParcelableExtra("date");
        // Splits the content type on "_": the first part picks the layout and an optional second
        // part tunes it, e.g. "images_4" gives type "images" with a limit of 4, and plain "images"
        // falls back to 9.
        List<String> s = StringUtils.getListToString(bean.getContenttype(), "_");
        String type = s.get(0);//栏目类型
        int images_c = s.size() == 1 ? 9 : ConvertObjtect.getInstance().getInt(s.get(1));
        keyValueList.clear();
        // "list" and "single" build the same rows: an optional title row when the second part is
        // "title" (case ignored), a required content row, then an images row limited to 9. Any
        // other type leaves the form empty.
        switch (type) {
            case "images": {//只有图片
                KeyValue bean = new KeyValue(101);
                bean.setType("images");
                bean.setRes_image(images_c);
                bean.setName(this.bean.getContentname());
                keyValueList.add(bean);
                break;
            }
            case "list": {//列表
                if (s.size() != 1) {
                    if (s.get(1).equalsIgnoreCase("title")) {
                        //加入标题
                        KeyValue title = new KeyValue(107);
                        title.setType("title");
                        title.setName("标题");
                        title.setKey("请填写标题");
                        title.setValue("");
                        keyValueList.add(title);
                    }
                }
                //内容
                KeyValue bean1 = new KeyValue(103);
                bean1.setType("content");
                bean1.setName(this.bean.getContentname());
                bean1.setKey("请填写内容");
                bean1.setValue("");
                keyValueList.add(bean1);
                //多图
                bean1 = new KeyValue(101);
                bean1.setType("images");
                bean1.setRes_image(9);
                bean1.setName(this.bean.getContentname());
                keyValueList.add(bean1);
                break;
            }
            case "single": {//单张图片
                if (s.size() != 1) {
                    if (s.get(1).equalsIgnoreCase("title")) {
                        //加入标题
                        KeyValue title = new KeyValue(107);
                        title.setType("title");
                        title.setName("标题");
                        title.setKey("请填写标题");
                        title.setValue("");
                        keyValueList.add(title);
                    }
                }
                //内容
                KeyValue bean1 = new KeyValue(103);
                bean1.setType("content");
                bean1.setName(this.bean.getContentname());
                bean1.setKey("请填写内容");
                bean1.setValue("");
                keyValueList.add(bean1);
                bean1 = new KeyValue(101);
                bean1.setType("images");
                bean1.setRes_image(9);
                bean1.setName(this.bean.getContentname());
                keyValueList.add(bean1);
                break;
            }
        }

        // The adapter receives this same list object, so the rows it edits are the ones addContent
        // later reads back through getDataList.
        adapter.setDataList(keyValueList);
        adapter.setLoadState(3);
    }


    public void initSQToolbar() {
        toolbar.setTitle("添加编辑");
        toolbar.addMenuText(1, "提交");
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View v, int Position) {
                closeKeyWord();//隐藏软键盘
                addContent();
            }
        });
    }

    /**
     * The adapter's addMulti callback only records which images row is being filled; the actual
     * picking is started elsewhere and comes back through onActivityResult.
     */
    public void initRecycler() {
        recyclerView = (RecyclerView) findViewById(R.id.public_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecycleViewDivider(
                mActivity, LinearLayoutManager.HORIZONTAL, 1, getResources()
                .getColor(R.color.gray)));
        adapter = new StuReportAddAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setSealChoice(new StuReportAddAdapter.SealChoice() {
            @Override
            public void addMulti(KeyValue bean, int position) {
                position_index = position;
                multi_bean = bean;
            }
        });

    }


    /**
     * Request codes 1003 and 1004 match the ones used by takePhoto and photoAlbum; any result
     * other than RESULT_OK is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The camera writes a single file whose path FileCamera keeps, so only that one
                // path is encoded.
                case 1003:
                    showProgressDialog("");
                    mtask = new MyAsyncTask();
                    mtask.execute(FileCamera.photo_camera);

                    break;
                case 1004:
                    ArrayList<Photo> photosAlbum = data.getParcelableArrayListExtra("album_tag");
                    // An empty or missing selection returns before the progress dialog is shown,
                    // so nothing is left open.
                    if (photosAlbum == null)
                        return;
                    if (photosAlbum.size() == 0)
                        return;
                    Logger.e(photosAlbum.get(0).getPath());
                    List<String> list = new ArrayList<String>();
                    for (Photo photo : photosAlbum) {
                        if (photo == null)
                            continue;
                        list.add(photo.getPath());
                    }
                    showProgressDialog("");
                    mtask = new MyAsyncTask();
                    mtask.execute(StringUtils.arraysToList(list));
                    break;
                // Replaces the default term chosen in onCreate with the one returned by the
                // picker.
                case 1101:
                    selcet_termbean = data.getParcelableExtra("data");
                    break;
            }
        }
    }

    /**
     * Reads the rows back from the adapter, checks the required fields, and enqueues one add
     * request, whose reply is handled in onResponse.
     */
    public void addContent() {
        List<KeyValue> dataList = adapter.getDataList();
        List<String> images = new ArrayList<>();//图片数组
        String content = "";
        // Without a title row, the column name is used as the title.
        String title = bean.getContentname();
        for (KeyValue keyValue : dataList) {
            // A blank content or title row stops the submit with a toast; an images row just takes
            // its current list of uploaded images.
            switch (keyValue.getType()) {
                case "images":   //图片
                    images = keyValue.getListValue();
                    break;
                case "content": //内容
                    if (StringJudge.isEmpty(keyValue.getValue())) {
                        toast("内容为必填项");
                        return;
                    }
                    content = keyValue.getValue();
                    break;
                case "title"://标题
                    if (StringJudge.isEmpty(keyValue.getValue())) {
                        toast("标题为必填项");
                        return;
                    }
                    title = keyValue.getValue();
                    break;
            }
        }
        // Images are required only when the content type has a second part, e.g. "list_title" or
        // "images_4" with no uploaded image is rejected, while plain "list" is not.
        List<String> s = StringUtils.getListToString(bean.getContenttype(), "_");
        if (s.size() != 1) {//栏目要求填写
            if (StringJudge.isEmpty(StringUtils.arraysToString(images, ","))) {
                toast("图片为必填项");
                return;
            }
        }

        if (selcet_termbean==null)
            return;


        ReqEnv reqEnv = new ReqEnv();
        ReqBody reqBody = new ReqBody();
        StuReportAddReq stuReportAddReq = new StuReportAddReq();
        // The term id sent comes from the "date" extra, and the student id from the logged-in
        // user; id 0 is always sent.
        stuReportAddReq.setTermid(ConvertObjtect.getInstance().getInt(termBean.getId()));
        stuReportAddReq.setStu_id(ConvertObjtect.getInstance().getInt(Base.user.getUser_id()));
        stuReportAddReq.setId(0);

        stuReportAddReq.setContentid(bean.getContentid());
        stuReportAddReq.setTitle(title);
        stuReportAddReq.setContent(StringUtils.upJson(content));
        // Uploaded image values are joined with commas into one field.
        stuReportAddReq.setImagefile(StringUtils.arraysToString(images, ","));

        reqBody.stuReportAddReq = stuReportAddReq;
        reqEnv.body = reqBody;
        RetrofitGenerator.getWeatherInterfaceApi().stu_report_add(reqEnv).enqueue(this);
        Logger.e(reqEnv.toString());

    }


    /**
     * Sends one Base64 image as a jpg; several calls can be in flight at once, and each reply is
     * counted down through num in onResponse.
     */
    private void saveImg(String base64) {
        ReqEnv reqEnv = new ReqEnv();
        ReqBody reqBody = new ReqBody();
        SaveImgReq saveImgReq = new SaveImgReq();
        saveImgReq.setImage_file(base64);
        saveImgReq.setFileext("jpg");
        reqBody.saveImgReq = saveImgReq;
        reqEnv.body = reqBody;
        RetrofitGenerator.getWeatherInterfaceApi().save_img(reqEnv).enqueue(this);
        Logger.e(reqEnv.toString());
    }

    /**
     * Ignored unless this screen is still the top activity.
     */
    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        if (!isActivity())
            return;
        // An image reply leaves the dialog to the count below.
        if (response.body() == null || response.body().body.saveImgRes == null) dismissProgressDialog();
        // A 500 status only shows a toast; handling then goes on with whatever body was parsed.
        if (response.code() == 500) {
            toast("数据出差了");
        }
        ResEnv res = response.body();
        // Takes the last "/"-separated part of the request header text; it is used only as a label
        // in the log lines.
        List<String> list = StringUtils.getListToString(call.request().headers().toString().trim(), "/");
        String detail = list.get(list.size() - 1);

        if (res != null) {
            ResBody body = res.body;
            // An add result whose parsed result equals "true" (case ignored) returns RESULT_OK to
            // the caller and closes the screen; otherwise the error code extracted from the raw
            // JSON is shown.
            if (body.stuReportAddRes != null) {
                String result = body.stuReportAddRes.result;
                Logger.e(StringUtils.getTextJoint("%1$s:\n%2$s", detail, result));
                StuReportRes addRes = gson.fromJson(result, StuReportRes.class);
                if (addRes.getResult().equalsIgnoreCase("true")) {
                    toast("添加成功");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    toastShow(JsonParser.getErrorCode(result));
                }
            }
            if (body.saveImgRes != null) {
                String result = body.saveImgRes.result;
                Logger.e(StringUtils.getTextJoint("%1$s:\n%2$s", detail, result));
                BaseRes baseRes = gson.fromJson(result, BaseRes.class);
                if (baseRes.getResult().equalsIgnoreCase("true")) {
                    // Adds the stored image to the recorded images row and refreshes only that
                    // row, passing the item as the change payload.
                    multi_bean.getListValue().add(baseRes.getImg());
                    adapter.notifyItemChanged(position_index, multi_bean);
                } else {
                    toastShow(baseRes.getError_code());
                }

                // The reply that finds num at 1 closes the dialog, and each earlier one lowers the
                // count, e.g. for 3 images num goes from 3 to 2, then to 1, and the third reply
                // dismisses.
                if (num == 1) {
                    dismissProgressDialog();
                } else {
                    num--; //异步图片数量减一
                }

            }

        } else {
            Logger.e(detail + "---ResEnv:" + "null");
        }
    }

    /**
     * Any failed call, upload or add, closes the dialog at once even if other uploads are still
     * pending.
     */
    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        if (!isActivity())
            return;
        Logger.e("onFailure" + "  :" + call.request().headers().toString());
        dismissProgressDialog();
        toast(R.string.fail_do_not);
    }

    /**
     * Compares the top activity against TAG, so TAG has to stay equal to this class's name check.
     */
    @Override
    public boolean isActivity() {
        return AppLess.isTopActivy(TAG);
    }

    /**
     * Runs through PermissionGen once the camera permission for request 1003 is granted; the
     * result comes back as 1003 in onActivityResult.
     */
    @PermissionSuccess(requestCode = 1003)
    private void takePhoto() {
        FileCamera fileCamera = new FileCamera(mActivity);
        startActivityForResult(fileCamera.takeCamera(), 1003);
    }

    /**
     * 从相册选择照片（可多选）
     */
    @PermissionSuccess(requestCode = 1004)
    private void photoAlbum() {
        // Opens the album picker in multi-select mode starting at index 0; the chosen photos come
        // back under "album_tag" with request code 1004.
        Intent intent = new Intent(mActivity, AlbumOneActivity.class);
        Bundle extras = new Bundle();
        extras.putInt("index", 0);
        extras.putBoolean("single", false);
        intent.putExtras(extras);
        startActivityForResult(intent, 1004);
    }

    /**
     * Called through PermissionGen when the permission for 1003 is refused; it only shows a toast.
     */
    @PermissionFail(requestCode = 1003)
    private void showCamere() {
        Toast.makeText(getApplicationContext(), R.string.permission_fail_camere, Toast.LENGTH_SHORT).show();
    }

    @PermissionFail(requestCode = 1004)
    private void showTip1() {
        Toast.makeText(getApplicationContext(), R.string.permission_fail_album, Toast.LENGTH_SHORT).show();
    }

    /**
     * Forwarding is what lets PermissionGen call the methods annotated with PermissionSuccess and
     * PermissionFail.
     */
    @Override // 不要忘了回调给 PermissionGen 进行自动处理权限回调
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a task that is still running is cancelled, when the screen is destroyed. Its
        // background step checks for cancellation once, at the start.
        if (mtask != null && mtask.getStatus() == AsyncTask.Status.RUNNING) {
            mtask.cancel(true);
        }
    }

    /**
     * Inner class, so it writes straight into the activity's num and base64_list.
     */
    public class MyAsyncTask extends AsyncTask<String, Integer, Void> {
        @Override
        protected Void doInBackground(String... params) {
            // Cancellation is only looked at here; once encoding has started, every path is
            // processed.
            if (isCancelled()) {
                return null;
            }
            List<String> list = Arrays.asList(params);
            base64_list.clear();
            // num ends equal to the number of encoded images, which is the number of upload
            // replies onResponse will wait for.
            num = 0;
            for (String text : list) {
                base64_list.add(ZoomImage.fileToBase64Str(text));
                num++;
            }
            return null;
        }

        /**
         * Runs on the main thread after encoding; an empty batch only shows a toast and starts no
         * upload.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (StringJudge.isEmpty(base64_list)) {
                toastShow("没有数据");
            }
            // One save_img request per encoded image, all enqueued at once.
            for (String text : base64_list) {
                saveImg(text);
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

}
