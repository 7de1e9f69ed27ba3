package com.selvabex.app.notice.bean;

import com.selvabex.app.bean.ChildBean;

import java.util.List;

/**
 * The notice area's reply: result and refusal message, the picker's user types
 * (get_gxxcnotice_user), the class groups (get_contacts_stu), a notice list, one notice, and who
 * has and has not read a sent notice (get_notice_readstate).
 */
public class NoticeRes {
    private String result;
    private String error_code;
    private List<UserType> usertypes;
    private List<ContactsGroup> userinfotx;
    private List<NoticeBean> notices;
    private NoticeBean notice;
    private List<ChildBean> readlist;
    private List<ChildBean> unreadlist;

    public String getResult() {
        return result;
    }

    public String getError_code() {
        return error_code;
    }

    public List<UserType> getUsertypes() {
        return usertypes;
    }

    public List<ContactsGroup> getUserinfotx() {
        return userinfotx;
    }

    public List<NoticeBean> getNotices() {
        return notices;
    }

    public NoticeBean getNotice() {
        return notice;
    }

    public List<ChildBean> getReadlist() {
        return readlist;
    }

    public List<ChildBean> getUnreadlist() {
        return unreadlist;
    }
}
