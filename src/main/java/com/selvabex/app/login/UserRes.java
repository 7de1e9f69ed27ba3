package com.selvabex.app.login;

import com.selvabex.db.User;

import java.util.List;

/**
 * Reply of the login and personal-centre operations: result and error_code, plus the field the
 * operation answers (mobile, headpic, the reset or phone code, or the accounts sharing a login).
 */
public class UserRes {
    private String result;
    private String error_code;
    private String mobile;
    private String headpic;
    private String vcode;
    private String userid;
    private List<User> users;

    public String getResult() {
        return result;
    }

    public String getError_code() {
        return error_code;
    }

    public String getMobile() {
        return mobile;
    }

    public String getHeadpic() {
        return headpic;
    }

    public String getVcode() {
        return vcode;
    }

    public String getUserid() {
        return userid;
    }

    public List<User> getUsers() {
        return users;
    }
}
