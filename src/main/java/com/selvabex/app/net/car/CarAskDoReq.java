/*
 * Carries a car request to askfor_car: nine namespaced children, the session key first, then id,
 * dealuseid, start and end time, address, type, teachers and reason, written in the order the
 * annotation lists.
 */
package com.selvabex.app.net.car;

import com.selvabex.base.Base;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://tempuri.org/")
@Root(name = "askfor_car", strict = false)
@Order(elements = {"session_key", "id", "dealuseid", "start_time", "end_time", "address", "type", "teachers", "reason"})
public class CarAskDoReq {

    // Taken from Base.user while the field initializers run, so Base.user must be non-null before
    // the constructor is called.
    @Element(required = false, name = "session_key")
    @Namespace(reference = "http://tempuri.org/")
    private String session_key = Base.user.getSession_key();

    // The ints id, dealuseid and type are always written; left unset, each goes out as 0, so a
    // request built without setId sends an id element holding 0.
    @Element(required = false, name = "id")
    @Namespace(reference = "http://tempuri.org/")
    private int id;

    @Element(required = false, name = "dealuseid")
    @Namespace(reference = "http://tempuri.org/")
    private int dealuseid;

    // Times, address, teachers and reason are strings passed through as given with no format check
    // here; any still null is dropped from the XML instead of being sent empty.
    @Element(required = false, name = "start_time")
    @Namespace(reference = "http://tempuri.org/")
    private String start_time;

    @Element(required = false, name = "end_time")
    @Namespace(reference = "http://tempuri.org/")
    private String end_time;

    @Element(required = false, name = "address")
    @Namespace(reference = "http://tempuri.org/")
    private String address;

    @Element(required = false, name = "type")
    @Namespace(reference = "http://tempuri.org/")
    private int type;

    @Element(required = false, name = "teachers")
    @Namespace(reference = "http://tempuri.org/")
    private String teachers;

    @Element(required = false, name = "reason")
    @Namespace(reference = "http://tempuri.org/")
    private String reason;

    public void setId(int id) {
        this.id = id;
    }

    public void setDealuseid(int dealuseid) {
        this.dealuseid = dealuseid;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTeachers(String teachers) {
        this.teachers = teachers;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
