/*
 * Builds a studies_content request from the session key, a pid and a termid, which Simple XML
 * writes in that order. The session key comes from the current user when the object is created.
 * The two ints are always sent, as 0 when their setters are skipped.
 */
package com.selvabex.app.net.stuReport;

import com.selvabex.base.Base;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Namespace(reference="http://tempuri.org/")
@Root(name="studies_content", strict=false)
@Order(elements = {"session_key","pid","termid"})
public class StuReportGetMenuContentReq {
    // Captured at construction, so replacing the key requires setSession_key rather than a new
    // login.
    @Element(name="session_key", required=false)
    @Namespace(reference="http://tempuri.org/")
    private String session_key= Base.user.getSession_key();

    // Both ints default to 0 and appear in the XML even when unset.
    @Element(name="pid", required=false)
    @Namespace(reference="http://tempuri.org/")
    private int pid;
    @Element(name="termid", required=false)
    @Namespace(reference="http://tempuri.org/")
    private int termid;

    public void setSession_key(String session_key) {
        this.session_key = session_key;
    }
    public void setPid(int pid) {
        this.pid = pid;
    }
    public void setTermid(int termid) {
        this.termid = termid;
    }
}
