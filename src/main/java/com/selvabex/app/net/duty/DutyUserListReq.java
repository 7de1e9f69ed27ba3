/*
 * Builds a paged get_dutyreport_list request for the dates sdate to edate. The session key comes
 * from Base.user at construction, and the five elements are written in the @Order sequence.
 */
package com.selvabex.app.net.duty;

import com.selvabex.base.Base;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Root(name = "get_dutyreport_list", strict = false)
@Order(elements = {"session_key", "sdate", "edate", "page", "size"})
@Namespace(reference = "http://tempuri.org/")
public class DutyUserListReq {
    @Namespace(reference = "http://tempuri.org/")
    @Element(name = "session_key", required = false)
    private String session_key = Base.user.getSession_key();
    @Namespace(reference = "http://tempuri.org/")
    @Element(name = "sdate", required = false)
    private String sdate;
    @Namespace(reference = "http://tempuri.org/")
    @Element(name = "edate", required = false)
    private String edate;
    // Page index chosen by the caller. It stays 0 until setPage runs, because int fields start at
    // 0.
    @Namespace(reference = "http://tempuri.org/")
    @Element(name = "page", required = false)
    private int page;
    // Fixed at 10 for every request built from this class, since no setter changes it.
    @Namespace(reference = "http://tempuri.org/")
    @Element(name = "size", required = false)
    private int size = 10;

    public void setSdate(String sdate) {
        this.sdate = sdate;
    }

    public void setEdate(String edate) {
        this.edate = edate;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
