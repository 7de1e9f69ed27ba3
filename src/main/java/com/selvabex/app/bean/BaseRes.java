package com.selvabex.app.bean;

import java.util.List;

/**
 * A plain reply: result "true"/"false", the refusal message, an uploaded picture's name or the
 * term list.
 */
public class BaseRes {
    private String result;
    private String error_code;
    private String img;
    private List<TermBean> term;

    public String getResult() {
        return result;
    }

    public String getError_code() {
        return error_code;
    }

    public String getImg() {
        return img;
    }

    public List<TermBean> getTerm() {
        return term;
    }
}
