/*
 * Lets the user edit a leave record's text and pictures and then submit them. The record comes in
 * the launching Intent, and its images fill the picture grid at the start. A photo that is taken
 * or picked passes a permission check, comes back through onActivityResult, is turned into Base64
 * on a background task, and is sent in its own save_img call; the image reference in the reply is
 * then added to the grid. Submitting posts the record id, the trimmed text and the comma-joined
 * grid list, and a true result closes the screen with RESULT_OK. Both request kinds use this
 * activity as their Retrofit callback, so onResponse tells them apart by which reply field is
 * filled in.
 */
package com.selvabex.app.attennew;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;

import com.selvabex.app.album.AlbumOneActivity;
import com.selvabex.app.album.SingePicShowActivity;
import com.selvabex.app.attennew.bean.AttenBean;
import com.selvabex.app.attennew.bean.AttenRes;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.SaveImgReq;
import com.selvabex.app.net.atten.AttenUserUpFileReq;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.dialog.ConfirmAlbumWindow;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.ConvertObjtect;
import com.selvabex.final_tag.FileCamera;
import com.selvabex.final_tag.Photo;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.final_tag.StringUtils;
import com.selvabex.final_tag.ZoomImage;
import com.selvabex.jpush.Logger;
import com.selvabex.newcity.R;
import com.selvabex.permission.PermissionFail;
import com.selvabex.permission.PermissionGen;
import com.selvabex.permission.PermissionSuccess;
import com.selvabex.permission.PermissionTools;
import com.selvabex.view.SQToolBar;
import com.selvabex.view.multi.MultiPictureView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**考勤 销假**/
public class AttenUserUpFileActivity extends BaseActivity implements Callback<ResEnv> {
    /**
     * isActivity matches this simple class name against the top activity.
     */
    private static final String TAG = AttenUserUpFileActivity.class.getSimpleName();

    @Bind(R.id.leave_reason)
    EditText editText;
    @Bind(R.id.atten_user_upfile_multi)
    MultiPictureView add_mult;

    private ConfirmAlbumWindow album_select;

    /**
     * The conversion task sets this to the number of images it converted, and each image reply
     * counts it down; the reply that finds it at 1 closes the progress dialog.
     */
    private int num = 0; //待上传图片数量
    /**
     * Cleared and filled on the worker thread, then read in onPostExecute, which runs only after
     * doInBackground returns, so a batch is complete before any upload starts.
     */
    private List<String> base64_list = new ArrayList<>();
    private MyAsyncTask mtask;

    /**
     * The record being edited: its id goes into the submit request, and its images fill the grid
     * at the start.
     */
    private AttenBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.atten_doing_new);
        initSQToolbar();
        initTypeDialog();
        initAbsListView();

        getData();
    }

    private void getData() {
        // The launching Intent must carry the record under "data"; if it is missing, bean is null
        // when getImage is called on the next line.
        bean = getIntent().getParcelableExtra("data");
        if( !StringJudge.isEmpty(bean.getImage()) ){
            add_mult.setList(bean.getImage());
        }
    }

    private void initSQToolbar(){
        toolbar.setTitle("请假编辑");
        toolbar.addMenuText(1, R.string.submit);
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View v, int itemId) {
                closeKeyWord();
                userUpfile();
            }
        });
        toolbar.setOnNaviClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back navigation also reports RESULT_OK, so the caller gets the same result
                // whether or not anything was submitted.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    private void initAbsListView(){
        add_mult.setAddClickCallback(new MultiPictureView.AddClickCallback() {
            @Override
            public void onAddClick(@NotNull View v) {
                Logger.e("zxx", "onAddClick: ");
                closeKeyWord();
                // The bottom sheet offers camera or album, and each choice starts a permission
                // request.
                album_select.showAtBottom();
            }
        });
        add_mult.setClickable(false);
        add_mult.setDeleteClickCallback(new MultiPictureView.DeleteClickCallback() {
            @Override
            public void onDeleted(@NotNull View v, int position) {
                add_mult.removeItem(position, true);
            }
        });
        add_mult.setItemClickCallback(new MultiPictureView.ItemClickCallback() {
            @Override
            public void onItemClicked(@NotNull View v, int position, @NotNull ArrayList<String> data) {
                Intent it = new Intent(mActivity, SingePicShowActivity.class);
                Bundle bundle = new Bundle();
                // The grid entry is passed unchanged, so the viewer gets whatever path or returned
                // image reference the grid holds.
                bundle.putString("album_singe_uri", data.get(position));
                it.putExtras(bundle);
                startActivity(it);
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
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.popu_select_one:
                        // A granted request with code 1003 reaches takePhoto through its
                        // annotation; 1004 reaches photoAlbum the same way.
                        PermissionTools.tryCameraPerm(mActivity);
                        break;
                    case R.id.popu_select_two:
                        PermissionTools.tryWRPerm(mActivity);
                        break;
                }
            }
        });
    }

    /**用户提交照片**/
    private void userUpfile(){
        String edt = editText.getText().toString().trim();
        // Text is required; empty or whitespace-only input stops here, before any request is made
        // or the dialog is shown.
        if(StringJudge.isEmpty(edt)){
            toast("文字必填");
            return ;
        }

        ReqEnv reqEnv = new ReqEnv();
        ReqBody reqBody = new ReqBody();
        AttenUserUpFileReq req = new AttenUserUpFileReq();
        // The record id is held as a string and is converted to the int that the request takes.
        req.setId(ConvertObjtect.getInstance().getInt(bean.getId()));
        req.setContent(edt);
        // Every picture currently in the grid goes out as one string joined with ",", including
        // the images the record started with.
        req.setPic(StringUtils.arraysToString(add_mult.getList(), ","));

        reqBody.attenUserUpFileReq = req;
        reqEnv.body = reqBody;
        RetrofitGenerator.getWeatherInterfaceApi().atten_user_up_file(reqEnv).enqueue(this);
        Logger.e(reqEnv.toString());
        // The dialog opens after enqueue, but Retrofit delivers the reply on the main thread
        // later, so onResponse always finds it showing.
        showProgressDialog("");
    }

    /**保存图片**/
    private void saveImg(String path){
        // No dialog is opened here; onActivityResult opened one for the whole batch, and the num
        // countdown closes it.
        ReqEnv reqEnv = new ReqEnv();
        ReqBody reqBody = new ReqBody();
        SaveImgReq req = new SaveImgReq();
        req.setImage_file(path);
        // Every image is sent with the jpg extension, whatever the source file was.
        req.setFileext("jpg");

        reqBody.saveImgReq = req;
        reqEnv.body = reqBody;
        RetrofitGenerator.getWeatherInterfaceApi().save_img(reqEnv).enqueue(this);
        Logger.e(reqEnv.toString());
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        // Replies that arrive once this screen is no longer on top are dropped, and so is their
        // dialog handling.
        if(!this.isActivity())return;
        // An image reply leaves the dialog to the count below.
        if(response.body() == null || response.body().body.saveImgRes == null) dismissProgressDialog();
        // A 500 only adds a toast; processing goes on with whatever body Retrofit returned.
        if( response.code() == 500 ){
            toast("数据出差了");
        }
        ResEnv env = response.body();

        // The API name is the last "/"-separated part of the request headers text, and it is used
        // only in log lines.
        List<String> data = StringUtils.getListToString(call.request().headers().toString().trim(),"/");
        String apiName = data.get(data.size()-1);
        if(env != null){
            ResBody body = env.body;
            if( body.attenUserUpFileRes != null ){
                String res = body.attenUserUpFileRes.result;
                Logger.e( StringUtils.getTextJoint( "%1$s:\n%2$s", apiName, res));
                AttenRes attenRes = gson.fromJson(res, AttenRes.class);
                // Submitting succeeds only on exactly "true"; any other value keeps the screen
                // open so the user can try again.
                if(attenRes.getResult().equals("true")){
                    toast(R.string.success_do);
                    setResult(RESULT_OK);
                    finish();
                }
                else {
                    toastShow(R.string.success_not_do);
                }
            }

            if( body.saveImgRes != null ){
                String res = body.saveImgRes.result;
                Logger.e( StringUtils.getTextJoint( "%1$s:\n%2$s", apiName, res));
                AttenRes attenRes = gson.fromJson(res, AttenRes.class);
                // Image results accept "true" in any case; a successful one adds the server's
                // image reference, so the grid fills in the order replies arrive.
                if(attenRes.getResult().equalsIgnoreCase("true")){
                    add_mult.addItem(attenRes.getImg());
                }else{
                    toastShow(attenRes.getError_code());
                }
                // With three images, num starts at 3: the first reply makes it 2, the second makes
                // it 1, and the third finds 1 and closes the dialog. num stays at 1 until the next
                // batch resets it.
                if( num == 1 ){
                    dismissProgressDialog();
                }else{
                    --num;
                }
            }

        }else {
            // A reply with no body is only logged; the user sees no message.
            Logger.e(apiName+"---ResEnv:null");
        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        if(!this.isActivity())return;
        Logger.e("onFailure  :"+call.request().headers().toString());
        // Any failed call closes the dialog, even for one image of a batch whose other replies are
        // still pending, and num is left unchanged.
        dismissProgressDialog();
        toast(R.string.fail_do_not);
    }

    @Override
    public boolean isActivity() {
        // Used by both callbacks to ignore results once another activity is on top.
        return AppLess.isTopActivy(TAG);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<String> list;
        if( resultCode == RESULT_OK ){
            switch (requestCode){
                // Camera result: the photo is at the path held in FileCamera.photo_camera, and it
                // becomes a one-image batch.
                case 1003:
                    showProgressDialog("");
                    mtask = new MyAsyncTask();
                    mtask.execute(FileCamera.photo_camera);
                    break;
                case 1004:
                    ArrayList<Photo> photos = data.getParcelableArrayListExtra("album_tag");
                    // An empty or missing selection returns before the dialog is shown.
                    if( photos == null )return ;
                    if( photos.size() == 0)return ;
                    Logger.e(photos.get(0).getPath());
                    list = new ArrayList<>();
                    for(Photo photo : photos){
                        // Null entries are skipped, so num can be smaller than the number of
                        // returned items.
                        if( photo == null )continue;
                        list.add(photo.getPath());
                    }
                    showProgressDialog("");
                    mtask = new MyAsyncTask();
                    // The collected paths are passed to the task as its String arguments.
                    mtask.execute(StringUtils.arraysToList(list));
                    break;
            }
        }

    }

    /**图片转Base64**/
    public class MyAsyncTask extends AsyncTask<String, Integer, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
        }

        @Override
        protected Void doInBackground(String... uri) {
            // A task that is already cancelled returns at once, leaving base64_list and num as the
            // previous batch left them.
            if (isCancelled()) {
                return null;
            }
            List<String> list = Arrays.asList(uri);
            base64_list.clear();
            // Reset on the worker thread; after the loop, num equals the size of base64_list.
            num = 0;
            for(String item : list){
                base64_list.add(ZoomImage.fileToBase64Str(item));
                ++num;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // An empty batch only shows a toast, and no requests are sent.
            if( StringJudge.isEmpty(base64_list)) {
                toastShow("没有数据");
            }
            // Each string becomes its own save_img request, and all of them are enqueued at once,
            // so replies can come back in any order.
            for (String item : base64_list){
                saveImg(item);
            }
        }
    }

    /**上传图片  拍照**/
    @PermissionSuccess(requestCode = 1003)
    private void takePhoto() {
        // Runs when PermissionGen reports request code 1003 as granted; the same code marks the
        // camera result in onActivityResult.
        FileCamera camera = new FileCamera(mActivity);
        startActivityForResult(camera.takeCamera(), 1003);
    }

    /**上传图片  相册**/
    @PermissionSuccess(requestCode = 1004)
    private void photoAlbum() {
        // The album screen opens in multi-select mode starting at index 0, and its result comes
        // back under code 1004.
        Intent intent = new Intent(mActivity, AlbumOneActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("index", 0);
        bundle.putBoolean("single", false);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1004);
    }

    /**拍照权限被拒绝**/
    @PermissionFail(requestCode = 1003)
    private void showCamere() {
        Toast.makeText(getApplicationContext(), R.string.permission_fail_camere, Toast.LENGTH_SHORT).show();
    }

    /**相册权限被拒绝**/
    @PermissionFail(requestCode = 1004)
    private void showTip1() {
        Toast.makeText(getApplicationContext(), R.string.permission_fail_album, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // PermissionGen sends the result to the method annotated with the matching request code,
        // for success or for failure.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * cancel(true) stops onPostExecute from running, so a batch still converting when the screen
     * is destroyed is not uploaded.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mtask != null && mtask.getStatus() == AsyncTask.Status.RUNNING) {
            mtask.cancel(true);
        }
    }

}
