/*
 * Lets a teacher write or edit a remark entry for one student's report section and submit it to
 * the server. getData reads the launch extras first: the "type" flag picks edit mode, which fills
 * the editor from a ContentBean and keeps its list id and row index, or add mode, which uses id
 * "0" and an empty editor. The toolbar menu item calls addContent, which builds a StuReportAddReq
 * from the editor text and the extras and enqueues it with this activity as the callback. On a
 * "true" result onResponse finishes with RESULT_OK, and it sends the text and index back only in
 * edit mode. Camera and album results are base64-encoded on a background task, and each string is
 * posted through saveImg to the same callback.
 */
package com.selvabex.app.stuReport;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.selvabex.app.album.AlbumOneActivity;
import com.selvabex.app.bean.TermBean;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.SaveImgReq;
import com.selvabex.app.net.stuReport.StuReportAddReq;
import com.selvabex.app.stuReport.bean.ContentBean;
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
import com.selvabex.view.SQToolBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class StuReportTeaVoteAddActivity extends BaseActivity implements retrofit2.Callback<ResEnv> {
    /**
     * menu_id is the report section id sent as contentid, id is the entry id ("0" when adding),
     * and stu_id comes from the "class_id" extra.
     */
    private String menu_id,menu_name,id,stu_id;
    private boolean is_reset=false;
    /**
     * num counts the images encoded by the last MyAsyncTask run; index is the row position handed
     * back to the caller in edit mode.
     */
    private int num=0,index;
    /**
     * termBean comes from the "date" extra and supplies the term id that addContent sends;
     * selcet_termbean starts as the stored user term, is replaced by a 1101 result, and addContent
     * checks it for null.
     */
    private TermBean termBean,selcet_termbean;
    private ContentBean bean;
    /**
     * Written by the background task and read in onPostExecute on the main thread.
     */
    private List<String> base64_list=new ArrayList<>();
    @Bind(R.id.public_type_long_txt_edit_value) EditText editView;
    @Bind(R.id.public_type_txt_edit_value) EditText txt_edit;
    @Bind(R.id.public_type_txt_edit_key) TextView txt_title;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stu_report_tea_vote_tall);
        selcet_termbean =new TermBean(UserPreferences.getInstance().getTermName(), UserPreferences.getInstance().getTermId());
        // getData must run first, because initSQToolbar titles the toolbar with menu_name and
        // initView checks is_reset, both of which it sets.
        getData();
        initSQToolbar();
        initView();
    }

    private void getData() {
        Intent intent=getIntent();
        is_reset=intent.getBooleanExtra("type",false);
        menu_id =intent.getStringExtra("id");
        stu_id=intent.getStringExtra("class_id");
        menu_name=intent.getStringExtra("title");
        termBean=intent.getParcelableExtra("date");
        // Edit mode needs a ContentBean under "data"; its list id replaces "0" as the id sent on
        // submit.
        if(is_reset){
            bean=intent.getParcelableExtra("data");
            index=intent.getIntExtra("index",0);
            id=bean.getListid();
            editView.setText(bean.getListcontent());
        }else{
            id="0";
            editView.setText("");
            // The hint is built from the launch title, which is inserted at %1$s in the pattern.
            editView.setHint(StringUtils.getTextJoint("点击添加%1$s的老师寄语!",menu_name));
        }
    }

    public void initSQToolbar(){
        toolbar.setTitle(menu_name);
        toolbar.addMenuText(1, "提交");
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View v, int tag) {
                closeKeyWord();
                addContent();
            }
        });
    }

    private void initView() {
        txt_title.setText("标题");
        txt_edit.setHint("请输入评语标题");
        // Add mode keeps the hint naming the pupil that getData set.
        if (is_reset) editView.setHint("点击输入内容");
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; codes 1003 and 1004 match the requests started by
        // takePhoto and photoAlbum.
        if(resultCode==RESULT_OK){
            switch (requestCode){
                case 1101:
                    selcet_termbean=data.getParcelableExtra("data");
                    break;
                case 1003://拍照回掉
                    showProgressDialog("");
                    mtask=new MyAsyncTask();
                    // The camera writes to the single path FileCamera.photo_camera, so only that
                    // path is encoded.
                    mtask.execute(FileCamera.photo_camera);
                    break;
                case 1004://读取图库回掉
                    ArrayList<Photo> photoList = data.getParcelableArrayListExtra("album_tag");
                    // A null or empty selection returns before any dialog or task starts.
                    if(photoList==null)
                        return;
                    if(photoList.size()==0)
                        return;
                    Logger.e(photoList.get(0).getPath());
                    List<String> photo_list=new ArrayList<>();
                    // Null entries are skipped, so the task can receive fewer paths than the album
                    // returned.
                    for(Photo p:photoList){
                        if(p==null)
                            continue;
                        photo_list.add(p.getPath());
                    }
                    showProgressDialog("");
                    mtask=new MyAsyncTask();
                    mtask.execute(StringUtils.arraysToList(photo_list));
                    break;
            }
        }
    }
    /**
     * Encodes image paths to base64 off the main thread, then hands each string to saveImg on the
     * main thread; it shares base64_list and num with the activity.
     */
    public class MyAsyncTask extends AsyncTask<String, Integer, Void> {
        @Override protected Void doInBackground(String... path) {
            // Cancellation is checked only before encoding begins; once the loop starts, it runs
            // to the end.
            if (isCancelled()){
                return null;
            }
            List<String>list=Arrays.asList(path) ;
            // Clearing first makes each run replace the earlier images rather than append to them;
            // for example, two paths leave base64_list with 2 entries and num at 2.
            base64_list.clear();
            num=0;
            for(String str:list){
                base64_list.add(ZoomImage.fileToBase64Str(str));
                num++;
            }
            return null;
        }
        @Override protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // On an empty list the toast shows and the loop below sends nothing.
            if(StringJudge.isEmpty(base64_list))
                toastShow("没有数据");
            // Each image goes out as a separate save_img call, and every response arrives in this
            // activity's onResponse.
            for(String str:base64_list) {
                saveImg(str);
            }
        }
        @Override protected void onProgressUpdate(Integer... info) {
            super.onProgressUpdate(info);
        }
        @Override protected void onPreExecute() {
            super.onPreExecute();
        }
    }
    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        // Responses that arrive while this screen is not on top are dropped before the dialog is
        // dismissed.
        if(!isActivity())
            return;
        dismissProgressDialog();
        ResEnv resEnv = response.body();
        // The log label is the last '/'-separated piece of the request headers' text; for example,
        // "a/b/c" gives "c".
        List<String> urlList = StringUtils.getListToString(call.request().headers().toString().trim(), "/");
        String interfaceName = urlList.get(urlList.size() - 1);
        if(resEnv!=null){
            // Only add-report results are handled; a body without stuReportAddRes is ignored.
            if(resEnv.body.stuReportAddRes!=null){
                String resultStr = resEnv.body.stuReportAddRes.result;
                Logger.e(StringUtils.getTextJoint("%1$s:\n%2$s",interfaceName,resultStr));
                String result=gson.fromJson(resultStr,StuReportRes.class).getResult();
                // The result string is parsed again with Gson to read its flag; any value other
                // than "true" (in any case) shows the error code that JsonParser extracts.
                if(result.equalsIgnoreCase("true")){
                    toast("添加成功");
                    Intent intent=new Intent();
                    intent.putExtra("content",editView.getText().toString().trim());
                    intent.putExtra("index",index);
                    // Edit mode returns the trimmed text and the row index so the list can update
                    // that row; add mode returns no data, which the list screen treats as a reason
                    // to close.
                    if(is_reset){
                       setResult(RESULT_OK,intent);
                    }else{
                        setResult(RESULT_OK);
                    }
                    finish();
                }else{
                    toastShow(JsonParser.getErrorCode(resultStr));
                }
            }
        }else{
            // A missing body logs and shows the HTTP status; for example, 404 gives a toast ending
            // in 404.
            Logger.e(StringUtils.getTextJoint("%1$s:%2$d",interfaceName,response.code()));
            toastShow(StringUtils.getTextJoint("数据错误:%1$d",response.code()));
        }
    }
    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        if(!isActivity())
            return;
        Logger.e("onFailure  :"+call.request().headers().toString());
        dismissProgressDialog();
        toast(R.string.fail_do_not);
    }
    @Override
    public boolean isActivity() {
        // Both callbacks return early when this is false, keyed by the class simple name in TAG.
        return AppLess.isTopActivy(TAG);
    }

    public void addContent() {
        List<String> otherList=new ArrayList<>();
        String content=editView.getText().toString().trim();
        // Blank text is sent as an empty string rather than rejected.
        if(StringJudge.isEmpty(content)){
            content="";
        }
        // With no term the method returns before any request is sent or dialog shown.
        if(selcet_termbean ==null){
            return;
        }
        ReqEnv env=new ReqEnv();
        ReqBody body=new ReqBody();
        StuReportAddReq req=new StuReportAddReq();
        // The string ids are converted to int; in add mode id is "0", so the request id is 0.
        req.setId(ConvertObjtect.getInstance().getInt(id));
        req.setStu_id(ConvertObjtect.getInstance().getInt(stu_id));
        req.setTermid(ConvertObjtect.getInstance().getInt(termBean.getId()));
        req.setContentid(menu_id);
        // The title is the logged-in user's name followed by a fixed suffix.
        req.setTitle(Base.user.getName()+"老师的评语");
        req.setContent(StringUtils.upJson(content));
        req.setImagefile(StringUtils.arraysToString(otherList,","));
        body.stuReportAddReq=req;
        env.body=body;
        // Retrofit delivers the callback on the main thread, after this method has returned, so
        // the dialog is showing before onResponse can dismiss it.
        RetrofitGenerator.getWeatherInterfaceApi().stu_report_add(env).enqueue(StuReportTeaVoteAddActivity.this);
        Logger.e(env.toString());
        showProgressDialog("");

    }

    /**
     * Wraps one base64 image with a jpg extension in a SaveImgReq and enqueues it with this
     * activity as the callback; it opens no dialog of its own.
     */
    private void saveImg(String base64) {
        ReqEnv env=new ReqEnv();
        ReqBody body=new ReqBody();
        SaveImgReq req=new SaveImgReq();
        req.setImage_file(base64);
        req.setFileext("jpg");
        body.saveImgReq=req;
        env.body=body;
        RetrofitGenerator.getWeatherInterfaceApi().save_img(env).enqueue(StuReportTeaVoteAddActivity.this);
        Logger.e(env.toString());
    }
    /**
     * PermissionGen calls this once the permission for request 1003 is granted; the camera result
     * returns to onActivityResult under the same code.
     */
    @PermissionSuccess(requestCode = 1003)
    private void takePhoto() {
        startActivityForResult(new FileCamera(mActivity).takeCamera(),1003);
    }
    @PermissionSuccess(requestCode = 1004)
    private void photoAlbum() {
        // The album opens at index 0 in multi-select mode (single is false), and its selection
        // comes back as "album_tag" under code 1004.
        Intent intent=new Intent(mActivity, AlbumOneActivity.class);
        Bundle bundle=new Bundle();
        bundle.putInt("index",0);
        bundle.putBoolean("single",false);
        intent.putExtras(bundle);
        startActivityForResult(intent,1004);
    }
    @PermissionFail(requestCode = 1003)
    private void showCamere(){
        Toast.makeText(getApplicationContext(),R.string.permission_fail_camere,Toast.LENGTH_SHORT).show();
    }
    @PermissionFail(requestCode = 1004)
    private void showTip1(){
        Toast.makeText(getApplicationContext(),R.string.permission_fail_album,Toast.LENGTH_SHORT).show();
    }
    /**
     * Forwards permission results to PermissionGen, which calls the annotated success or fail
     * method for the matching request code.
     */
    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
    private MyAsyncTask mtask;
    private static final String TAG=StuReportTeaVoteAddActivity.class.getSimpleName();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops encoding when the screen is destroyed, so no uploads start afterwards.
        if (mtask != null && mtask.getStatus() == AsyncTask.Status.RUNNING) {
            mtask.cancel(true);
        }
    }

}
