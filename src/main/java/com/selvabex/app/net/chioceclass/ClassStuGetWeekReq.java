/*
 * Request body for get_elective_course_weak. Its one element is the session key that Base.user
 * holds when the object is built.
 */
package com.selvabex.app.net.chioceclass;

import com.selvabex.base.Base;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://tempuri.org/")
@Root(name = "get_elective_course_weak",strict = false)
public class ClassStuGetWeekReq {
    @Element(name = "session_key",required = false)
    private String session_key = Base.user.getSession_key();
}
