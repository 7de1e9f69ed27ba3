package com.selvabex.app.notice.bean;

/**
 * One notice: a received one carries the sender and its own read mark (isread "1"/"0"), a sent
 * one how many of its recipients have read it.
 */
public class NoticeBean {
    private String id;
    private String title;
    private String content;
    private String sendname;
    private String sendtime;
    private String isread;
    private int readnum;
    private int allnum;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getSendname() {
        return sendname;
    }

    public String getSendtime() {
        return sendtime;
    }

    public String getIsread() {
        return isread;
    }

    public int getReadnum() {
        return readnum;
    }

    public int getAllnum() {
        return allnum;
    }
}
