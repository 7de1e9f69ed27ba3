/*
 * Builds the set_dutyreport_plane_gxxc request. The session key is filled at construction, and the
 * caller supplies userid, typeid, date and reason through the setters. Simple XML emits the five
 * elements in the @Order sequence.
 */
package com.selvabex.app.net.duty;

import com.selvabex.base.Base;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Root(name = "set_dutyreport_plane_gxxc", strict = false)
@Order(elements = {"session_key", "userid", "typeid","date","reason"})
@Namespace(reference = "http://tempuri.org/")
public class DutySetPlanReq {

    // Evaluated during construction, so Base.user must be non-null by then or the constructor
    // throws NullPointerException.
    @Namespace(reference = "http://tempuri.org/")
    @Element(name = "session_key", required = false)
    private String session_key = Base.user.getSession_key();

    @Namespace(reference = "http://tempuri.org/")
    @Element(name = "userid", required = false)
    private String userid;

    // Defaults to 0 if setTypeid is skipped, since an int field cannot be left empty.
    @Namespace(reference = "http://tempuri.org/")
    @Element(name = "typeid", required = false)
    private int typeid;

    @Namespace(reference = "http://tempuri.org/")
    @Element(name = "date", required = false)
    private String date;

    @Namespace(reference = "http://tempuri.org/")
    @Element(name = "reason", required = false)
    private String reason;

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
