/*
 * Builds the add_elective_course request, written as session_key, stuname and id in that order.
 * Unlike the query requests, this one sends id as a string.
 */
package com.selvabex.app.net.chioceclass;

import com.selvabex.base.Base;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://tempuri.org/")
@Root(name = "add_elective_course",strict = false)
@Order(elements = {"session_key","stuname","id"})
public class ClassStuSetCourseReq {
    @Namespace(reference = "http://tempuri.org/")
    @Element(name = "session_key",required = false)
    private String session_key = Base.user.getSession_key();

    @Namespace(reference = "http://tempuri.org/")
    @Element(name = "stuname",required = false)
    private String stuname;

    @Element(name = "id",required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String id;

    // Replaces the key captured from Base.user at construction. It only changes the output if it
    // is called before the object is serialized.
    public void setSession_key(String session_key) {
        this.session_key = session_key;
    }

    public void setStuname(String stuname) {
        this.stuname = stuname;
    }

    public void setId(String id) {
        this.id = id;
    }
}
