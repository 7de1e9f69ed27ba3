package com.selvabex.app.school.bean;

import java.util.List;

/**
 * Result of getscroll_picture (scroll_image) and getnewslist (news), parsed with Gson.
 */
public class SchoolRes {

    private List<Newsbanner> scroll_image;
    private List<SchoolNews> news;

    public List<Newsbanner> getScroll_image() {
        return scroll_image;
    }

    public List<SchoolNews> getNews() {
        return news;
    }
}
