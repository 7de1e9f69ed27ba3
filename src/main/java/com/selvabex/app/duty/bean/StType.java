/*
 * Holds a staff id string and a real name as two plain mutable fields, each read and written
 * through its own getter and setter.
 */
package com.selvabex.app.duty.bean;

public class StType {

    private String stffid;
    private String realname;

    public String getStffid() {
        return stffid;
    }

    public void setStffid(String stffid) {
        this.stffid = stffid;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }
}
