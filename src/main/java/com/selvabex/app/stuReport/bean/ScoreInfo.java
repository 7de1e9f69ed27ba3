package com.selvabex.app.stuReport.bean;

import java.util.List;

/**
 * One subject of a dossier's past scores with its exams.
 */
public class ScoreInfo {
    private String cousename;
    private List<ScoreBean> scores;

    public String getCousename() {
        return cousename;
    }

    public List<ScoreBean> getScores() {
        return scores;
    }
}
