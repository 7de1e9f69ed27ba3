/*
 * Builds the body of a studies_contentadd call, which Simple XML writes out from the annotated
 * private fields. Callers fill it through the setters. There are no getters, so the values leave
 * the object only through serialization. The session key needs no setter because it is filled in
 * at construction.
 */
package com.selvabex.app.net.stuReport;

import com.selvabex.base.Base;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

/**
 * The Order list, not the field order, sets the output sequence. For example, the field declared
 * as stu_id is written as stuid right after session_key and before id: session_key, stuid, id,
 * contentid, title, content, imagefile, termid.
 */
@Namespace(reference="http://tempuri.org/")
@Root(name="studies_contentadd", strict=false)
@Order(elements = {"session_key", "stuid", "id", "contentid", "title", "content", "imagefile", "termid"})
public class StuReportAddReq {
    // Read from the current user once, when the object is built, so a request built before the
    // session key changes still carries the old key.
    @Element(name="session_key", required=false)
    @Namespace(reference="http://tempuri.org/")
    private String session_key= Base.user.getSession_key();

    // An int is never null, so id is always written, as 0 if setId was never called. The String
    // fields below are left out while null.
    @Element(name="id", required=false)
    @Namespace(reference="http://tempuri.org/")
    private int id;
    @Element(name="contentid", required=false)
    @Namespace(reference="http://tempuri.org/")
    private String contentid;
    @Element(name="title", required=false)
    @Namespace(reference="http://tempuri.org/")
    private String title;
    @Element(name="content", required=false)
    @Namespace(reference="http://tempuri.org/")
    private String content;
    @Element(name="imagefile", required=false)
    @Namespace(reference="http://tempuri.org/")
    private String imagefile;
    // Serialized under the element name stuid, which is the name the Order list above refers to.
    @Element(name="stuid", required=false)
    @Namespace(reference="http://tempuri.org/")
    private int stu_id;
    @Element(name="termid", required=false)
    @Namespace(reference="http://tempuri.org/")
    private int termid;

    public void setId(int id) {
        this.id = id;
    }
    public void setContentid(String contentid) {
        this.contentid = contentid;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public void setImagefile(String imagefile) {
        this.imagefile = imagefile;
    }
    public void setTermid(int termid) {
        this.termid = termid;
    }
    public void setStu_id(int stu_id) {
        this.stu_id = stu_id;
    }
}
