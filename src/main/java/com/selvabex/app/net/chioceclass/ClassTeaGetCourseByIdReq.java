/*
 * Serializes a get_teacher_course_by_id call, writing session_key and then id in the tempuri
 * namespace through Simple XML.
 */
package com.selvabex.app.net.chioceclass;

import com.selvabex.base.Base;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://tempuri.org/")
@Root(name = "get_teacher_course_by_id",strict = false)
@Order(elements = {"session_key","id"})
public class ClassTeaGetCourseByIdReq {
    @Namespace(reference = "http://tempuri.org/")
    @Element(name = "session_key",required = false)
    private String session_key = Base.user.getSession_key();

    // Because id is a primitive, a request whose setId was never called is still sent, with an id
    // of 0.
    @Namespace(reference = "http://tempuri.org/")
    @Element(name = "id",required = false)
    private int id;

    public void setId(int id) {
        this.id = id;
    }
}
