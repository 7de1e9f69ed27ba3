/*
 * Holds one field per WeatherInterfaceApi operation, each marked required = false, so Simple XML
 * writes only the fields that are set and leaves out the null ones. ReqEnv places this object
 * under soap:Body. Each element name equals the last SOAPAction segment of one API method. A
 * caller must set the field that matches the method it calls, as ChoiceTagActivity sets
 * maintainGetSectionReq before calling maintain_get_section; the class does not check this
 * pairing. Field names often differ from element names, and only the element name reaches the
 * server.
 */
package com.selvabex.app.net;

import com.selvabex.app.net.affiche.AfficheListReq;
import com.selvabex.app.net.affiche.SchoolBannerReq;
import com.selvabex.app.net.atten.AttenAdminDoingReq;
import com.selvabex.app.net.atten.AttenDelItemReq;
import com.selvabex.app.net.atten.AttenGetAdminListReq;
import com.selvabex.app.net.atten.AttenGetUserListReq;
import com.selvabex.app.net.atten.AttenItemDetailReq;
import com.selvabex.app.net.atten.AttenUserUpFileReq;
import com.selvabex.app.net.box.BoxAddReq;
import com.selvabex.app.net.box.BoxAdminListReq;
import com.selvabex.app.net.box.BoxDetailReq;
import com.selvabex.app.net.box.BoxLeaderReplyReq;
import com.selvabex.app.net.box.BoxLeaderReq;
import com.selvabex.app.net.box.BoxUserListReq;
import com.selvabex.app.net.box.CUserReq;
import com.selvabex.app.net.car.CarAskDoReq;
import com.selvabex.app.net.car.CarGetAdminListReq;
import com.selvabex.app.net.car.CarGetReq;
import com.selvabex.app.net.car.CarGetTypeReq;
import com.selvabex.app.net.car.CarGetUserListReq;
import com.selvabex.app.net.car.CarItemDetailReq;
import com.selvabex.app.net.car.CarStateReq;
import com.selvabex.app.net.chioceclass.ClassStuGetCourseByIdReq;
import com.selvabex.app.net.chioceclass.ClassStuGetCourseTodayReq;
import com.selvabex.app.net.chioceclass.ClassStuGetRecordListReq;
import com.selvabex.app.net.chioceclass.ClassStuGetWeekReq;
import com.selvabex.app.net.chioceclass.ClassStuSetCourseReq;
import com.selvabex.app.net.chioceclass.ClassTeaGetCourseByIdReq;
import com.selvabex.app.net.chioceclass.ClassTeaGetCourseTodayReq;
import com.selvabex.app.net.chioceclass.ClassTeaGetRecordListReq;
import com.selvabex.app.net.chioceclass.ClassTeaGetWeekReq;
import com.selvabex.app.net.chioceclass.ClassTeaSetCourseReq;
import com.selvabex.app.net.duty.DutyDelImageReq;
import com.selvabex.app.net.duty.DutyPlaneReq;
import com.selvabex.app.net.duty.DutySetPlanReq;
import com.selvabex.app.net.duty.DutyTypeReq;
import com.selvabex.app.net.duty.DutyUserListReq;
import com.selvabex.app.net.duty.WeekAllReq;
import com.selvabex.app.net.footbook.FootBookGetPopularReq;
import com.selvabex.app.net.footbook.FootBookGetReq;
import com.selvabex.app.net.footbook.FootBookPraiseReq;
import com.selvabex.app.net.login.AlterPasswordReq;
import com.selvabex.app.net.login.AlterTellReq;
import com.selvabex.app.net.login.GetTellReq;
import com.selvabex.app.net.login.ResetCodeReq;
import com.selvabex.app.net.login.ResetPasswordReq;
import com.selvabex.app.net.login.UserGetDuplicationUserReq;
import com.selvabex.app.net.login.UserLoginReq;
import com.selvabex.app.net.login.UserLoginStuReq;
import com.selvabex.app.net.login.UserLogoutReq;
import com.selvabex.app.net.login.UserSetPicReq;
import com.selvabex.app.net.maintain.MaintainGetSectionReq;
import com.selvabex.app.net.maintain.MaintainGetUserListReq;
import com.selvabex.app.net.notice.NoticeGetStuListReq;
import com.selvabex.app.net.notice.NoticeGetTeaListReq;
import com.selvabex.app.net.notice.NoticeAddReq;
import com.selvabex.app.net.notice.NoticeGetSendBoxDetailReq;
import com.selvabex.app.net.notice.NoticeGetSendBoxListReq;
import com.selvabex.app.net.notice.NoticeGetUserDetailReq;
import com.selvabex.app.net.notice.NoticeGetUserListReq;
import com.selvabex.app.net.notice.NoticeReadReq;
import com.selvabex.app.net.stuReport.StuReportAddReq;
import com.selvabex.app.net.stuReport.StuReportDelReq;
import com.selvabex.app.net.stuReport.StuReportGetMenuContentReq;
import com.selvabex.app.net.stuReport.StuReportGetMenuReq;
import com.selvabex.app.net.stuReport.StuReportGetMyDossierReq;
import com.selvabex.app.net.stuReport.StuReportGetStuVoteReq;
import com.selvabex.app.net.stuReport.StuReportGetVoteReq;
import com.selvabex.app.net.stuReport.StuReportHealthSetReq;
import com.selvabex.app.net.stuReport.StuReportStuGetStuListReq;
import com.selvabex.app.net.stuReport.StuReportStuSetVoteReq;
import com.selvabex.app.net.stuReport.StuReportTeaGetContentReq;
import com.selvabex.app.net.stuReport.StuReportVoteSetReq;
import com.selvabex.app.net.user.PhoneCodeReq;
import com.selvabex.app.net.user.TermGetCurrentReq;
import com.selvabex.app.net.user.UserGetAdminReq;
import com.selvabex.app.net.user.UserGetTermListReq;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The SOAP Body of a request: the caller fills the one field of the operation it sends.
 */
@Root(name = "Body")
public class ReqBody {

    /**
     * Sent by atten_del_item; the review and list attendance operations are further down, from
     * attenAdminDoingReq.
     */
    @Element(name = "delete_attendance", required = false)
    public AttenDelItemReq attenDelItemReq;

    /**
     * Sent by atten_get_item.
     */
    @Element(name = "attendance_single_byid", required = false)
    public AttenItemDetailReq attenItemDetailReq;

    /**
     * Sent by atten_user_up_file.
     */
    @Element(name = "attendance_uploadfile", required = false)
    public AttenUserUpFileReq attenUserUpFileReq;

    /**
     * Sent by box_add; this field and the next five cover the leadermail operations.
     */
    @Element(name = "add_leadermail", required = false)
    public BoxAddReq boxAddReq;

    /**
     * Sent by box_admin_list.
     */
    @Element(name = "get_leadermail_leadermaillist", required = false)
    public BoxAdminListReq boxAdminListReq;

    /**
     * Sent by box_leader_reply.
     */
    @Element(name = "add_leadermailreply", required = false)
    public BoxLeaderReplyReq boxLeaderReplyReq;

    /**
     * Sent by box_read_detail, although the field is named boxDetailReq.
     */
    @Element(name = "get_leadermail_detail", required = false)
    public BoxDetailReq boxDetailReq;

    /**
     * Sent by box_leader_list.
     */
    @Element(name = "get_leadermail_leaderlist", required = false)
    public BoxLeaderReq boxLeaderReq;

    /**
     * Sent by box_user_list.
     */
    @Element(name = "get_leadermail_userreplylist", required = false)
    public BoxUserListReq boxUserListReq;

    /**
     * Sent by box_user_count; the element is get_leadermail_usercount, although the field is named
     * cUserReq.
     */
    @Element(name = "get_leadermail_usercount", required = false)
    public CUserReq cUserReq;

    /**
     * Sent by car_ask_do.
     */
    @Element(name = "askfor_car", required = false)
    public CarAskDoReq carAskDoReq;

    /**
     * Sent by car_item_detail.
     */
    @Element(name = "get_car_askfor_byid", required = false)
    public CarItemDetailReq carItemDetailReq;

    /**
     * Sent by car_get; the element is get_car_department.
     */
    @Element(name = "get_car_department", required = false)
    public CarGetReq carGetReq;

    /**
     * Sent by car_get_type.
     */
    @Element(name = "get_car_type", required = false)
    public CarGetTypeReq carGetTypeReq;

    /**
     * Sent by car_get_user_list.
     */
    @Element(name = "get_car_askfor_list", required = false)
    public CarGetUserListReq carGetUserListReq;

    /**
     * Sent by car_get_admin_list.
     */
    @Element(name = "get_car_review_list", required = false)
    public CarGetAdminListReq carGetAdminListReq;

    /**
     * Sent by class_stu_get_course_byid.
     */
    @Element(name = "get_elective_course_by_id", required = false)
    public ClassStuGetCourseByIdReq classStuGetCourseByIdReq;

    /**
     * Sent by class_stu_get_course_record_list.
     */
    @Element(name = "get_elective_my_choose", required = false)
    public ClassStuGetRecordListReq classStuGetRecordListReq;

    /**
     * Sent by class_stu_get_course_today.
     */
    @Element(name = "get_elective_course", required = false)
    public ClassStuGetCourseTodayReq classStuGetCourseTodayReq;

    /**
     * Sent by class_stu_get_week; "weak" in the element name must match the SOAPAction exactly.
     */
    @Element(name = "get_elective_course_weak", required = false)
    public ClassStuGetWeekReq classStuGetWeekReq;

    /**
     * Sent by class_stu_set_course.
     */
    @Element(name = "add_elective_course", required = false)
    public ClassStuSetCourseReq classStuSetCourseReq;

    /**
     * Sent by class_tea_get_course_today.
     */
    @Element(name = "get_teacher_course", required = false)
    public ClassTeaGetCourseTodayReq classTeaGetCourseTodayReq;

    /**
     * Sent by class_tea_get_item_byid.
     */
    @Element(name = "get_teacher_course_by_id", required = false)
    public ClassTeaGetCourseByIdReq classTeaGetCourseByIdReq;

    /**
     * Sent by class_tea_get_record_list.
     */
    @Element(name = "get_teacher_my_choose", required = false)
    public ClassTeaGetRecordListReq classTeaGetRecordListReq;

    /**
     * Sent by class_tea_get_week.
     */
    @Element(name = "get_teacher_course_weak", required = false)
    public ClassTeaGetWeekReq classTeaGetWeekReq;

    /**
     * Sent by class_tea_set_course.
     */
    @Element(name = "add_teacher_course", required = false)
    public ClassTeaSetCourseReq classTeaSetCourseReq;

    /**
     * Sent by footbook_get_popular.
     */
    @Element(name = "get_popular_cookbook", required = false)
    public FootBookGetPopularReq footBookGetPopularReq;

    /**
     * Sent by footbook_praise.
     */
    @Element(name = "cookbook_praise", required = false)
    public FootBookPraiseReq footBookPraiseReq;

    /**
     * Sent by get_current_term.
     */
    @Element(name = "getCurrentTermnew", required = false)
    public TermGetCurrentReq termGetCurrentReq;

    /**
     * Sent by get_phone; the field is named callReq, and its type is GetTellReq.
     */
    @Element(name = "get_Mobile", required = false)
    public GetTellReq callReq;

    /**
     * Sent by get_user_right.
     */
    @Element(name = "get_user_right", required = false)
    public UserGetAdminReq userGetAdminReq;

    /**
     * Sent by login_out.
     */
    @Element(name = "logout", required = false)
    public UserLogoutReq userLogoutReq;

    /**
     * Sent by maintain_get_section; ChoiceTagActivity fills it from the launching Intent's
     * class_id and opear_id.
     */
    @Element(name = "get_LogisticsMaintenance_class", required = false)
    public MaintainGetSectionReq maintainGetSectionReq;

    /**
     * Sent by maintain_get_user_list.
     */
    @Element(name = "get_LogisticsMaintenance_list", required = false)
    public MaintainGetUserListReq maintainGetUserListReq;

    /**
     * Sent by news_banner.
     */
    @Element(name = "getscroll_picture", required = false)
    public SchoolBannerReq schoolBannerReq;

    /**
     * Sent by notice_get_stu.
     */
    @Element(name = "get_contacts_stu", required = false)
    public NoticeGetStuListReq noticeGetStuListReq;

    /**
     * Sent by notice_get_tea.
     */
    @Element(name = "get_gxxcnotice_user", required = false)
    public NoticeGetTeaListReq noticeGetTeaListReq;

    /**
     * Sent by notice_get_user_list.
     */
    @Element(name = "receive_notice_list", required = false)
    public NoticeGetUserListReq noticeGetUserListReq;

    /**
     * Sent by notice_get_user_detail.
     */
    @Element(name = "get_notice_content", required = false)
    public NoticeGetUserDetailReq noticeGetUserDetailReq;

    /**
     * Sent by notice_read.
     */
    @Element(name = "read_notice", required = false)
    public NoticeReadReq noticeReadReq;

    /**
     * Sent by notice_get_send_box_list.
     */
    @Element(name = "send_notice_list", required = false)
    public NoticeGetSendBoxListReq noticeGetSendBoxListReq;

    /**
     * Sent by notice_get_send_box_detail.
     */
    @Element(name = "get_notice_readstate", required = false)
    public NoticeGetSendBoxDetailReq noticeGetSendBoxDetailReq;

    /**
     * Sent by notice_add.
     */
    @Element(name = "send_notice", required = false)
    public NoticeAddReq noticeAddReq;

    /**
     * Sent by save_img; this element name and SaveImgReq's own root name are both saveimg.
     */
    @Element(name = "saveimg", required = false)
    public SaveImgReq saveImgReq;

    /**
     * Sent by school_news_list.
     */
    @Element(name = "getnewslist", required = false)
    public AfficheListReq afficheListReq;

    /**
     * Sent by set_head.
     */
    @Element(name = "addphoto", required = false)
    public UserSetPicReq userSetPicReq;

    /**
     * Sent by stu_report_add.
     */
    @Element(name = "studies_contentadd", required = false)
    public StuReportAddReq stuReportAddReq;

    /**
     * Sent by stu_report_del.
     */
    @Element(name = "studies_contentdel", required = false)
    public StuReportDelReq stuReportDelReq;

    /**
     * Sent by stu_report_get_menu.
     */
    @Element(name = "studies_menu", required = false)
    public StuReportGetMenuReq stuReportGetMenuReq;

    /**
     * Sent by stu_report_get_menu_content.
     */
    @Element(name = "studies_content", required = false)
    public StuReportGetMenuContentReq stuReportGetMenuContentReq;

    /**
     * Sent by stu_report_get_my_dossier.
     */
    @Element(name = "studies_dossier", required = false)
    public StuReportGetMyDossierReq stuReportGetMyDossierReq;

    /**
     * Sent by stu_report_get_vote.
     */
    @Element(name = "studies_getvote", required = false)
    public StuReportGetVoteReq stuReportGetVoteReq;

    /**
     * Sent by stu_report_health_set.
     */
    @Element(name = "studies_sethealth", required = false)
    public StuReportHealthSetReq stuReportHealthSetReq;

    /**
     * Sent by stu_report_tea_get_content.
     */
    @Element(name = "studies_teachercontent", required = false)
    public StuReportTeaGetContentReq stuReportTeaGetContentReq;

    /**
     * Sent by stu_report_vote_set.
     */
    @Element(name = "studies_setvote", required = false)
    public StuReportVoteSetReq stuReportVoteSetReq;

    /**
     * Sent by user_get_term_list.
     */
    @Element(name = "gettermlistnew", required = false)
    public UserGetTermListReq userGetTermListReq;

    /**
     * Sent by alter_password; its element resetpassword is a different operation from
     * reset_password_password at resetPasswordReq.
     */
    @Element(name = "resetpassword", required = false)
    public AlterPasswordReq alterPasswordReq;

    /**
     * Sent by alter_tell; XML names are case-sensitive, so set_Mobile must keep its capital M.
     */
    @Element(name = "set_Mobile", required = false)
    public AlterTellReq alterTellReq;

    /**
     * Sent by atten_admin_doing.
     */
    @Element(name = "attendance_did_review_syxx", required = false)
    public AttenAdminDoingReq attenAdminDoingReq;

    /**
     * Sent by atten_get_admin_list.
     */
    @Element(name = "attendance_review_list_syxx", required = false)
    public AttenGetAdminListReq attenGetAdminListReq;

    /**
     * Sent by atten_get_user_list.
     */
    @Element(name = "attendance_list_syxx", required = false)
    public AttenGetUserListReq attenGetUserListReq;

    /**
     * Sent by car_state.
     */
    @Element(name = "set_car_askfor_state", required = false)
    public CarStateReq carStateReq;

    /**
     * Sent by duty_del_image.
     */
    @Element(name = "del_dutyreport_image", required = false)
    public DutyDelImageReq dutyDelImageReq;

    /**
     * Sent by duty_plane.
     */
    @Element(name = "get_dutyreport_plane", required = false)
    public DutyPlaneReq dutyPlaneReq;

    /**
     * Sent by duty_set_plan.
     */
    @Element(name = "set_dutyreport_plane_gxxc", required = false)
    public DutySetPlanReq dutySetPlanReq;

    /**
     * Sent by duty_type.
     */
    @Element(name = "get_dutyreport_type", required = false)
    public DutyTypeReq dutyTypeReq;

    /**
     * Sent by duty_user_list.
     */
    @Element(name = "get_dutyreport_list", required = false)
    public DutyUserListReq dutyUserListReq;

    /**
     * Sent by footbook_get.
     */
    @Element(name = "get_cookbook", required = false)
    public FootBookGetReq footBookGetReq;

    /**
     * Sent by phone_code.
     */
    @Element(name = "get_phone_code", required = false)
    public PhoneCodeReq phoneCodeReq;

    /**
     * Sent by reset_code.
     */
    @Element(name = "reset_password_vcode", required = false)
    public ResetCodeReq resetCodeReq;

    /**
     * Sent by reset_password.
     */
    @Element(name = "reset_password_password", required = false)
    public ResetPasswordReq resetPasswordReq;

    /**
     * Sent by stu_report_get_stu_vote.
     */
    @Element(name = "studies_getstuvote", required = false)
    public StuReportGetStuVoteReq stuReportGetStuVoteReq;

    /**
     * Sent by stu_report_stu_get_stu_list.
     */
    @Element(name = "studies_getstuvote_stulist", required = false)
    public StuReportStuGetStuListReq stuReportStuGetStuListReq;

    /**
     * Sent by stu_report_stu_set_vote.
     */
    @Element(name = "studies_setstuvote", required = false)
    public StuReportStuSetVoteReq stuReportStuSetVoteReq;

    /**
     * Sent by user_get_duplication_user.
     */
    @Element(name = "user_duplication", required = false)
    public UserGetDuplicationUserReq userGetDuplicationUserReq;

    /**
     * Sent by user_login.
     */
    @Element(name = "login", required = false)
    public UserLoginReq userLoginReq;

    /**
     * Sent by user_login_stu.
     */
    @Element(name = "logstu", required = false)
    public UserLoginStuReq userLoginStuReq;

    /**
     * Sent by week_all.
     */
    @Element(name = "get_termweek_all", required = false)
    public WeekAllReq weekAllReq;
}
