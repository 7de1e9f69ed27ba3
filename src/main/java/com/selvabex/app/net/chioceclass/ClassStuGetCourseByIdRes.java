/*
 * Receives the get_elective_course_by_id reply. Simple XML copies the result element's text into
 * result and leaves it null if that element is absent.
 */
package com.selvabex.app.net.chioceclass;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "get_elective_course_by_idResponse")
public class ClassStuGetCourseByIdRes {
    @Element(name = "get_elective_course_by_idResult",required = false)
    public String result;

    @Attribute(name = "xmlns",required = false,empty = "http://tempuri.org/")
    public String nameSpace;
}
