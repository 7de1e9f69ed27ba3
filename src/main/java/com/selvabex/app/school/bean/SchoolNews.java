package com.selvabex.app.school.bean;

/**
 * One item of a news column (党建, 校园新闻, 校内公示): headline, date and text.
 */
public class SchoolNews {

    private String newslist_head;
    private String newslist_date;
    private String newslist_content;

    public String getNewslist_head() {
        return newslist_head;
    }

    public String getNewslist_date() {
        return newslist_date;
    }

    public String getNewslist_content() {
        return newslist_content;
    }
}
