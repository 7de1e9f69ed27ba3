package com.selvabex.app.attennew.bean;

import java.util.List;

/**
 * Gson reply of the leave operations: the lists and the detail fill attendance_lists, and the
 * picture upload (saveimg) answers the stored picture's name in img.
 */
public class AttenRes {
    private String result;
    private String error_code;
    private List<AttenBean> attendance_lists;
    private String img;

    public String getResult() {
        return result;
    }

    public String getError_code() {
        return error_code;
    }

    public List<AttenBean> getAttendance_lists() {
        return attendance_lists;
    }

    public String getImg() {
        return img;
    }
}
