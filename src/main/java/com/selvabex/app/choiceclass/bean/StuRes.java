package com.selvabex.app.choiceclass.bean;

import java.util.List;

/**
 * Reply of the course-selection operations: the weeks (term), the open courses of a week (course)
 * and those not open yet (notstartcourse), or error_code when result is "false".
 */
public class StuRes {
    private String result;
    private String error_code;
    private List<ClassWeek> term;
    private List<CourseBean> course;
    private List<CourseBean> notstartcourse;

    public String getResult() {
        return result;
    }

    public String getError_code() {
        return error_code;
    }

    public List<ClassWeek> getTerm() {
        return term;
    }

    public List<CourseBean> getCourse() {
        return course;
    }

    public List<CourseBean> getNotstartcourse() {
        return notstartcourse;
    }
}
