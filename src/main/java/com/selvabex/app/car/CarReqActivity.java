/*
 * Form screen for requesting a car. The user picks a department and a use type on separate picker
 * screens (request codes 1101 and 1204), sets a start and an end time in one shared date/time
 * popup, and types a reason, a destination and the teachers. The toolbar's menu item 1 runs isSend
 * to validate and then askDo, which fills a CarAskDoReq, wraps it in ReqBody and ReqEnv, and
 * enqueues a Retrofit call with this activity as the callback. is_start, set by the two time-field
 * clicks and read by the popup listener, decides which time a confirmed pick updates. A reply
 * whose parsed result is "true" sets RESULT_OK and closes the screen.
 */
package com.selvabex.app.car;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.selvabex.app.bean.DateBean;
import com.selvabex.app.car.bean.CarDoType;
import com.selvabex.app.car.bean.CarRes;
import com.selvabex.app.car.bean.DepBean;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.car.CarAskDoReq;
import com.selvabex.base.activity.WcfActivity;
import com.selvabex.dialog.ConfirmDateAndTimeWindow;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.ConvertObjtect;
import com.selvabex.final_tag.DateUtils;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.jpush.Logger;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.newcity.R;
import com.selvabex.view.SQToolBar;

import retrofit2.Call;
import retrofit2.Response;

public class CarReqActivity extends WcfActivity implements retrofit2.Callback<ResEnv>
{
    /**
     * isActivity compares this name with the top activity, so callbacks that arrive after the
     * screen has left the top are dropped.
     */
    private final static String TAG   = CarReqActivity.class.getSimpleName() ;
    @Bind(R.id.car_req_choice_car)
    AppCompatTextView choice_car                                            ;
    @Bind(R.id.car_req_do_type)
    AppCompatTextView do_type                                               ;
    @Bind(R.id.car_req_in_school)
    AppCompatTextView in_school                                             ;
    @Bind(R.id.car_req_out_school)
    AppCompatTextView out_school                                            ;
    @Bind(R.id.car_req_do_content)
    EditText do_content                                                     ;
    @Bind(R.id.car_req_do_site)
    EditText do_site                                                        ;
    @Bind(R.id.car_req_do_dep)
    EditText do_dep                                                         ;

    /**
     * Stays null until the 1101 picker returns OK; isSend blocks sending while it or carDoType is
     * null.
     */
    private DepBean carItem                                                 ;
    CarDoType carDoType                                                     ;
    /**
     * Each time keeps three forms: name for display, value as the request string, and value_long
     * for the order check in isSend. out_school_time is sent as the start time and in_school_time
     * as the end time.
     */
    private DateBean in_school_time,out_school_time                         ;

    /**
     * true means the popup writes to out_school_time, false to in_school_time.
     */
    private boolean   is_start =true                                        ;
    private ConfirmDateAndTimeWindow  date_dialog                           ;

    private String reason,site ,dep                                         ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.car_req);
        choice_car.setText("请选择部门");
        do_type.setText("请选择用车类型");
        in_school_time = new DateBean();
        // The slash pattern is the string sent in the request; the pattern with tabs is only shown
        // on screen.
        in_school_time.setValue(DateUtils.getDateTime("yyyy/MM/dd HH:mm"));
        in_school_time.setName(DateUtils.getDateTime("yyyy年MM月dd日\t\tHH:mm"));
        out_school_time = new DateBean();
        out_school_time.setValue(DateUtils.getDateTime("yyyy/MM/dd HH:mm"));
        out_school_time.setName(DateUtils.getDateTime("yyyy年MM月dd日\t\tHH:mm"));

        // Both times start out equal, and isSend rejects only a start later than the end, so an
        // untouched form passes this check.
        out_school_time.setValue_long(DateUtils.getCurrentLong());
        in_school_time.setValue_long(DateUtils.getCurrentLong());

        in_school.setText(in_school_time.getName());
        out_school.setText(out_school_time.getName());

        // Must run before any time field is clicked, because the click handlers call showAtBottom
        // on date_dialog.
        initDateDialog();
        initSQoolbar();
    }

    private void initSQoolbar()
    {
        toolbar.setTitle("用车申请");
        // The id 1 given here is the one the listener below checks for.
        toolbar.addMenuText(1, R.string.ok);
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener()
        {
            @Override
            public void onClick(View view, int menuId) {
                if (menuId == 1)
                {
                    // The keyboard is closed before validation so any toast from isSend is not
                    // covered by it.
                    closeKeyWord();
                    if(isSend()) askDo();
                }
            }
        });

    }

    private boolean isSend() {

        // Compares millisecond values; for example a start of 10:00 and an end of 09:00 on the
        // same day fails here, while equal times pass.
        if(out_school_time.getValue_long()>in_school_time.getValue_long()) {
            toast("返校时间在用车时间之前");
            return false;
        }
        if(carDoType==null){
            toast("请选择用车类型");
            return false;
        }
        if(carItem == null){
            toast("请选择部门");
            return false;
        }
        // The reason is optional and becomes "" when blank; the destination and the teachers are
        // required.
        reason = do_content.getText().toString().trim();
        if(StringJudge.isEmpty(reason)) reason = "";
        site = do_site.getText().toString().trim();
        if(StringJudge.isEmpty(site)){
            toast("请填写用车到达地点");
            return false;
        }
        dep = do_dep.getText().toString().trim();
        if(StringJudge.isEmpty(dep)){
            toast("请填写用车教师");
            return false;
        }
        return true;
    }

    @OnClick(R.id.car_req_in_school)
    void setInSchool(){
        // false sends the next confirmed pick to in_school_time, which is the end time.
        is_start = false;
        closeKeyWord();
        date_dialog.showAtBottom();
    }
    @OnClick(R.id.car_req_out_school)
    void seOutSchool(){
        // true sends the next confirmed pick to out_school_time, which is the start time.
        is_start = true;
        closeKeyWord();
        date_dialog.showAtBottom();
    }
    /**
     * One popup serves both time fields; is_start is read only when set is pressed, so the field
     * clicked last decides the target.
     */
    private void initDateDialog() {
        date_dialog = new ConfirmDateAndTimeWindow(mActivity);
        date_dialog.setOnPopClickListenner(new ConfirmDateAndTimeWindow.OnPopClickListenner() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    // Confirming copies the name, value and long from the popup into the chosen
                    // DateBean and updates its label; cancel only closes the popup.
                    case R.id.set:
                        if(is_start) {
                            out_school_time
                                    .setName(date_dialog.getTimeName());
                            out_school_time
                                    .setValue(date_dialog.getTimeValue());
                            out_school_time
                                    .setValue_long(date_dialog.getTimeLong());
                            out_school.setText(out_school_time.getName());
                        } else{
                            in_school_time
                                    .setName(date_dialog.getTimeName());
                            in_school_time
                                    .setValue(date_dialog.getTimeValue());
                            in_school_time
                                    .setValue_long(date_dialog.getTimeLong());
                            in_school.setText(in_school_time.getName());
                        }
                        date_dialog.dismiss();
                        break;
                    case R.id.cancel:
                        date_dialog.dismiss();
                        break;
                }
            }
        });
    }

    @OnClick(R.id.car_req_choice_car)
    void setChoice_car(){
        closeKeyWord();
        // The request codes 1101 and 1204 are how onActivityResult tells the two pickers' results
        // apart.
        startActivityForResult(new Intent(mActivity, CarChoiceActivity.class),1101);
    }
    @OnClick(R.id.car_req_do_type)
    void setChoice_do_type(){
        closeKeyWord();
        startActivityForResult(new Intent(mActivity, CarDoTypeActivity.class),1204);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK keeps the earlier selection and leaves data unread.
        if(resultCode!=RESULT_OK) return;
        switch (requestCode){
            case 1204:
                // Both pickers return their choice under the same object_tag key, so the request
                // code alone decides how it is read.
                carDoType = data.getParcelableExtra("object_tag");
                do_type.setText(carDoType.getType_name());
                break;
            case 1101:
                carItem = data.getParcelableExtra("object_tag");
                choice_car.setText(carItem.getDepartmentname());
                break;
        }

    }

    /**
     * Depends on isSend having passed: it reads carItem and carDoType without null checks and uses
     * the site, dep and reason that isSend filled in.
     */
    public void askDo()
    {
        ReqEnv    evn = new ReqEnv()            ;
        ReqBody body  = new ReqBody()           ;
        CarAskDoReq car =new  CarAskDoReq()     ;
        car.setId(0)                                                                                ;
        // The department id and, below, the type id are turned into ints by ConvertObjtect before
        // they are sent.
        car.setDealuseid( ConvertObjtect.getInstance().getInt( carItem.getDepartmentid() ) )        ;
        // The start comes from out_school_time and the end from in_school_time, the same pairing
        // isSend checks.
        car.setStart_time(out_school_time.getValue())                                               ;
        car.setEnd_time(in_school_time.getValue())                                                  ;
        car.setAddress(site)                                                                        ;

        car.setType(ConvertObjtect.getInstance().getInt(carDoType.getType_id()))                    ;
        car.setTeachers(dep)                                                                        ;
        car.setReason(reason)                                                                       ;
        body.carAskDoReq = car                                                                      ;
        evn.body = body                                                                             ;
        // The call runs asynchronously and reports to onResponse or onFailure here; the progress
        // dialog shown next is dismissed in those callbacks.
        RetrofitGenerator.getWeatherInterfaceApi().car_ask_do(evn).enqueue(this)                    ;
        showProgressDialog("")                                                                      ;
        Logger.e(evn.toString())                                                                    ;
    }
    @Override
    public boolean isActivity() { return AppLess.isTopActivy(TAG); }
    @Override
    public boolean onSuccess(String res, WcfTask task) { return false; }
    @Override
    public void onError(WcfTask task) { }
    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        if (!isActivity()) return                                       ;
        dismissProgressDialog()                                         ;
        // Retrofit leaves body() null for an unsuccessful status, so after this toast a 500 reply
        // falls through to the null branch below.
        if (response.code() == 500) toastShow("数据出差了")             ;
        ResEnv evn = response.body()                                    ;
        if (evn != null)
        {
            ResBody body = evn.body                                     ;
            // body is dereferenced without a check, so a non-null envelope is assumed to carry a
            // body.
            if (body.carAskDoRes != null)
            {

                String res = body.carAskDoRes.result                            ;
                Logger.e( call.request().headers().toString()+res)              ;
                // result is itself a JSON string and is parsed a second time into CarRes with the
                // inherited gson.
                CarRes car = gson.fromJson(res,CarRes.class);
                // Only the literal "true" closes the form with RESULT_OK. Any other result keeps
                // the form open and shows the server's message.
                if(car.getResult().equals("true")){
                    toast(R.string.success_do);
                    setResult(RESULT_OK);
                    finish();
                } else toast(car.getError_code());
            }
        }
        else { Logger.e("zxx", "evn: null"); }
    }
    @Override
    public void onFailure(Call<ResEnv> call, Throwable t)
    {
        // Called when the request could not be completed, for example on a network error; only a
        // generic failure toast is shown.
        if (!isActivity()) return                                               ;
        Logger.e("onFailure  :"+call.request().headers().toString())            ;
        dismissProgressDialog()                                                 ;
        toast(R.string.fail_do_not)                                             ;
    }
}
