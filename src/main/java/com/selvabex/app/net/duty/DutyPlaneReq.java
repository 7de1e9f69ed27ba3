/*
 * Builds the get_dutyreport_plane request body, writing session_key, typeid and date in that order
 * under the tempuri namespace.
 */
package com.selvabex.app.net.duty;

import com.selvabex.base.Base;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Root(name = "get_dutyreport_plane", strict = false)
@Order(elements = {"session_key", "typeid", "date"})
@Namespace(reference = "http://tempuri.org/")
public class DutyPlaneReq {
    // Taken from Base.user at construction, so the user must be set before this object is created.
    @Namespace(reference = "http://tempuri.org/")
    @Element(name = "session_key", required = false)
    private String session_key = Base.user.getSession_key();

    // A primitive, so it is sent as 0 when setTypeid is never called.
    @Namespace(reference = "http://tempuri.org/")
    @Element(name = "typeid", required = false)
    private int typeid;
    @Namespace(reference = "http://tempuri.org/")
    @Element(name = "date", required = false)
    private String date;

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
