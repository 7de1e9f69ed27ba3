package com.selvabex.app.choiceclass.bean;

import java.util.List;

/**
 * Reply holding the teacher's weeks (term) or a user's chosen courses (course).
 */
public class TeaRes {
    private List<ClassWeek> term;
    private List<CourseDetail> course;

    public List<ClassWeek> getTerm() {
        return term;
    }

    public List<CourseDetail> getCourse() {
        return course;
    }
}
