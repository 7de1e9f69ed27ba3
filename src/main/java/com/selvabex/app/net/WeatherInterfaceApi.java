/*
 * Declares the service's operations for Retrofit. Each method POSTs a ReqEnv to SERVICE_PATH under
 * the base URL, after the Simple XML converter that RetrofitGenerator installs has serialized it,
 * and returns a Call of ResEnv that has not been sent yet. A caller builds ReqEnv, ReqBody and the
 * one request object the operation expects, then enqueues the call, as ChoiceTagActivity does for
 * maintain_get_section. RetrofitGenerator's executor delivers callbacks on the main thread.
 * Nothing here links the filled ReqBody field to the method, so the two must be kept in step by
 * hand.
 */
package com.selvabex.app.net;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * The school's web service: one SOAP 1.1 operation per method. SOAPAction is the only header
 * Retrofit adds (the Content-Type goes to the body), and its last "/" segment is the operation.
 */
public interface WeatherInterfaceApi {

    /**
     * Expects ReqBody.attenDelItemReq. A returned Call can be sent only once; clone it to send the
     * same request again.
     */
    @Headers({"Content-Type: text/xml; charset=utf-8", "SOAPAction: http://tempuri.org/delete_attendance"})
    @POST(RetrofitGenerator.SERVICE_PATH)
    Call<ResEnv> atten_del_item(@Body ReqEnv env);

    /**
     * Expects ReqBody.attenItemDetailReq.
     */
    @Headers({"Content-Type: text/xml; charset=utf-8", "SOAPAction: http://tempuri.org/attendance_single_byid"})
    @POST(RetrofitGenerator.SERVICE_PATH)
    Call<ResEnv> atten_get_item(@Body ReqEnv env);

    /**
     * Expects ReqBody.attenUserUpFileReq.
     */
    @Headers({"Content-Type: text/xml; charset=utf-8", "SOAPAction: http://tempuri.org/attendance_uploadfile"})
    @POST(RetrofitGenerator.SERVICE_PATH)
    Call<ResEnv> atten_user_up_file(@Body ReqEnv env);

    /**
     * Expects ReqBody.boxAddReq; this method and the next five all use the leadermail operations.
     */
    @Headers({"Content-Type: text/xml; charset=utf-8", "SOAPAction: http://tempuri.org/add_leadermail"})
    @POST(RetrofitGenerator.SERVICE_PATH)
    Call<ResEnv> box_add(@Body ReqEnv env);

    /**
     * Expects ReqBody.boxAdminListReq.
     */
    @Headers({"Content-Type: text/xml; charset=utf-8", "SOAPAction: http://tempuri.org/get_leadermail_leadermaillist"})
    @POST(RetrofitGenerator.SERVICE_PATH)
    Call<ResEnv> box_admin_list(@Body ReqEnv env);

    /**
     * Expects ReqBody.boxLeaderReplyReq.
     */
    @Headers({"Content-Type: text/xml; charset=utf-8", "SOAPAction: http://tempuri.org/add_leadermailreply"})
    @POST(RetrofitGenerator.SERVICE_PATH)
    Call<ResEnv> box_leader_reply(@Body ReqEnv env);

    /**
     * Expects ReqBody.boxDetailReq, even though the method is named box_read_detail.
     */
    @Headers({"Content-Type: text/xml; charset=utf-8", "SOAPAction: http://tempuri.org/get_leadermail_detail"})
    @POST(RetrofitGenerator.SERVICE_PATH)
    Call<ResEnv> box_read_detail(@Body ReqEnv env);

    /**
     * Expects ReqBody.boxLeaderReq.
     */
    @Headers({"Content-Type: text/xml; charset=utf-8", "SOAPAction: http://tempuri.org/get_leadermail_leaderlist"})
    @POST(RetrofitGenerator.SERVICE_PATH)
    Call<ResEnv> box_leader_list(@Body ReqEnv env);

    /**
     * Expects ReqBody.boxUserListReq.
     */
    @Headers({"Content-Type: text/xml; charset=utf-8", "SOAPAction: http://tempuri.org/get_leadermail_userreplylist"})
    @POST(RetrofitGenerator.SERVICE_PATH)
    Call<ResEnv> box_user_list(@Body ReqEnv env);

    /**
     * Expects ReqBody.cUserReq.
     */
    @Headers({"Content-Type: text/xml; charset=utf-8", "SOAPAction: http://tempuri.org/get_leadermail_usercount"})
    @POST(RetrofitGenerator.SERVICE_PATH)
    Call<ResEnv> box_user_count(@Body ReqEnv env);

    /**
     * Expects ReqBody.carAskDoReq.
     */
    @Headers({"Content-Type: text/xml; charset=utf-8", "SOAPAction: http://tempuri.org/askfor_car"})
    @POST(RetrofitGenerator.SERVICE_PATH)
    Call<ResEnv> car_ask_do(@Body ReqEnv env);

    /**
     * Expects ReqBody.carItemDetailReq.
     */
    @Headers({"Content-Type: text/xml; charset=utf-8", "SOAPAction: http://tempuri.org/get_car_askfor_byid"})
    @POST(RetrofitGenerator.SERVICE_PATH)
    Call<ResEnv> car_item_detail(@Body ReqEnv env);

    /**
     * Expects ReqBody.carGetReq, whose element is get_car_department and not a name that resembles
     * car_get.
     */
    @Headers({"Content-Type: text/xml; charset=utf-8", "SOAPAction: http://tempuri.org/get_car_department"})
    @POST(RetrofitGenerator.SERVICE_PATH)
    Call<ResEnv> car_get(@Body ReqEnv env);

    /**
     * Expects ReqBody.carGetTypeReq.
     */
    @Headers({"Content-Type: text/xml; charset=utf-8", "SOAPAction: http://tempuri.org/get_car_type"})
    @POST(RetrofitGenerator.SERVICE_PATH)
    Call<ResEnv> car_get_type(@Body ReqEnv env);

    /**
     * Expects ReqBody.carGetUserListReq.
     */
    @Headers({"Content-Type: text/xml; charset=utf-8", "SOAPAction: http://tempuri.org/get_car_askfor_list"})
    @POST(RetrofitGenerator.SERVICE_PATH)
    Call<ResEnv> car_get_user_list(@Body ReqEnv env);

    /**
     * Expects ReqBody.carGetAdminListReq.
     */
    @Headers({"Content-Type: text/xml; charset=utf-8", "SOAPAction: http://tempuri.org/get_car_review_list"})
    @POST(RetrofitGenerator.SERVICE_PATH)
    Call<ResEnv> car_get_admin_list(@Body ReqEnv env);

    /**
     * Expects ReqBody.classStuGetCourseByIdReq; the class_stu_ methods map to the elective
     * operations.
     */
    @Headers({"Content-Type: text/xml; charset=utf-8", "SOAPAction: http://tempuri.org/get_elective_course_by_id"})
    @POST(RetrofitGenerator.SERVICE_PATH)
    Call<ResEnv> class_stu_get_course_byid(@Body ReqEnv env);

    /**
     * Expects ReqBody.classStuGetRecordListReq.
     */
    @Headers({"Content-Type: text/xml; charset=utf-8", "SOAPAction: http://tempuri.org/get_elective_my_choose"})
    @POST(RetrofitGenerator.SERVICE_PATH)
    Call<ResEnv> class_stu_get_course_record_list(@Body ReqEnv env);

    /**
     * Expects ReqBody.classStuGetCourseTodayReq.
     */
    @Headers({"Content-Type: text/xml; charset=utf-8", "SOAPAction: http://tempuri.org/get_elective_course"})
    @POST(RetrofitGenerator.SERVICE_PATH)
    Call<ResEnv> class_stu_get_course_today(@Body ReqEnv env);

    /**
     * Expects ReqBody.classStuGetWeekReq; the operation name is spelled with "weak" here and in
     * ReqBody, and both must match exactly.
     */
    @Headers({"Content-Type: text/xml; charset=utf-8", "SOAPAction: http://tempuri.org/get_elective_course_weak"})
    @POST(RetrofitGenerator.SERVICE_PATH)
    Call<ResEnv> class_stu_get_week(@Body ReqEnv env);

    /**
     * Expects ReqBody.classStuSetCourseReq.
     */
    @Headers({"Content-Type: text/xml; charset=utf-8", "SOAPAction: http://tempuri.org/add_elective_course"})
    @POST(RetrofitGenerator.SERVICE_PATH)
    Call<ResEnv> class_stu_set_course(@Body ReqEnv env);

    /**
     * Expects ReqBody.classTeaGetCourseTodayReq; the class_tea_ methods map to the teacher
     * operations.
     */
    @Headers({"Content-Type: text/xml; charset=utf-8", "SOAPAction: http://tempuri.org/get_teacher_course"})
    @POST(RetrofitGenerator.SERVICE_PATH)
    Call<ResEnv> class_tea_get_course_today(@Body ReqEnv env);

    /**
     * Expects ReqBody.classTeaGetCourseByIdReq.
     */
    @Headers({"Content-Type: text/xml; charset=utf-8", "SOAPAction: http://tempuri.org/get_teacher_course_by_id"})
    @POST(RetrofitGenerator.SERVICE_PATH)
    Call<ResEnv> class_tea_get_item_byid(@Body ReqEnv env);

    /**
     * Expects ReqBody.classTeaGetRecordListReq.
     */
    @Headers({"Content-Type: text/xml; charset=utf-8", "SOAPAction: http://tempuri.org/get_teacher_my_choose"})
    @POST(RetrofitGenerator.SERVICE_PATH)
    Call<ResEnv> class_tea_get_record_list(@Body ReqEnv env);

    /**
     * Expects ReqBody.classTeaGetWeekReq.
     */
    @Headers({"Content-Type: text/xml; charset=utf-8", "SOAPAction: http://tempuri.org/get_teacher_course_weak"})
    @POST(RetrofitGenerator.SERVICE_PATH)
    Call<ResEnv> class_tea_get_week(@Body ReqEnv env);

    /**
     * Expects ReqBody.classTeaSetCourseReq.
     */
    @Headers({"Content-Type: text/xml; charset=utf-8", "SOAPAction: http://tempuri.org/add_teacher_course"})
    @POST(RetrofitGenerator.SERVICE_PATH)
    Call<ResEnv> class_tea_set_course(@Body ReqEnv env);

    /**
     * Expects ReqBody.footBookGetPopularReq.
     */
    @Headers({"Content-Type: text/xml; charset=utf-8", "SOAPAction: http://tempuri.org/get_popular_cookbook"})
    @POST(RetrofitGenerator.SERVICE_PATH)
    Call<ResEnv> footbook_get_popular(@Body ReqEnv env);

    /**
     * Expects ReqBody.footBookPraiseReq.
     */
    @Headers({"Content-Type: text/xml; charset=utf-8", "SOAPAction: http://tempuri.org/cookbook_praise"})
    @POST(RetrofitGenerator.SERVICE_PATH)
    Call<ResEnv> footbook_praise(@Body ReqEnv env);

    /**
     * Expects ReqBody.termGetCurrentReq.
     */
    @Headers({"Content-Type: text/xml; charset=utf-8", "SOAPAction: http://tempuri.org/getCurrentTermnew"})
    @POST(RetrofitGenerator.SERVICE_PATH)
    Call<ResEnv> get_current_term(@Body ReqEnv env);

    /**
     * Expects ReqBody.callReq, the GetTellReq field.
     */
    @Headers({"Content-Type: text/xml; charset=utf-8", "SOAPAction: http://tempuri.org/get_Mobile"})
    @POST(RetrofitGenerator.SERVICE_PATH)
    Call<ResEnv> get_phone(@Body ReqEnv env);

    /**
     * Expects ReqBody.userGetAdminReq.
     */
    @Headers({"Content-Type: text/xml; charset=utf-8", "SOAPAction: http://tempuri.org/get_user_right"})
    @POST(RetrofitGenerator.SERVICE_PATH)
    Call<ResEnv> get_user_right(@Body ReqEnv env);

    /**
     * Expects ReqBody.userLogoutReq.
     */
    @Headers({"Content-Type: text/xml; charset=utf-8", "SOAPAction: http://tempuri.org/logout"})
    @POST(RetrofitGenerator.SERVICE_PATH)
    Call<ResEnv> login_out(@Body ReqEnv env);

    /**
     * Expects ReqBody.maintainGetSectionReq; ChoiceTagActivity reads the reply from
     * body.maintainGetSectionRes.result as JSON in the shape of MainRes.
     */
    @Headers({"Content-Type: text/xml; charset=utf-8", "SOAPAction: http://tempuri.org/get_LogisticsMaintenance_class"})
    @POST(RetrofitGenerator.SERVICE_PATH)
    Call<ResEnv> maintain_get_section(@Body ReqEnv env);

    /**
     * Expects ReqBody.maintainGetUserListReq.
     */
    @Headers({"Content-Type: text/xml; charset=utf-8", "SOAPAction: http://tempuri.org/get_LogisticsMaintenance_list"})
    @POST(RetrofitGenerator.SERVICE_PATH)
    Call<ResEnv> maintain_get_user_list(@Body ReqEnv env);

    /**
     * Expects ReqBody.schoolBannerReq.
     */
    @Headers({"Content-Type: text/xml; charset=utf-8", "SOAPAction: http://tempuri.org/getscroll_picture"})
    @POST(RetrofitGenerator.SERVICE_PATH)
    Call<ResEnv> news_banner(@Body ReqEnv env);

    /**
     * Expects ReqBody.noticeGetStuListReq.
     */
    @Headers({"Content-Type: text/xml; charset=utf-8", "SOAPAction: http://tempuri.org/get_contacts_stu"})
    @POST(RetrofitGenerator.SERVICE_PATH)
    Call<ResEnv> notice_get_stu(@Body ReqEnv env);

    /**
     * Expects ReqBody.noticeGetTeaListReq.
     */
    @Headers({"Content-Type: text/xml; charset=utf-8", "SOAPAction: http://tempuri.org/get_gxxcnotice_user"})
    @POST(RetrofitGenerator.SERVICE_PATH)
    Call<ResEnv> notice_get_tea(@Body ReqEnv env);

    /**
     * Expects ReqBody.noticeGetUserListReq.
     */
    @Headers({"Content-Type: text/xml; charset=utf-8", "SOAPAction: http://tempuri.org/receive_notice_list"})
    @POST(RetrofitGenerator.SERVICE_PATH)
    Call<ResEnv> notice_get_user_list(@Body ReqEnv env);

    /**
     * Expects ReqBody.noticeGetUserDetailReq.
     */
    @Headers({"Content-Type: text/xml; charset=utf-8", "SOAPAction: http://tempuri.org/get_notice_content"})
    @POST(RetrofitGenerator.SERVICE_PATH)
    Call<ResEnv> notice_get_user_detail(@Body ReqEnv env);

    /**
     * Expects ReqBody.noticeReadReq.
     */
    @Headers({"Content-Type: text/xml; charset=utf-8", "SOAPAction: http://tempuri.org/read_notice"})
    @POST(RetrofitGenerator.SERVICE_PATH)
    Call<ResEnv> notice_read(@Body ReqEnv env);

    /**
     * Expects ReqBody.noticeGetSendBoxListReq.
     */
    @Headers({"Content-Type: text/xml; charset=utf-8", "SOAPAction: http://tempuri.org/send_notice_list"})
    @POST(RetrofitGenerator.SERVICE_PATH)
    Call<ResEnv> notice_get_send_box_list(@Body ReqEnv env);

    /**
     * Expects ReqBody.noticeGetSendBoxDetailReq.
     */
    @Headers({"Content-Type: text/xml; charset=utf-8", "SOAPAction: http://tempuri.org/get_notice_readstate"})
    @POST(RetrofitGenerator.SERVICE_PATH)
    Call<ResEnv> notice_get_send_box_detail(@Body ReqEnv env);

    /**
     * Expects ReqBody.noticeAddReq.
     */
    @Headers({"Content-Type: text/xml; charset=utf-8", "SOAPAction: http://tempuri.org/send_notice"})
    @POST(RetrofitGenerator.SERVICE_PATH)
    Call<ResEnv> notice_add(@Body ReqEnv env);

    /**
     * Expects ReqBody.saveImgReq, which takes its session key when that object is constructed, not
     * when this call is sent.
     */
    @Headers({"Content-Type: text/xml; charset=utf-8", "SOAPAction: http://tempuri.org/saveimg"})
    @POST(RetrofitGenerator.SERVICE_PATH)
    Call<ResEnv> save_img(@Body ReqEnv env);

    /**
     * Expects ReqBody.afficheListReq.
     */
    @Headers({"Content-Type: text/xml; charset=utf-8", "SOAPAction: http://tempuri.org/getnewslist"})
    @POST(RetrofitGenerator.SERVICE_PATH)
    Call<ResEnv> school_news_list(@Body ReqEnv env);

    /**
     * Expects ReqBody.userSetPicReq.
     */
    @Headers({"Content-Type: text/xml; charset=utf-8", "SOAPAction: http://tempuri.org/addphoto"})
    @POST(RetrofitGenerator.SERVICE_PATH)
    Call<ResEnv> set_head(@Body ReqEnv env);

    /**
     * Expects ReqBody.stuReportAddReq; the stu_report_ methods map to the studies_ operations.
     */
    @Headers({"Content-Type: text/xml; charset=utf-8", "SOAPAction: http://tempuri.org/studies_contentadd"})
    @POST(RetrofitGenerator.SERVICE_PATH)
    Call<ResEnv> stu_report_add(@Body ReqEnv env);

    /**
     * Expects ReqBody.stuReportDelReq.
     */
    @Headers({"Content-Type: text/xml; charset=utf-8", "SOAPAction: http://tempuri.org/studies_contentdel"})
    @POST(RetrofitGenerator.SERVICE_PATH)
    Call<ResEnv> stu_report_del(@Body ReqEnv env);

    /**
     * Expects ReqBody.stuReportGetMenuReq.
     */
    @Headers({"Content-Type: text/xml; charset=utf-8", "SOAPAction: http://tempuri.org/studies_menu"})
    @POST(RetrofitGenerator.SERVICE_PATH)
    Call<ResEnv> stu_report_get_menu(@Body ReqEnv env);

    /**
     * Expects ReqBody.stuReportGetMenuContentReq.
     */
    @Headers({"Content-Type: text/xml; charset=utf-8", "SOAPAction: http://tempuri.org/studies_content"})
    @POST(RetrofitGenerator.SERVICE_PATH)
    Call<ResEnv> stu_report_get_menu_content(@Body ReqEnv env);

    /**
     * Expects ReqBody.stuReportGetMyDossierReq.
     */
    @Headers({"Content-Type: text/xml; charset=utf-8", "SOAPAction: http://tempuri.org/studies_dossier"})
    @POST(RetrofitGenerator.SERVICE_PATH)
    Call<ResEnv> stu_report_get_my_dossier(@Body ReqEnv env);

    /**
     * Expects ReqBody.stuReportGetVoteReq.
     */
    @Headers({"Content-Type: text/xml; charset=utf-8", "SOAPAction: http://tempuri.org/studies_getvote"})
    @POST(RetrofitGenerator.SERVICE_PATH)
    Call<ResEnv> stu_report_get_vote(@Body ReqEnv env);

    /**
     * Expects ReqBody.stuReportHealthSetReq.
     */
    @Headers({"Content-Type: text/xml; charset=utf-8", "SOAPAction: http://tempuri.org/studies_sethealth"})
    @POST(RetrofitGenerator.SERVICE_PATH)
    Call<ResEnv> stu_report_health_set(@Body ReqEnv env);

    /**
     * Expects ReqBody.stuReportTeaGetContentReq.
     */
    @Headers({"Content-Type: text/xml; charset=utf-8", "SOAPAction: http://tempuri.org/studies_teachercontent"})
    @POST(RetrofitGenerator.SERVICE_PATH)
    Call<ResEnv> stu_report_tea_get_content(@Body ReqEnv env);

    /**
     * Expects ReqBody.stuReportVoteSetReq.
     */
    @Headers({"Content-Type: text/xml; charset=utf-8", "SOAPAction: http://tempuri.org/studies_setvote"})
    @POST(RetrofitGenerator.SERVICE_PATH)
    Call<ResEnv> stu_report_vote_set(@Body ReqEnv env);

    /**
     * Expects ReqBody.userGetTermListReq.
     */
    @Headers({"Content-Type: text/xml; charset=utf-8", "SOAPAction: http://tempuri.org/gettermlistnew"})
    @POST(RetrofitGenerator.SERVICE_PATH)
    Call<ResEnv> user_get_term_list(@Body ReqEnv env);

    /**
     * Expects ReqBody.alterPasswordReq; its operation resetpassword is a different one from
     * reset_password_password, which reset_password sends.
     */
    @Headers({"Content-Type: text/xml; charset=utf-8", "SOAPAction: http://tempuri.org/resetpassword"})
    @POST(RetrofitGenerator.SERVICE_PATH)
    Call<ResEnv> alter_password(@Body ReqEnv env);

    /**
     * Expects ReqBody.alterTellReq; set_Mobile keeps its capital M, because SOAPAction and XML
     * names are compared exactly.
     */
    @Headers({"Content-Type: text/xml; charset=utf-8", "SOAPAction: http://tempuri.org/set_Mobile"})
    @POST(RetrofitGenerator.SERVICE_PATH)
    Call<ResEnv> alter_tell(@Body ReqEnv env);

    /**
     * Expects ReqBody.attenAdminDoingReq.
     */
    @Headers({"Content-Type: text/xml; charset=utf-8", "SOAPAction: http://tempuri.org/attendance_did_review_syxx"})
    @POST(RetrofitGenerator.SERVICE_PATH)
    Call<ResEnv> atten_admin_doing(@Body ReqEnv env);

    /**
     * Expects ReqBody.attenGetAdminListReq.
     */
    @Headers({"Content-Type: text/xml; charset=utf-8", "SOAPAction: http://tempuri.org/attendance_review_list_syxx"})
    @POST(RetrofitGenerator.SERVICE_PATH)
    Call<ResEnv> atten_get_admin_list(@Body ReqEnv env);

    /**
     * Expects ReqBody.attenGetUserListReq.
     */
    @Headers({"Content-Type: text/xml; charset=utf-8", "SOAPAction: http://tempuri.org/attendance_list_syxx"})
    @POST(RetrofitGenerator.SERVICE_PATH)
    Call<ResEnv> atten_get_user_list(@Body ReqEnv env);

    /**
     * Expects ReqBody.carStateReq.
     */
    @Headers({"Content-Type: text/xml; charset=utf-8", "SOAPAction: http://tempuri.org/set_car_askfor_state"})
    @POST(RetrofitGenerator.SERVICE_PATH)
    Call<ResEnv> car_state(@Body ReqEnv env);

    /**
     * Expects ReqBody.dutyDelImageReq.
     */
    @Headers({"Content-Type: text/xml; charset=utf-8", "SOAPAction: http://tempuri.org/del_dutyreport_image"})
    @POST(RetrofitGenerator.SERVICE_PATH)
    Call<ResEnv> duty_del_image(@Body ReqEnv env);

    /**
     * Expects ReqBody.dutyPlaneReq.
     */
    @Headers({"Content-Type: text/xml; charset=utf-8", "SOAPAction: http://tempuri.org/get_dutyreport_plane"})
    @POST(RetrofitGenerator.SERVICE_PATH)
    Call<ResEnv> duty_plane(@Body ReqEnv env);

    /**
     * Expects ReqBody.dutySetPlanReq.
     */
    @Headers({"Content-Type: text/xml; charset=utf-8", "SOAPAction: http://tempuri.org/set_dutyreport_plane_gxxc"})
    @POST(RetrofitGenerator.SERVICE_PATH)
    Call<ResEnv> duty_set_plan(@Body ReqEnv env);

    /**
     * Expects ReqBody.dutyTypeReq.
     */
    @Headers({"Content-Type: text/xml; charset=utf-8", "SOAPAction: http://tempuri.org/get_dutyreport_type"})
    @POST(RetrofitGenerator.SERVICE_PATH)
    Call<ResEnv> duty_type(@Body ReqEnv env);

    /**
     * Expects ReqBody.dutyUserListReq.
     */
    @Headers({"Content-Type: text/xml; charset=utf-8", "SOAPAction: http://tempuri.org/get_dutyreport_list"})
    @POST(RetrofitGenerator.SERVICE_PATH)
    Call<ResEnv> duty_user_list(@Body ReqEnv env);

    /**
     * Expects ReqBody.footBookGetReq.
     */
    @Headers({"Content-Type: text/xml; charset=utf-8", "SOAPAction: http://tempuri.org/get_cookbook"})
    @POST(RetrofitGenerator.SERVICE_PATH)
    Call<ResEnv> footbook_get(@Body ReqEnv env);

    /**
     * Expects ReqBody.phoneCodeReq.
     */
    @Headers({"Content-Type: text/xml; charset=utf-8", "SOAPAction: http://tempuri.org/get_phone_code"})
    @POST(RetrofitGenerator.SERVICE_PATH)
    Call<ResEnv> phone_code(@Body ReqEnv env);

    /**
     * Expects ReqBody.resetCodeReq.
     */
    @Headers({"Content-Type: text/xml; charset=utf-8", "SOAPAction: http://tempuri.org/reset_password_vcode"})
    @POST(RetrofitGenerator.SERVICE_PATH)
    Call<ResEnv> reset_code(@Body ReqEnv env);

    /**
     * Expects ReqBody.resetPasswordReq; compare alter_password above, which uses another password
     * operation.
     */
    @Headers({"Content-Type: text/xml; charset=utf-8", "SOAPAction: http://tempuri.org/reset_password_password"})
    @POST(RetrofitGenerator.SERVICE_PATH)
    Call<ResEnv> reset_password(@Body ReqEnv env);

    /**
     * Expects ReqBody.stuReportGetStuVoteReq.
     */
    @Headers({"Content-Type: text/xml; charset=utf-8", "SOAPAction: http://tempuri.org/studies_getstuvote"})
    @POST(RetrofitGenerator.SERVICE_PATH)
    Call<ResEnv> stu_report_get_stu_vote(@Body ReqEnv env);

    /**
     * Expects ReqBody.stuReportStuGetStuListReq.
     */
    @Headers({"Content-Type: text/xml; charset=utf-8", "SOAPAction: http://tempuri.org/studies_getstuvote_stulist"})
    @POST(RetrofitGenerator.SERVICE_PATH)
    Call<ResEnv> stu_report_stu_get_stu_list(@Body ReqEnv env);

    /**
     * Expects ReqBody.stuReportStuSetVoteReq.
     */
    @Headers({"Content-Type: text/xml; charset=utf-8", "SOAPAction: http://tempuri.org/studies_setstuvote"})
    @POST(RetrofitGenerator.SERVICE_PATH)
    Call<ResEnv> stu_report_stu_set_vote(@Body ReqEnv env);

    /**
     * Expects ReqBody.userGetDuplicationUserReq.
     */
    @Headers({"Content-Type: text/xml; charset=utf-8", "SOAPAction: http://tempuri.org/user_duplication"})
    @POST(RetrofitGenerator.SERVICE_PATH)
    Call<ResEnv> user_get_duplication_user(@Body ReqEnv env);

    /**
     * Expects ReqBody.userLoginReq.
     */
    @Headers({"Content-Type: text/xml; charset=utf-8", "SOAPAction: http://tempuri.org/login"})
    @POST(RetrofitGenerator.SERVICE_PATH)
    Call<ResEnv> user_login(@Body ReqEnv env);

    /**
     * Expects ReqBody.userLoginStuReq, a separate operation from user_login.
     */
    @Headers({"Content-Type: text/xml; charset=utf-8", "SOAPAction: http://tempuri.org/logstu"})
    @POST(RetrofitGenerator.SERVICE_PATH)
    Call<ResEnv> user_login_stu(@Body ReqEnv env);

    /**
     * Expects ReqBody.weekAllReq.
     */
    @Headers({"Content-Type: text/xml; charset=utf-8", "SOAPAction: http://tempuri.org/get_termweek_all"})
    @POST(RetrofitGenerator.SERVICE_PATH)
    Call<ResEnv> week_all(@Body ReqEnv env);
}
