/*
 * Plain holder pairing an id with a weak text value, both read and written only through getters
 * and setters.
 */
package com.selvabex.app.choiceclass.bean;

public class ClassWeek {

    private String id;
    private String weak;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWeak() {
        return weak;
    }

    public void setWeak(String weak) {
        this.weak = weak;
    }
}
