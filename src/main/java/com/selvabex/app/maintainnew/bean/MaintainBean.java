package com.selvabex.app.maintainnew.bean;

/**
 * One of the user's repair requests as the list shows it. time is the fault time
 * "yyyy/MM/dd HH:mm".
 */
public class MaintainBean {

    private String time;
    private String content;
    private String place;
    private String goodsname;
    private String state;

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public String getPlace() {
        return place;
    }

    public String getGoodsname() {
        return goodsname;
    }

    public String getState() {
        return state;
    }
}
