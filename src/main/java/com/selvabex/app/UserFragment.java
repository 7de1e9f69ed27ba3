/*
 * Shows either the signed-in user's avatar, name and phone number or a logged-out state, and runs
 * the actions for logging out, changing the avatar, changing the password, logging in and editing
 * the phone. The button handlers start activities with request codes, and onActivityResult routes
 * each returned code back into initView, getCall or uploadPic. Every network request is enqueued
 * with this fragment as its Callback, so onResponse tells replies apart by which result field of
 * the body is non-null. Base.user is the shared login state that the view checks and that a
 * successful logout clears.
 */
package com.selvabex.app;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.selvabex.app.album.AlbumOneActivity;
import com.selvabex.app.bean.BaseAgainRes;
import com.selvabex.app.login.AlterActivity;
import com.selvabex.app.login.AlterCllActivity;
import com.selvabex.app.login.LoginActivity;
import com.selvabex.app.login.UserRes;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.login.GetTellReq;
import com.selvabex.app.net.login.UserLogoutReq;
import com.selvabex.app.net.login.UserSetPicReq;
import com.selvabex.app.net.user.TermGetCurrentReq;
import com.selvabex.base.Base;
import com.selvabex.base.fragment.BaseFragment;
import com.selvabex.db.GreenDaoManager;
import com.selvabex.db.User;
import com.selvabex.db.UserPreferences;
import com.selvabex.dialog.ConfirmAlbumWindow;
import com.selvabex.dialog.DialogTools;
import com.selvabex.final_tag.Base64Utils;
import com.selvabex.final_tag.FileCamera;
import com.selvabex.final_tag.FileTools;
import com.selvabex.final_tag.Photo;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.final_tag.StringUtils;
import com.selvabex.glide.GlideTools;
import com.selvabex.jpush.Logger;
import com.selvabex.json.JsonParser;
import com.selvabex.newcity.R;
import com.selvabex.permission.PermissionFail;
import com.selvabex.permission.PermissionGen;
import com.selvabex.permission.PermissionSuccess;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements Callback<ResEnv> itself, so getTerm, getCall, logout and the avatar upload all report
 * to the same onResponse and onFailure.
 */
public class UserFragment extends BaseFragment implements Callback<ResEnv>
{
    /**
     * Assigned by UserFragment$$ViewBinder.bind from the matching layout ids.
     */
    @Bind(R.id.user_head)       ImageView user_head ;
    @Bind(R.id.user_name)       TextView user_name ;
    @Bind(R.id.user_content)    TextView user_content;
    @Bind(R.id.user_logout)     TextView user_logout ;
    @Bind(R.id.user_layout)     LinearLayout layout ;

    /**
     * A single Gson instance parses the JSON strings that the responses carry.
     */
    private Gson gson = new Gson();
    private ConfirmAlbumWindow pop_album ;
    /**
     * Holds the last album selection; only its first entry is uploaded.
     */
    ArrayList<Photo> photo_a ;

    @Override
    public void onCreateView(Bundle savedInstanceState)
    {
        // initView reads the bound view fields, so the layout is set before it runs.
        setContentView(R.layout.main_user_fragment);
        initView();
        initDialog();
    }

    public void initView()
    {
        // When logged out, the avatar is a placeholder loaded from an empty URL, the detail rows
        // and logout button are hidden, and the name shows a not-logged-in label.
        if(null == Base.user)
        {
            GlideTools.chanCircle(getActivity(),"",user_head,R.drawable.cricle_user_head);
            layout.setVisibility(View.GONE);
            user_logout.setVisibility(View.GONE);
            user_name.setText("未登录");
            layout.setVisibility(View.GONE);
            user_content.setVisibility(View.GONE);
        }
        else
        {
            user_content.setVisibility(View.VISIBLE);
            layout.setVisibility(View.VISIBLE);
            // getCall and getTerm only enqueue requests. Their results arrive later in onResponse,
            // which fills user_content and saves the current term.
            getCall();
            getTerm();
            layout.setVisibility(View.VISIBLE);
            user_name.setText(Base.user.getName());
            user_logout.setVisibility(View.VISIBLE);
            user_head.setVisibility(View.VISIBLE);
            GlideTools.chanCircle(getActivity(), Base.user.getHead_pic(), user_head,R.drawable.cricle_user_head);
        }
    }

    @OnClick(R.id.user_logout)
    void setLogOut()
    {
        // logout is called only from the confirm listener of the dialog.
        DialogTools.getInstance().showDialog(getActivity(), "", "确定要退出登录！", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
                logout();
            }
        });
    }

    private void initDialog()
    {
        pop_album = new ConfirmAlbumWindow(getActivity());
        pop_album.setName("图片获取方式");
        pop_album.setOne_select("拍照");
        pop_album.setTwo_select("相册");
        pop_album.setOnPopClickListenner(new ConfirmAlbumWindow.OnPopClickListenner()
        {
            @Override
            public void onClick(View view)
            {
                // Each choice first requests permissions. PermissionGen then calls the
                // @PermissionSuccess or @PermissionFail method with the same request code: 1003
                // leads to the camera and 1004 to the album.
                switch (view.getId())
                {
                    case R.id.popu_select_one:
                        PermissionGen.with(UserFragment.this)
                                .addRequestCode(1003)
                                .permissions(
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.CAMERA)
                                .request();
                        break;
                    case R.id.popu_select_two:
                        PermissionGen.needPermission(UserFragment.this, 1004
                                , new String[]{ Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE});
                        break;
                }
            }
        });
    }

    @OnClick(R.id.user_set_head)
    void setUphead()
    {
        // An avatar change needs a signed-in user; when logged out, the picker is not shown.
        if(null == Base.user) return  ;
        pop_album.showAtBottom();
    }

    @OnClick(R.id.user_change_password)
    void setChangePassword()
    {
        if(null == Base.user) return  ;
        Intent intent = new Intent(getActivity(), AlterActivity.class);
        startActivityForResult(intent, 1204);
    }

    @OnClick(R.id.user_login_layout)
    void setLogin()
    {
        // Tapping the login row while signed in does nothing. The 1203 result later re-runs
        // initView.
        if(null == Base.user)
        {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivityForResult(intent, 1203);
        }
    }

    @OnClick(R.id.user_tell)
    void setTell()
    {
        // Opens without checking Base.user. Request code 1101 makes onActivityResult fetch the
        // phone number again.
        Intent intent = new Intent(getActivity(), AlterCllActivity.class);
        startActivityForResult(intent, 1101);
    }

    public void getTerm()
    {
        ReqEnv reqEnv = new ReqEnv();
        ReqBody body = new ReqBody();
        TermGetCurrentReq req = new TermGetCurrentReq() ;
        body.termGetCurrentReq = req ;
        reqEnv.body = body ;
        // The reply arrives in onResponse as body.termGetCurrentRes.
        RetrofitGenerator.getWeatherInterfaceApi().get_current_term(reqEnv).enqueue(this);
    }

    public void getCall()
    {
        // students have no phone number to look up
        if(Base.user.getUser_type().equalsIgnoreCase("stu")) return  ;
        // No fields are set on the request here. The reply arrives in onResponse as
        // body.callResponse.
        ReqEnv env = new ReqEnv() ;
        ReqBody body = new ReqBody() ;
        GetTellReq getTellReq = new GetTellReq() ;
        body.callReq = getTellReq ;
        env.body = body ;
        RetrofitGenerator.getWeatherInterfaceApi().get_phone(env).enqueue(this);
    }


    private void logout()
    {
        String apikey = JPushInterface.getRegistrationID(getActivity());

        // A null registration id is sent as an empty string, not as null.
        apikey = null == apikey ? "" : apikey ;

        ReqEnv reqEnv = new ReqEnv() ;
        ReqBody body = new ReqBody();
        UserLogoutReq userLogoutReq = new UserLogoutReq() ;
        userLogoutReq.setApikey(apikey);
        body.userLogoutReq = userLogoutReq ;
        reqEnv.body = body ;
        RetrofitGenerator.getWeatherInterfaceApi().login_out(reqEnv).enqueue(this);
        // The progress dialog is dismissed in onResponse or onFailure, whichever the call ends in.
        showProgressDialog("");
    }


    /**
     * Kept so that onPause can cancel an upload that is still preparing its request.
     */
    private MyAsyncTask mtask;
    private void uploadPic(String path)
    {
        showProgressDialog("");
        // A new task is created each time, because an AsyncTask instance can execute only once.
        mtask = new MyAsyncTask();
        mtask.execute(path);
    }


    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response)
    {
        dismissProgressDialog();
        // the last path segment of the request headers names the called method
        String method = call.request().headers().toString().trim();
        // Splitting on "/" and taking the last element turns "a/b/c" into "c". The result only
        // labels log lines and does not choose a branch.
        List<String> stringToList = StringUtils.getListToString(method,"/") ;
        method = stringToList.get(stringToList.size()-1) ;
        ResEnv resEnv = response.body();

        if(null != resEnv)
        {
            ResBody body = resEnv.body;
            // The result fields are checked one after another rather than with else-if, so a body
            // carrying several results is handled for each of them.
            if (null != body.callResponse)
            {
                String string = body.callResponse.callResult;
                Logger.e(StringUtils.getTextJoint("%1$s:\n%2$s",method,string));
                UserRes userRes = gson.fromJson(string, UserRes.class);
                // A missing or empty mobile number shows a no-phone-recorded label instead.
                if (StringJudge.isEmpty(userRes.getMobile()))
                {
                    this.user_content.setText("未录入手机号码");
                }
                else
                {
                    this.user_content.setText(userRes.getMobile());
                }
            }

            if (null != body.termGetCurrentRes)
            {
                String res = body.termGetCurrentRes.result ;
                Logger.e(StringUtils.getTextJoint("%1$s:\n%2$s",method,res));
                // On success the current term id and name are saved to preferences. On failure the
                // server error is shown with a warning that some features will not work.
                if(StringJudge.isSuccess(gson,res))
                {
                    BaseAgainRes baseAgainRes = gson.fromJson(res, BaseAgainRes.class);
                    UserPreferences.getInstance().saveTermId(baseAgainRes.getTerm().getId());
                    UserPreferences.getInstance().saveTermName(baseAgainRes.getTerm().getName());
                }
                else
                {
                    String errMsg = JsonParser.getErrorCode(res) ;
                    toastShow(errMsg+"\n提示：部分功能将无法使用请稍后再试！");
                }
            }

            if (null != body.userLogoutRes)
            {
                String string = body.userLogoutRes.result;
                Logger.e(StringUtils.getTextJoint("%1$s:\n%2$s",method,string));
                UserRes userRes = gson.fromJson(string, UserRes.class);

                // Only the exact string "true" counts as success. The session is then cleared in
                // Base.user, the database and preferences, before initView redraws the logged-out
                // state and the login screen opens under 1203.
                if (userRes.getResult().equals("true"))
                {
                    this.toastShow("已注销");
                    Base.user = null ;
                    GreenDaoManager.getInstance().clearUser() ;
                    UserPreferences.getInstance().clearUserData();
                    initView();
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent,1203);
                }
                else
                {
                    this.toastShow(userRes.getError_code());
                }
            }

            if (null != body.userSetPicRes)
            {
                String string = body.userSetPicRes.result;
                Logger.e(StringUtils.getTextJoint("%1$s:\n%2$s",method,string));
                UserRes userRes = gson.fromJson(string, UserRes.class);

                if (userRes.getResult().equals("true"))
                {
                    // The stored user is looked up by the saved session key, its head_pic is
                    // replaced and saved, and initView redraws the profile.
                    User user = GreenDaoManager.getInstance().getUser(UserPreferences.getInstance().getSession_key());
                    user.setHead_pic(userRes.getHeadpic());
                    GreenDaoManager.getInstance().saveNote(user);
                    initView();
                }
                else
                {
                    this.toastShow(userRes.getError_code());
                }
            }
        }
        else
        {
            // When no body was parsed, the HTTP status code is logged and shown to the user.
            Logger.e(StringUtils.getTextJoint("%1$s:%2$d",method,response.code()));
            toastShow(StringUtils.getTextJoint("数据错误:%1$d",response.code()));
        }
    }


    @Override
    public void onFailure(Call<ResEnv> call, Throwable t)
    {
        // Called on a network failure or an exception during the call; the progress dialog is
        // dismissed after the toast.
        Logger.e("onFailure  :" + call.request().headers().toString());
        toastShow(getActivity().getResources().getString(R.string.fail_do_not));
        dismissProgressDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; any other result code leaves the view unchanged.
        if(resultCode==getActivity().RESULT_OK)
        {
            switch (requestCode)
            {
                case 1203:
                    initView();
                    break ;
                case 1003:
                    // data is not read here; the upload uses the static path
                    // FileCamera.photo_camera.
                    uploadPic(FileCamera.photo_camera);
                    break;
                case 1004:
                    // The album returns a list under "album_tag". A null or empty list returns
                    // without uploading; otherwise only the first photo's path is sent.
                    photo_a = data.getParcelableArrayListExtra("album_tag");
                    if (photo_a == null) return;
                    if (photo_a.size() == 0) return;
                    uploadPic(photo_a.get(0).getPath());
                    break;
                case 1101:
                    getCall();
                    break ;
                case 1204:
                    initView();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Called by PermissionGen when the 1003 request is granted. The camera's result returns under
     * the same code 1003.
     */
    @PermissionSuccess(requestCode = 1003)
    private void takePhoto()
    {
        FileCamera mFileCamera = new FileCamera(getActivity());
        startActivityForResult(mFileCamera.takeCamera(),1003);
    }

    @PermissionSuccess(requestCode = 1004)
    private void photoAlbum()
    {
        Intent intent = new Intent(getActivity(), AlbumOneActivity.class);
        Bundle bundle = new Bundle();
        // Passed as extras to AlbumOneActivity, whose result returns under request code 1004.
        bundle.putInt("index", 0);
        bundle.putBoolean("single", true);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1004);
    }

    @PermissionFail(requestCode = 1003)
    private void showCamere()
    {
        Toast.makeText(getActivity(), R.string.permission_fail_camere, Toast.LENGTH_SHORT).show();
    }

    @PermissionFail(requestCode = 1004)
    private void showTip1()
    {
        Toast.makeText(getActivity(), R.string.permission_fail_album, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        // Forwards permission results to PermissionGen so it can invoke the methods annotated with
        // the matching request code.
        PermissionGen.onRequestPermissionsResult(UserFragment.this, requestCode, permissions, grantResults);
    }


    /**
     * Builds the avatar upload off the main thread, because it reads and Base64-encodes the whole
     * file. The request is then enqueued, and its reply reaches onResponse as body.userSetPicRes.
     */
    public class MyAsyncTask extends AsyncTask<String, Integer, Void>
    {
        ReqEnv env  ;
        @Override
        protected Void doInBackground(String... params)
        {
            // A task cancelled before it starts work sends nothing. Once encoding has begun, the
            // request is still sent.
            if (isCancelled()) return null;
            this.env = new ReqEnv();
            ReqBody body = new ReqBody();
            UserSetPicReq req = new UserSetPicReq();
            // params[0] is the local file path; the request carries its file name and the whole
            // file as Base64 text.
            req.setFilename(FileTools.getFileName(params[0]));
            req.setFileContext(Base64Utils.fileToBase64Str(params[0]));
            body.userSetPicReq = req ;
            this.env.body = body ;
            RetrofitGenerator.getWeatherInterfaceApi().set_head(env).enqueue(UserFragment.this);
            return null;
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Cancels only while the task is RUNNING. A request that the task has already enqueued is
        // not cancelled by this.
        if (null != this.mtask && this.mtask.getStatus() == AsyncTask.Status.RUNNING)
            this.mtask.cancel(true);
    }
}
