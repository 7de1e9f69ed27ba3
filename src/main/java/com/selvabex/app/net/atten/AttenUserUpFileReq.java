/*
 * Request for attendance_uploadfile carrying session_key, id, pic and content. Base.user supplies
 * the session key at construction, and unlike the other request classes in this package,
 * setSession_key can replace it afterwards.
 */
package com.selvabex.app.net.atten;

import com.selvabex.base.Base;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://tempuri.org/")
@Root(name = "attendance_uploadfile", strict = false)
@Order(elements = {"session_key", "id", "pic", "content"})
public class AttenUserUpFileReq {

    @Element(required = false, name = "session_key")
    @Namespace(reference = "http://tempuri.org/")
    private String session_key = Base.user.getSession_key();

    @Element(required = false, name = "content")
    @Namespace(reference = "http://tempuri.org/")
    private String content;

    @Element(required = false, name = "id")
    @Namespace(reference = "http://tempuri.org/")
    private int id;

    @Element(required = false, name = "pic")
    @Namespace(reference = "http://tempuri.org/")
    private String pic;

    public void setSession_key(String session_key) {
        this.session_key = session_key;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
