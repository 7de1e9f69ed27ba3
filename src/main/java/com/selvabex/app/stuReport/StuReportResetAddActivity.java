/*
 * Lets a student edit or delete one report entry: editable rows are rebuilt from launch extras and
 * the result is sent to the server. getData splits the "type" extra on "_" to choose which title,
 * content and image rows the adapter shows, and addContent checks those rows before posting an add
 * request. Picked or captured photos are Base64-encoded in MyAsyncTask, uploaded one request each,
 * and each returned image is appended to the row the adapter last reported through addMulti. Every
 * request uses this activity as its callback, so onResponse tells replies apart by which result
 * field of the body is set.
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
import android.widget.Button;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.selvabex.app.album.AlbumOneActivity;
import com.selvabex.app.bean.BaseRes;
import com.selvabex.app.bean.KeyValue;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.SaveImgReq;
import com.selvabex.app.net.stuReport.StuReportAddReq;
import com.selvabex.app.net.stuReport.StuReportDelReq;
import com.selvabex.app.stuReport.adapter.StuReportAddAdapter;
import com.selvabex.app.stuReport.bean.StuReportRes;
import com.selvabex.base.Base;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.dialog.ConfirmContentWindow;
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
import retrofit2.Callback;
import retrofit2.Response;

public class StuReportResetAddActivity extends BaseActivity implements Callback<ResEnv> {
    private final static String TAG = StuReportResetAddActivity.class.getSimpleName();
    public RecyclerView recyclerView;
    @Bind(R.id.public_recycler_button)
    Button button;

    private StuReportAddAdapter adapter;
    /**
     * Rows handed to the adapter; getData clears it before refilling, so calling getData again
     * does not duplicate rows.
     */
    private List<KeyValue> keyValueList = new ArrayList<>();

    private ConfirmContentWindow confirmContentWindow;//提示框

    // 传递过来的数据
    private String list_id;
    private String listTitle;
    private String list_content;
    private String list_images;
    private String content_id;
    private String term_id;
    private String content_type;

    /**
     * Number of images in the current upload batch; doInBackground sets it, and each image reply
     * counts it down until the last one closes the progress dialog.
     */
    private int num = 0;
    /**
     * Base64 strings of the current batch, refilled by each MyAsyncTask run and read back on the
     * main thread in onPostExecute.
     */
    private List<String> base64_list = new ArrayList<>();
    private MyAsyncTask mtask;

    /**
     * Row and adapter position reported by the adapter's addMulti callback; image replies append
     * to this row's list and refresh this position, so both must be set before a reply arrives.
     */
    private KeyValue multi_bean;
    private int position_index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_recycler_button);
        initDialog();
        // initRecycler must run before getData, which hands the rows to the adapter created there.
        initRecycler();
        getData();
        initSQToolbar();
        initView();
    }

    // 获取参数
    private void getData() {
        // class_id becomes the record id used by both add and delete, while type_id and id are
        // sent only with the add request.
        Intent intent = getIntent();
        list_id = intent.getStringExtra("class_id");
        listTitle = intent.getStringExtra("title");
        list_content = intent.getStringExtra("content");
        list_images = intent.getStringExtra("imagefile");

        content_id = intent.getStringExtra("type_id");
        term_id = intent.getStringExtra("id");
        content_type = intent.getStringExtra("type");
        Logger.e(content_type);
        // The first "_" part of type picks the row layout; an optional second part is either the
        // number given to setRes_image or "title". For example "images_3" gives one images row
        // with 3, "images" alone gives 9, and "single_title" gives title, content and images rows
        // with 9.
        List<String> search_list_type = StringUtils.getListToString(content_type, "_");
        int length = search_list_type.size();
        // index_image is parsed for every type, though only the images case uses it.
        int index_image = length == 1 ? 9 : ConvertObjtect.getInstance().getInt(search_list_type.get(1));
        keyValueList.clear();
        // A first part other than images, list or single adds no rows, so the adapter gets an
        // empty list.
        switch (search_list_type.get(0)) {
            case "images":
                KeyValue keyValue_images = new KeyValue(101);
                keyValue_images.setType("images");
                keyValue_images.setRes_image(index_image);
                keyValue_images.setName(listTitle);
                // The stored images are a comma-separated string; when it is empty no list is set
                // on the row here.
                if (!StringJudge.isEmpty(list_images)) {
                    keyValue_images.setListValue(StringUtils.getListToString(list_images, ","));
                }
                keyValueList.add(keyValue_images);
                break;
            case "list":
                // The list and single cases build the same rows; a title row goes first only when
                // the suffix equals "title", ignoring case.
                if (!(length == 1)) {
                    if (search_list_type.get(1).equalsIgnoreCase("title")) {
                        KeyValue keyValue_title = new KeyValue(107);
                        keyValue_title.setType("title");
                        keyValue_title.setName("标题");
                        keyValue_title.setKey("请填写标题");
                        keyValue_title.setValue(listTitle);
                        keyValueList.add(keyValue_title);
                    }
                }
                KeyValue keyValue_content_2 = new KeyValue(103);
                keyValue_content_2.setType("content");
                keyValue_content_2.setName(listTitle);
                keyValue_content_2.setKey("请填写内容");
                keyValue_content_2.setValue(list_content);
                keyValueList.add(keyValue_content_2);

                KeyValue keyValue_images_l = new KeyValue(101);
                keyValue_images_l.setType("images");
                keyValue_images_l.setRes_image(9);
                keyValue_images_l.setName(listTitle);
                if (!StringJudge.isEmpty(list_images)) {
                    keyValue_images_l.setListValue(StringUtils.getListToString(list_images, ","));
                }
                keyValueList.add(keyValue_images_l);
                break;
            case "single":
                if (!(length == 1)) {
                    if (search_list_type.get(1).equalsIgnoreCase("title")) {
                        KeyValue keyValue_title = new KeyValue(107);
                        keyValue_title.setType("title");
                        keyValue_title.setName("标题");
                        keyValue_title.setKey("请填写标题");
                        keyValue_title.setValue(listTitle);
                        keyValueList.add(keyValue_title);
                    }
                }
                KeyValue keyValue_content = new KeyValue(103);
                keyValue_content.setType("content");
                keyValue_content.setName(listTitle);
                keyValue_content.setKey("请填写内容");
                keyValue_content.setValue(list_content);
                keyValueList.add(keyValue_content);

                KeyValue keyValue_images_s = new KeyValue(101);
                keyValue_images_s.setType("images");
                keyValue_images_s.setRes_image(9);
                keyValue_images_s.setName(listTitle);
                if (!StringJudge.isEmpty(list_images)) {
                    keyValue_images_s.setListValue(StringUtils.getListToString(list_images, ","));
                }
                keyValueList.add(keyValue_images_s);
                break;
        }

        adapter.setDataList(keyValueList);
        adapter.setLoadState(3);
    }

    // 初始化标题
    public void initSQToolbar() {
        // The toolbar's single menu item submits: the keyboard is closed, then addContent
        // validates and sends the rows.
        toolbar.setTitle("添加编辑");
        toolbar.addMenuText(1, "提交");
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {

            @Override
            public void onClick(View v, int menu_id) {
                closeKeyWord();
                addContent();
            }
        });
    }

    /**
     * Only the dialog's OK button triggers deletion; other clicks on the window are ignored here.
     */
    private void initDialog() {
        confirmContentWindow = new ConfirmContentWindow(mActivity);
        confirmContentWindow.setOnPopClickListenner(new ConfirmContentWindow.OnPopClickListenner() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.pop_dialog_ok:
                        stuReportDel();
                        break;
                }
            }
        });
    }

    private void initView() {
        button.setVisibility(View.VISIBLE);
        button.setText("删除");
    }

    /**
     * The bottom button is relabelled in initView; tapping it only asks for confirmation, and
     * stuReportDel runs from the dialog's OK button.
     */
    @OnClick(R.id.public_recycler_button)
    void setButton() {
        confirmContentWindow.setTitle_s("提示", "是否删除本条记录", "确定");
        confirmContentWindow.showAtCenter();
    }

    public void initRecycler() {
        recyclerView = (RecyclerView) findViewById(R.id.public_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecycleViewDivider(mActivity,
                LinearLayoutManager.HORIZONTAL, 1,
                getResources().getColor(R.color.gray)));

        adapter = new StuReportAddAdapter(mActivity);
        recyclerView.setAdapter(adapter);
        // The adapter reports which image row the user is adding to; the row and position are kept
        // for the upload replies in onResponse.
        adapter.setSealChoice(new StuReportAddAdapter.SealChoice() {
            @Override
            public void addMulti(KeyValue bean, int position) {
                position_index = position;
                multi_bean = bean;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled camera or album picks do nothing.
        if (resultCode == RESULT_OK) {
            // Request codes match those used by takePhoto and photoAlbum: 1003 encodes the single
            // file the camera wrote to FileCamera.photo_camera, 1004 encodes every non-null path
            // returned by the album screen.
            switch (requestCode) {
                case 1003:
                    showProgressDialog("");
                    mtask = new MyAsyncTask();
                    mtask.execute(FileCamera.photo_camera);
                    break;
                case 1004:
                    // An album result with no data, no list or an empty list starts no encoding
                    // and shows no progress dialog.
                    if (data == null) {
                        return;
                    }
                    ArrayList<Photo> photos = data.getParcelableArrayListExtra("album_tag");
                    if (photos == null) {
                        return;
                    }
                    if (photos.size() == 0) {
                        return;
                    }
                    Logger.e(photos.get(0).getPath());
                    List<String> list = new ArrayList<>();
                    for (Photo photo : photos) {
                        if (photo == null) {
                            continue;
                        }
                        list.add(photo.getPath());
                    }
                    showProgressDialog("");
                    mtask = new MyAsyncTask();
                    mtask.execute(StringUtils.arraysToList(list));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reads the edited values back from the adapter rather than the fields filled by getData, so
     * what the user typed is what gets sent.
     */
    public void addContent() {
        List<KeyValue> list = adapter.getDataList();
        List<String> photo_list = new ArrayList<>();
        for (KeyValue entry : list) {
            // A missing title or content stops the submit with a toast; for images, the loop keeps
            // the list of the last images row it sees.
            switch (entry.getType()) {
                case "images":
                    photo_list = entry.getListValue();
                    break;
                case "title":
                    if (StringJudge.isEmpty(entry.getValue())) {
                        toast("标题为必填项");
                        return;
                    }
                    listTitle = entry.getValue();
                    break;
                case "content":
                    if (StringJudge.isEmpty(entry.getValue())) {
                        toast("内容为必填项");
                        return;
                    }
                    list_content = entry.getValue();
                    break;
            }
        }

        List<String> search_list_type = StringUtils.getListToString(content_type, "_");
        int length = search_list_type.size();
        // Images are required only when the type carries a suffix: "single" may be sent without
        // photos, but "single_title" or "images_3" may not.
        if (length == 1) {
            //类型不带后缀时图片非必填
        } else if (StringJudge.isEmpty(StringUtils.arraysToString(photo_list, ","))) {
            toast("图片为必填项");
            return;
        }
        list_images = StringUtils.arraysToString(photo_list, ",");
        ReqEnv req = new ReqEnv();
        ReqBody body = new ReqBody();
        StuReportAddReq _req = new StuReportAddReq();
        // Numeric extras are converted to ints here, while content_id is sent as the raw string;
        // the student id comes from the logged-in user.
        _req.setTermid(ConvertObjtect.getInstance().getInt(term_id));
        _req.setId(ConvertObjtect.getInstance().getInt(list_id));
        _req.setStu_id(ConvertObjtect.getInstance().getInt(Base.user.getUser_id()));
        _req.setContentid(content_id);
        _req.setTitle(listTitle);//设置报告标题
        _req.setContent(StringUtils.upJson(list_content));
        _req.setImagefile(list_images);
        body.stuReportAddReq = _req;
        req.body = body;
        // The reply reaches onResponse with its stuReportAddRes field set.
        RetrofitGenerator.getWeatherInterfaceApi().stu_report_add(req).enqueue(this);
        Logger.e(req.toString());
    }

    /**
     * Uploads one Base64 image as a jpg; its reply carries saveImgRes, which onResponse uses to
     * append the image and count down num.
     */
    private void saveImg(String img_64) {
        ReqEnv req = new ReqEnv();
        ReqBody body = new ReqBody();
        SaveImgReq img = new SaveImgReq();
        img.setImage_file(img_64);
        img.setFileext("jpg");
        body.saveImgReq = img;
        req.body = body;
        RetrofitGenerator.getWeatherInterfaceApi().save_img(req).enqueue(this);
        Logger.e(req.toString());
    }

    /**
     * Deletes by the same record id the add request uses.
     */
    private void stuReportDel() {
        ReqEnv req = new ReqEnv();
        ReqBody body = new ReqBody();
        StuReportDelReq _stuReportDelReq = new StuReportDelReq();
        _stuReportDelReq.setId(ConvertObjtect.getInstance().getInt(list_id));
        body.stuReportDelReq = _stuReportDelReq;
        req.body = body;
        RetrofitGenerator.getWeatherInterfaceApi().stu_report_del(req).enqueue(this);
        Logger.e(req.toString());
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        // Replies that arrive once this screen is no longer on top are dropped, so no toast, row
        // update or finish happens then.
        if (!isActivity()) return;
        // An image reply leaves the dialog to the count below.
        if (response.body() == null || response.body().body.saveImgRes == null) dismissProgressDialog();
        ResEnv resEnv = response.body();
        // The last "/"-separated piece of the request's header text serves only as a label in the
        // logs.
        List<String> req_list = StringUtils.getListToString(call.request().headers().toString().trim(), "/");
        String req_string = req_list.get(req_list.size() - 1);
        if (resEnv != null) {
            ResBody body = resEnv.body;
            // The three result checks are independent, so one reply body could run more than one
            // branch.
            if (body.stuReportAddRes != null) {
                String result = body.stuReportAddRes.result;
                Logger.e(StringUtils.getTextJoint("%1$s:\n%2$s", req_string, result));
                // The result field is itself a JSON string and is parsed again to read its result
                // flag; anything but "true" shows the server's error code.
                StuReportRes stuReportRes = gson.fromJson(result, StuReportRes.class);
                if (stuReportRes.getResult().equalsIgnoreCase("true")) {
                    toast("添加成功");
                    // RESULT_OK tells the caller the record changed before this screen closes.
                    setResult(RESULT_OK, new Intent());
                    finish();
                } else {
                    toastShow(JsonParser.getErrorCode(result));
                }
            }
            if (body.stuReportDelRes != null) {
                String result = body.stuReportDelRes.result;
                Logger.e(StringUtils.getTextJoint("%1$s:\n%2$s", req_string, result));
                StuReportRes stuReportRes = gson.fromJson(result, StuReportRes.class);
                if (stuReportRes.getResult().equalsIgnoreCase("true")) {
                    toast("删除成功");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    toastShow(JsonParser.getErrorCode(result));
                }
            }
            if (body.saveImgRes != null) {
                String result = body.saveImgRes.result;
                Logger.e(StringUtils.getTextJoint("%1$s:\n%2$s", req_string, result));
                BaseRes save_res = gson.fromJson(result, BaseRes.class);
                if (save_res.getResult().equalsIgnoreCase("true")) {
                    // Appending to multi_bean's list changes the adapter row in place;
                    // notifyItemChanged with the bean as payload redraws only that position.
                    multi_bean.getListValue().add(save_res.getImg());
                    adapter.notifyItemChanged(position_index, multi_bean);
                } else {
                    toastShow(save_res.getError_code());
                }
                // With three images num starts at 3: the first reply lowers it to 2, the second to
                // 1, and the third sees 1 and closes the dialog; uploads the server rejects count
                // the same way.
                if (num == 1) {
                    dismissProgressDialog();
                } else {
                    num--;
                }
            }
        } else {
            // A reply without a body shows its HTTP status code in a toast.
            Logger.e(StringUtils.getTextJoint("%1$s:%2$d", req_string, response.code()));
            toastShow(StringUtils.getTextJoint("数据错误:%1$d", response.code()));
        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        // Any failed request, including one upload within a batch, closes the progress dialog at
        // once.
        if (!isActivity()) return;
        Logger.e("onFailure  :" + call.request().headers().toString());
        dismissProgressDialog();
        toast(R.string.fail_do_not);
    }

    @Override
    public boolean isActivity() {
        // Compares by simple class name, the same value held in TAG.
        return AppLess.isTopActivy(TAG);
    }

    /**
     * 权限申请
     */
    @PermissionSuccess(requestCode = 1003)
    private void takePhoto() {
        // PermissionGen calls this once the permission for request 1003 is granted; the camera
        // result comes back to onActivityResult under the same code.
        Intent intent_photo = new FileCamera(mActivity).takeCamera();//启动相机
        startActivityForResult(intent_photo, 1003);
    }

    @PermissionSuccess(requestCode = 1004)
    private void photoAlbum() {
        // The album screen returns its picks under "album_tag", which onActivityResult reads for
        // code 1004.
        Intent i = new Intent(mActivity, AlbumOneActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("index", 0);
        bundle.putBoolean("single", false);
        i.putExtras(bundle);
        startActivityForResult(i, 1004);
    }

    @PermissionFail(requestCode = 1003)
    private void showCamere() {
        // Called instead of takePhoto when the permission for 1003 is refused; only a toast is
        // shown.
        Toast.makeText(getApplicationContext(), R.string.permission_fail_camere, Toast.LENGTH_SHORT).show();
    }

    @PermissionFail(requestCode = 1004)
    private void showTip1() {
        Toast.makeText(getApplicationContext(), R.string.permission_fail_album, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes permission results to PermissionGen, which calls the annotated success or fail
        // method for the matching request code.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /*---------------------------图片压缩操作------------------------------------*/
    public class MyAsyncTask extends AsyncTask<String, Integer, Void> {
        /**
         * Encodes each given path to Base64 off the main thread, so num ends equal to the number
         * of paths and one upload follows per path; cancellation is checked only before the loop
         * starts.
         */
        @Override
        protected Void doInBackground(String... param) {
            if (isCancelled()) {
                return null;
            }
            List<String> path_list = Arrays.asList(param);
            base64_list.clear();
            num = 0;
            for (String path : path_list) {
                base64_list.add(ZoomImage.fileToBase64Str(path));
                num++;
            }
            return null;
        }

        /**
         * Runs on the main thread and sends one save_img request per encoded image; with none,
         * only a toast is shown.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (StringJudge.isEmpty(base64_list)) {
                toastShow("没有数据");
            }
            for (String img_64 : base64_list) {
                saveImg(img_64);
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A cancelled AsyncTask skips onPostExecute, so images still being encoded when the screen
        // is destroyed are never uploaded.
        if (mtask != null && mtask.getStatus() == AsyncTask.Status.RUNNING) {
            mtask.cancel(true);
        }
    }
}
