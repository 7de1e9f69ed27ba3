package com.selvabex.app.stuReport.bean;

import java.util.List;

/**
 * The JSON of every stuReport reply: the result flag and, by operation, the menus with their
 * entries, a dossier (basic info, health items, scores) or the vote tables with their scores.
 */
public class StuReportRes {
    private String result;
    private String error_code;
    private List<MenuBean> menulist;
    private List<StuReportBase> stuinfo;
    private List<HealthBean> healthinfo;
    private List<ScoreInfo> scoreinfo;
    private String stuscore;
    private String teacherscore;
    private List<ReportOne> tablelist;

    public String getResult() {
        return result;
    }

    public String getError_code() {
        return error_code;
    }

    public List<MenuBean> getMenulist() {
        return menulist;
    }

    public List<StuReportBase> getStuinfo() {
        return stuinfo;
    }

    public List<HealthBean> getHealthinfo() {
        return healthinfo;
    }

    public List<ScoreInfo> getScoreinfo() {
        return scoreinfo;
    }

    public String getStuscore() {
        return stuscore;
    }

    public String getTeacherscore() {
        return teacherscore;
    }

    public List<ReportOne> getTablelist() {
        return tablelist;
    }
}
