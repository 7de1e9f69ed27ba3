/*
 * Maps the XML element named Body in a server reply onto a plain Java object using the Simple XML
 * framework, with one public field per kind of response element the client can receive. Simple XML
 * fills the fields by reflection after a reader such as Persister parses the reply. Every field is
 * optional, so after parsing only the field whose element name appears in the Body is set, and
 * every other field keeps its default of null. A caller that made a particular request reads the
 * one field tied to that request's response element and must handle null if the server sent
 * something else.
 */
package com.selvabex.app.net;

import com.selvabex.app.net.affiche.AfficheListRes;
import com.selvabex.app.net.affiche.SChoolGetMenuRes;
import com.selvabex.app.net.affiche.SchoolBannerRes;
import com.selvabex.app.net.atten.AttenAdminDoingRes;
import com.selvabex.app.net.atten.AttenCountRes;
import com.selvabex.app.net.atten.AttenDelItemRes;
import com.selvabex.app.net.atten.AttenGetAdminListRes;
import com.selvabex.app.net.atten.AttenGetMasterRes;
import com.selvabex.app.net.atten.AttenGetUserListRes;
import com.selvabex.app.net.atten.AttenItemDetailRes;
import com.selvabex.app.net.atten.AttenTypeRes;
import com.selvabex.app.net.atten.AttenUserUpFileRes;
import com.selvabex.app.net.box.BoxAddRes;
import com.selvabex.app.net.box.BoxAdminListRes;
import com.selvabex.app.net.box.BoxDetailRes;
import com.selvabex.app.net.box.BoxLeaderReplyRes;
import com.selvabex.app.net.box.BoxLeaderRes;
import com.selvabex.app.net.box.BoxUserListRes;
import com.selvabex.app.net.box.CUserRes;
import com.selvabex.app.net.box.CleaderRes;
import com.selvabex.app.net.car.CarAdminCountRes;
import com.selvabex.app.net.car.CarAdminDepRes;
import com.selvabex.app.net.car.CarAskDoRes;
import com.selvabex.app.net.car.CarGetAdminListRes;
import com.selvabex.app.net.car.CarGetAllListRes;
import com.selvabex.app.net.car.CarGetRes;
import com.selvabex.app.net.car.CarGetTypeRes;
import com.selvabex.app.net.car.CarGetUserListRes;
import com.selvabex.app.net.car.CarItemDetailRes;
import com.selvabex.app.net.car.CarMoreForAskRes;
import com.selvabex.app.net.car.CarStateRes;
import com.selvabex.app.net.chioceclass.ClassStuGetCourseByIdRes;
import com.selvabex.app.net.chioceclass.ClassStuGetCourseTodayRes;
import com.selvabex.app.net.chioceclass.ClassStuGetRecordListRes;
import com.selvabex.app.net.chioceclass.ClassStuGetWeekRes;
import com.selvabex.app.net.chioceclass.ClassStuSetCourseRes;
import com.selvabex.app.net.chioceclass.ClassTeaGetCourseByIdRes;
import com.selvabex.app.net.chioceclass.ClassTeaGetCourseTodayRes;
import com.selvabex.app.net.chioceclass.ClassTeaGetRecordListRes;
import com.selvabex.app.net.chioceclass.ClassTeaGetWeekRes;
import com.selvabex.app.net.chioceclass.ClassTeaSetCourseRes;
import com.selvabex.app.net.duty.DutyDelImageRes;
import com.selvabex.app.net.duty.DutyPlaneRes;
import com.selvabex.app.net.duty.DutySetPlanRes;
import com.selvabex.app.net.duty.DutyTypeRes;
import com.selvabex.app.net.duty.DutyUserListRes;
import com.selvabex.app.net.duty.WeekAllRes;
import com.selvabex.app.net.footbook.FootBookGetPopularRes;
import com.selvabex.app.net.footbook.FootBookGetRes;
import com.selvabex.app.net.footbook.FootBookPraiseRes;
import com.selvabex.app.net.login.AlterPasswordRes;
import com.selvabex.app.net.login.AlterTellRes;
import com.selvabex.app.net.login.GetTellRes;
import com.selvabex.app.net.login.ResetCodeRes;
import com.selvabex.app.net.login.ResetPasswordRes;
import com.selvabex.app.net.login.UserGetDuplicationUserRes;
import com.selvabex.app.net.login.UserLoginRes;
import com.selvabex.app.net.login.UserLoginStuRes;
import com.selvabex.app.net.login.UserLogoutRes;
import com.selvabex.app.net.login.UserSetPicRes;
import com.selvabex.app.net.maintain.MaintainApplyRes;
import com.selvabex.app.net.maintain.MaintainDelItemRes;
import com.selvabex.app.net.maintain.MaintainDoTypeRes;
import com.selvabex.app.net.maintain.MaintainGetAdminListRes;
import com.selvabex.app.net.maintain.MaintainGetCountRes;
import com.selvabex.app.net.maintain.MaintainGetSectionRes;
import com.selvabex.app.net.maintain.MaintainGetUserListRes;
import com.selvabex.app.net.maintain.MaintainItemDetailRes;
import com.selvabex.app.net.maintain.MaintainOfficeRes;
import com.selvabex.app.net.maintain.MaintainSetSectionRes;
import com.selvabex.app.net.notice.NoticeAddRes;
import com.selvabex.app.net.notice.NoticeGetSendBoxDetailRes;
import com.selvabex.app.net.notice.NoticeGetSendBoxListRes;
import com.selvabex.app.net.notice.NoticeGetStuListRes;
import com.selvabex.app.net.notice.NoticeGetTeaConListRes;
import com.selvabex.app.net.notice.NoticeGetTeaListRes;
import com.selvabex.app.net.notice.NoticeGetUserDetailRes;
import com.selvabex.app.net.notice.NoticeGetUserListRes;
import com.selvabex.app.net.notice.NoticeReadRes;
import com.selvabex.app.net.stuReport.StuReportAddRes;
import com.selvabex.app.net.stuReport.StuReportDelRes;
import com.selvabex.app.net.stuReport.StuReportGetMenuContentRes;
import com.selvabex.app.net.stuReport.StuReportGetMenuRes;
import com.selvabex.app.net.stuReport.StuReportGetMyDossierRes;
import com.selvabex.app.net.stuReport.StuReportGetStuVoteRes;
import com.selvabex.app.net.stuReport.StuReportGetVoteRes;
import com.selvabex.app.net.stuReport.StuReportHealthSetRes;
import com.selvabex.app.net.stuReport.StuReportStuGetStuListRes;
import com.selvabex.app.net.stuReport.StuReportStuSetVoteRes;
import com.selvabex.app.net.stuReport.StuReportTeaGetContentRes;
import com.selvabex.app.net.stuReport.StuReportVoteSetRes;
import com.selvabex.app.net.tea_evaluate.JudgeAddRes;
import com.selvabex.app.net.tea_evaluate.JudgeChartRes;
import com.selvabex.app.net.tea_evaluate.JudgeItemRes;
import com.selvabex.app.net.tea_evaluate.JudgeTjRes;
import com.selvabex.app.net.tea_evaluate.JudgeparaRes;
import com.selvabex.app.net.tea_evaluate.YearRes;
import com.selvabex.app.net.user.AdminRes;
import com.selvabex.app.net.user.NticeNumRes;
import com.selvabex.app.net.user.PhoneCodeRes;
import com.selvabex.app.net.user.ReadNoticeRes;
import com.selvabex.app.net.user.TermGetCurrentRes;
import com.selvabex.app.net.user.UserGetTermListRes;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Binds this class to an element literally named Body. Strict mode is left at its default, so
 * Simple XML throws on any child of Body that matches no field here, unless the caller reads in
 * non-strict mode. When the server adds a new response element, a field for it has to be added
 * here. The implicit no-argument constructor is what Simple XML uses to create the instance.
 */
@Root(name = "Body")
public class ResBody {

    /**
     * With required = false, a reply whose Body holds only a loginResponse element fills
     * userLoginRes. Every other field, including userLogoutRes, stays null. A missing element is
     * never an error, so a null here is the only sign that the expected response did not arrive.
     */
    @Element(name = "loginResponse", required = false)
    public UserLoginRes userLoginRes;

    @Element(name = "logoutResponse", required = false)
    public UserLogoutRes userLogoutRes;

    /**
     * logstuResponse is a different element from loginResponse and has its own result type. A
     * caller must check the field that matches the login call it actually made.
     */
    @Element(name = "logstuResponse", required = false)
    public UserLoginStuRes userLoginStuRes;

    /**
     * The mapping comes only from the name attribute, not from the Java field name. Renaming a
     * field changes nothing in parsing, but editing the string breaks the match with the server
     * element.
     */
    @Element(name = "getnoticenumResponse", required = false)
    public NticeNumRes getnoticenumResponse;

    @Element(name = "get_user_rightResponse", required = false)
    public AdminRes adminRes;

    @Element(name = "gettermlistnewResponse", required = false)
    public UserGetTermListRes userGetTermListRes;

    /**
     * XML element names are case-sensitive, so the mixed-case getCurrentTermnewResponse must match
     * the server's capitalisation exactly. Otherwise strict parsing fails on the unmatched
     * element.
     */
    @Element(name = "getCurrentTermnewResponse", required = false)
    public TermGetCurrentRes termGetCurrentRes;

    @Element(name = "get_termweek_allResponse", required = false)
    public WeekAllRes weekAllRes;



    /**
     * The field name callResponse does not follow the element name, so callers reading a
     * get_MobileResponse result look here. The capital M in the string is part of the match.
     */
    @Element(name = "get_MobileResponse", required = false)
    public GetTellRes callResponse;

    @Element(name = "set_MobileResponse", required = false)
    public AlterTellRes alterTellRes;

    @Element(name = "get_phone_codeResponse", required = false)
    public PhoneCodeRes phoneCodeRes;

    /**
     * Notice responses each arrive under their own element name and fill only their own field.
     * Reading a sent-box list reply leaves, for example, noticeGetUserListRes null.
     */
    @Element(name = "get_notice_readstateResponse", required = false)
    public NoticeGetSendBoxDetailRes noticeGetSendBoxDetailRes;

    @Element(name = "send_notice_listResponse", required = false)
    public NoticeGetSendBoxListRes noticeGetSendBoxListRes;

    @Element(name = "receive_notice_listResponse", required = false)
    public NoticeGetUserListRes noticeGetUserListRes;

    @Element(name = "get_notice_contentResponse", required = false)
    public NoticeGetUserDetailRes noticeGetUserDetailRes;

    @Element(name = "read_noticeResponse", required = false)
    public NoticeReadRes noticeReadRes;

    /**
     * Contact lists for students and for teachers come in separate elements with separate result
     * types. A caller fetching one kind of contact gets null from the other field.
     */
    @Element(name = "get_contacts_stuResponse", required = false)
    public NoticeGetStuListRes noticeGetStuListRes;

    @Element(name = "get_contacts_teaResponse", required = false)
    public NoticeGetTeaConListRes noticeGetTeaConListRes;

    @Element(name = "get_gxxcnotice_userResponse", required = false)
    public NoticeGetTeaListRes noticeGetTeaListRes;

    @Element(name = "send_noticeResponse", required = false)
    public NoticeAddRes noticeAddRes;



    /**
     * These element names have no underscores, while most others in this class do. Each string has
     * to be copied as the server writes it, because Simple XML compares names literally.
     */
    @Element(name = "getscroll_pictureResponse", required = false)
    public SchoolBannerRes schoolBannerRes;

    @Element(name = "getmenuResponse", required = false)
    public SChoolGetMenuRes sChoolGetMenuRes;

    @Element(name = "getnewslistResponse", required = false)
    public AfficheListRes afficheListRes;


    /**
     * The attendance element names carry a suffix such as _syxx that is part of the literal match.
     * Dropping it would leave the field null and the element unmatched.
     */
    @Element(name = "attendance_list_syxxResponse", required = false)
    public AttenGetUserListRes attenUserListRes;

    @Element(name = "attendance_did_review_syxxResponse", required = false)
    public AttenAdminDoingRes attenAdminDoingRes;

    @Element(name = "attendance_review_list_syxxResponse", required = false)
    public AttenGetAdminListRes attenAdminListRes;

    @Element(name = "attendance_single_byidResponse", required = false)
    public AttenItemDetailRes attenItemDetailRes;

    @Element(name = "attendance_uploadfileResponse", required = false)
    public AttenUserUpFileRes attenUserUpFileRes;

    @Element(name = "attendance_typeResponse", required = false)
    public AttenTypeRes attenTypeRes;

    @Element(name = "delete_attendanceResponse", required = false)
    public AttenDelItemRes attenDelItemRes;

    @Element(name = "get_attendance_review_countResponse", required = false)
    public AttenCountRes attenCountRes;

    /**
     * The element attendance_transmit_user is read into a field named adminUserRes of type
     * AttenGetMasterRes. A caller finds the result through that field name, not through a name
     * derived from the element.
     */
    @Element(name = "attendance_transmit_userResponse", required = false)
    public AttenGetMasterRes adminUserRes;


    /**
     * Each cookbook reply fills one of these three fields. A praise reply and a fetch reply never
     * populate each other's field.
     */
    @Element(name = "cookbook_praiseResponse", required = false)
    public FootBookPraiseRes footBookPraiseRes;

    @Element(name = "get_cookbookResponse", required = false)
    public FootBookGetRes footBookGetRes;

    @Element(name = "get_popular_cookbookResponse", required = false)
    public FootBookGetPopularRes footBookGetPopularRes;


    /**
     * The two count elements differ only by the word user in get_leadermail_usercountResponse.
     * Each has a distinct result type, so callers must read the field that matches the count they
     * asked for.
     */
    @Element(name = "get_leadermail_countResponse", required = false)
    public CleaderRes cleaderRes;

    @Element(name = "get_leadermail_usercountResponse", required = false)
    public CUserRes cUserRes;

    @Element(name = "add_leadermailResponse", required = false)
    public BoxAddRes boxAddRes;

    @Element(name = "add_leadermailreplyResponse", required = false)
    public BoxLeaderReplyRes boxLeaderReplyRes;

    @Element(name = "get_leadermail_userreplylistResponse", required = false)
    public BoxUserListRes boxUserListRes;

    @Element(name = "get_leadermail_leaderlistResponse", required = false)
    public BoxLeaderRes boxLeaderRes;

    @Element(name = "get_leadermail_leadermaillistResponse", required = false)
    public BoxAdminListRes boxAdminListRes;

    @Element(name = "get_leadermail_detailResponse", required = false)
    public BoxDetailRes boxDetailRes;



    /**
     * Car-request responses map one element to one field each. A single reply sets at most one of
     * them, and the rest remain null.
     */
    @Element(name = "get_car_departmentResponse", required = false)
    public CarGetRes carGetRes;

    @Element(name = "get_car_typeResponse", required = false)
    public CarGetTypeRes carGetTypeRes;

    @Element(name = "get_car_askfor_listResponse", required = false)
    public CarGetUserListRes carGetUserListRes;

    @Element(name = "get_car_askfor_byidResponse", required = false)
    public CarItemDetailRes carItemDetailRes;

    @Element(name = "askfor_carResponse", required = false)
    public CarAskDoRes carAskDoRes;

    @Element(name = "get_car_askfor_sametimeResponse", required = false)
    public CarMoreForAskRes carMoreForAskRes;

    @Element(name = "get_car_review_listResponse", required = false)
    public CarGetAdminListRes carGetAdminListRes;

    @Element(name = "set_car_askfor_stateResponse", required = false)
    public CarStateRes carStateRes;

    @Element(name = "get_car_review_countResponse", required = false)
    public CarAdminCountRes carAdminCountRes;

    @Element(name = "get_car_askfor_viewResponse", required = false)
    public CarGetAllListRes carGetAllListRes;

    @Element(name = "get_car_masterResponse", required = false)
    public CarAdminDepRes carAdminDepRes;


    /**
     * Element strings are matched literally, so get_teacher_course_weakResponse and the matching
     * student element must keep exactly the spelling the server sends.
     */
    @Element(name = "get_teacher_course_weakResponse", required = false)
    public ClassTeaGetWeekRes classTeaGetWeekRes;

    @Element(name = "get_teacher_course_by_idResponse", required = false)
    public ClassTeaGetCourseByIdRes classTeaGetCourseByIdRes;

    @Element(name = "get_teacher_courseResponse", required = false)
    public ClassTeaGetCourseTodayRes classTeaGetCourseTodayRes;

    @Element(name = "get_elective_course_by_idResponse", required = false)
    public ClassStuGetCourseByIdRes classStuGetCourseByIdRes;

    @Element(name = "get_elective_courseResponse", required = false)
    public ClassStuGetCourseTodayRes classStuGetCourseTodayRes;

    @Element(name = "get_elective_my_chooseResponse", required = false)
    public ClassStuGetRecordListRes classStuGetRecordListRes;

    @Element(name = "get_elective_course_weakResponse", required = false)
    public ClassStuGetWeekRes classStuGetWeekRes;


    /**
     * Teacher and student course-selection results use separate elements and types. A reply to one
     * leaves the other's field null.
     */
    @Element(name = "add_teacher_courseResponse", required = false)
    public ClassTeaSetCourseRes classTeaSetCourseRes;

    @Element(name = "add_elective_courseResponse", required = false)
    public ClassStuSetCourseRes classStuSetCourseRes;

    @Element(name = "get_teacher_my_chooseResponse", required = false)
    public ClassTeaGetRecordListRes classTeaGetRecordListRes;

    /**
     * resetpasswordResponse is a different element from reset_password_vcodeResponse and
     * reset_password_passwordResponse further down. Each fills only its own field, so the three
     * can't be used interchangeably.
     */
    @Element(name = "resetpasswordResponse", required = false)
    public AlterPasswordRes alterPasswordRes;



    /**
     * Duty-report responses follow the same one-element, one-field pattern.
     * set_dutyreport_plane_gxxcResponse includes its suffix as part of the literal name.
     */
    @Element(name = "get_dutyreport_typeResponse", required = false)
    public DutyTypeRes dutyTypeRes;

    @Element(name = "get_dutyreport_listResponse", required = false)
    public DutyUserListRes dutyUserListRes;

    @Element(name = "get_dutyreport_planeResponse", required = false)
    public DutyPlaneRes dutyPlaneRes;

    @Element(name = "set_dutyreport_plane_gxxcResponse", required = false)
    public DutySetPlanRes dutySetPlanRes;

    @Element(name = "del_dutyreport_imageResponse", required = false)
    public DutyDelImageRes dutyDelImageRes;

    /**
     * These teacher-judge fields use underscore-style Java names such as year_Response. Parsing is
     * unaffected, because the name attribute alone decides which element fills them.
     */
    @Element(name = "get_teacher_judge_yearResponse", required = false)
    public YearRes year_Response;

    @Element(name = "get_teacher_judge_classResponse", required = false)
    public JudgeAddRes judge_Response;

    @Element(name = "get_teacher_judge_infoResponse", required = false)
    public JudgeItemRes item_Response;

    @Element(name = "get_teacher_judge_statisticsResponse", required = false)
    public JudgeChartRes judge_chart_Response;

    @Element(name = "get_teacher_judge_parameterResponse", required = false)
    public JudgeparaRes para_Response;

    @Element(name = "get_teacher_judge_statistics_classResponse", required = false)
    public JudgeTjRes judge_tj_Response;


    /**
     * LogisticsMaintenance keeps its internal capitals in every element string here. A case change
     * in any of them would stop the field from matching.
     */
    @Element(name = "get_LogisticsMaintenance_operateResponse", required = false)
    public MaintainDoTypeRes maintainDoTypeRes;

    @Element(name = "get_LogisticsMaintenance_adminResponse", required = false)
    public MaintainGetAdminListRes maintainAdminListRes;

    @Element(name = "get_LogisticsMaintenance_officeResponse", required = false)
    public MaintainOfficeRes maintainOfficeRes;

    @Element(name = "get_LogisticsMaintenance_classResponse", required = false)
    public MaintainGetSectionRes maintainGetSectionRes;


    @Element(name = "get_LogisticsMaintenance_listResponse", required = false)
    public MaintainGetUserListRes maintainUserListRes;

    @Element(name = "add_LogisticsMaintenanceResponse", required = false)
    public MaintainApplyRes maintainApplyRes;

    @Element(name = "get_LogisticsMaintenance_byidResponse", required = false)
    public MaintainItemDetailRes maintainItemDetailRes;

    @Element(name = "set_LogisticsMaintenance_classResponse", required = false)
    public MaintainSetSectionRes maintainSetSectionRes;

    @Element(name = "del_LogisticsMaintenanceResponse", required = false)
    public MaintainDelItemRes maintainDelItemRes;

    /**
     * The maintenance review count comes under its own element. A caller polling counts reads
     * maintainCountRes and gets null if the reply carried a different element.
     */
    @Element(name = "get_LogisticsMaintenance_review_countResponse", required = false)
    public MaintainGetCountRes maintainCountRes;

    /**
     * The verification-code step and the new-password step arrive as two separate elements. After
     * either reply, only the matching one of these two fields is set.
     */
    @Element(name = "reset_password_vcodeResponse", required = false)
    public ResetCodeRes resetCodeRes;

    @Element(name = "reset_password_passwordResponse", required = false)
    public ResetPasswordRes resetPasswordRes;

    /**
     * The element user_duplicationResponse fills the field getDuplicationUserRes, whose name
     * starts with get although it is a field rather than a method.
     */
    @Element(name = "user_duplicationResponse", required = false)
    public UserGetDuplicationUserRes getDuplicationUserRes;

    @Element(name = "studies_getstuvote_stulistResponse", required = false)
    public StuReportStuGetStuListRes stuReportStuGetStuListRes;

    /**
     * SaveImgRes has no import, so it must sit in this class's own package, com.selvabex.app.net.
     */
    @Element(name = "saveimgResponse", required = false)
    public SaveImgRes saveImgRes;


    /**
     * These later declarations write the annotation without spaces around the equals signs. Simple
     * XML treats them the same as the spaced form used above.
     */
    @Element(name="addphotoResponse",required = false)
    public UserSetPicRes userSetPicRes;

    /**
     * Menu, dossier and content replies for the studies features each come in their own element. A
     * caller gets a non-null value only from the field that matches the reply received.
     */
    @Element(name="studies_menuResponse",required = false)
    public StuReportGetMenuRes stuReportGetMenuRes;


    @Element(name="studies_dossierResponse",required = false)
    public StuReportGetMyDossierRes stuReportGetMyDossierRes;


    @Element(name="studies_contentResponse",required = false)
    public StuReportGetMenuContentRes stuReportGetMenuContentRes;


    /**
     * The teacher content element is separate from studies_contentResponse, so a teacher-side
     * request fills stuReportTeaGetContentRes and leaves stuReportGetMenuContentRes null.
     */
    @Element(name="studies_teachercontentResponse",required = false)
    public StuReportTeaGetContentRes stuReportTeaGetContentRes;



    /**
     * Getting and setting votes, for the general vote and for the student vote, use four distinct
     * elements. Each reply sets exactly the one field whose name string it matches.
     */
    @Element(name="studies_getvoteResponse",required = false)
    public StuReportGetVoteRes stuReportGetVoteRes;


    @Element(name="studies_getstuvoteResponse",required = false)
    public StuReportGetStuVoteRes stuReportGetStuVoteRes;

    @Element(name="studies_setvoteResponse",required = false)
    public StuReportVoteSetRes stuReportVoteSetRes;


    @Element(name="studies_setstuvoteResponse",required = false)
    public StuReportStuSetVoteRes stuReportStuSetVoteRes;


    /**
     * The health-setting reply is parsed into its own type. Like every field here, it remains null
     * when the Body holds some other element.
     */
    @Element(name="studies_sethealthResponse",required = false)
    public StuReportHealthSetRes stuReportHealthSetRes;



    /**
     * Adding and deleting studies content are reported under separate elements,
     * studies_contentaddResponse and studies_contentdelResponse, with separate result types.
     */
    @Element(name="studies_contentaddResponse",required = false)
    public StuReportAddRes stuReportAddRes;


    @Element(name="studies_contentdelResponse",required = false)
    public StuReportDelRes stuReportDelRes;

    /**
     * readnoticeResponse differs from read_noticeResponse mapped earlier only by the underscore.
     * The two are distinct elements with distinct types, and each reply fills only its own field.
     */
    @Element(name = "readnoticeResponse", required = false)
    public ReadNoticeRes readnoticeResponse;

}
