/*
 * Builds the XML body for a del_dutyreport_image call. Simple XML writes session_key, date, id and
 * image in the @Order sequence, all under the tempuri namespace, and callers fill the last three
 * through the setters.
 */
package com.selvabex.app.net.duty;

import com.selvabex.base.Base;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Root(name = "del_dutyreport_image", strict = false)
@Order(elements = {"session_key", "date", "id", "image"})
@Namespace(reference = "http://tempuri.org/")
public class DutyDelImageReq {
    // Read once while the object is being constructed, so Base.user must already be non-null or
    // the constructor throws NullPointerException.
    @Namespace(reference = "http://tempuri.org/")
    @Element(name = "session_key", required = false)
    private String session_key = Base.user.getSession_key();
    @Namespace(reference = "http://tempuri.org/")
    @Element(name = "date", required = false)
    private String date;
    // A primitive, so it is written as 0 if setId is never called.
    @Namespace(reference = "http://tempuri.org/")
    @Element(name = "id", required = false)
    private int id;
    @Namespace(reference = "http://tempuri.org/")
    @Element(name = "image", required = false)
    private String image;

    public void setDate(String date) {
        this.date = date;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
