/*
 * Maps the get_elective_course_weak reply. Its result text is stored in weekResult, and xmlns
 * defaults to the tempuri namespace when absent.
 */
package com.selvabex.app.net.chioceclass;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "get_elective_course_weakResponse")
public class ClassStuGetWeekRes {
    @Element(name = "get_elective_course_weakResult",required = false)
    public String weekResult;

    @Attribute(name = "xmlns",required = false,empty = "http://tempuri.org/")
    public String nameSpace;
}
