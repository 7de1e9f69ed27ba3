package com.selvabex.app.bossbox.bean;

import com.selvabex.app.maintainnew.bean.DepTag;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson form of every mailbox reply: result and error_code, the letters (mails), the leaders that
 * can be written to (leaders) and a count. The lists start empty, so a refusal without them still
 * gives an empty, growable list.
 */
public class BoxRes {

    private String result;
    private String error_code;
    /** Kept as text, as the server sends it. */
    private String count;
    private List<BoxBean> mails = new ArrayList<>();
    private List<DepTag> leaders = new ArrayList<>();

    public String getResult() {
        return result;
    }

    public String getError_code() {
        return error_code;
    }

    public String getCount() {
        return count;
    }

    public List<BoxBean> getMails() {
        return mails;
    }

    public List<DepTag> getLeaders() {
        return leaders;
    }
}
