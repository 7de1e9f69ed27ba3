/*
 * A mutable holder of five strings, any of which may be null. GreenDaoManager writes each to a
 * column of the same name and reads them back, and hands out one shared instance per session key,
 * so a setter here also changes that cached user.
 */
package com.selvabex.db;

/**
 * The logged-in user as the login reply gives it; field names are the JSON keys.
 */
public class User {
    /**
     * The key by which the stored user is found again at startup.
     */
    private String session_key;
    private String user_type;
    private String name;
    private String user_id;
    private String head_pic;

    public String getSession_key() {
        return session_key;
    }

    public void setSession_key(String session_key) {
        this.session_key = session_key;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }
}
