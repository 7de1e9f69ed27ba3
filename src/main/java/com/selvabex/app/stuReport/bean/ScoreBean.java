package com.selvabex.app.stuReport.bean;

/**
 * One exam's score of a subject.
 */
public class ScoreBean {
    private String examname;
    private String score;

    public String getExamname() {
        return examname;
    }

    public String getScore() {
        return score;
    }
}
