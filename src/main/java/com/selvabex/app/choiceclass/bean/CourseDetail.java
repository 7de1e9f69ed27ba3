package com.selvabex.app.choiceclass.bean;

/**
 * One chosen course in a selection record: its id and name.
 */
public class CourseDetail {
    private String id;
    private String coursename;

    public String getId() {
        return id;
    }

    public String getCoursename() {
        return coursename;
    }
}
