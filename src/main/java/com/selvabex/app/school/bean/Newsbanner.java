package com.selvabex.app.school.bean;

/**
 * One home banner picture: image address and title.
 */
public class Newsbanner {

    private String imgurl;
    private String tit;

    public String getImgurl() {
        return imgurl;
    }

    public String getTit() {
        return tit;
    }
}
