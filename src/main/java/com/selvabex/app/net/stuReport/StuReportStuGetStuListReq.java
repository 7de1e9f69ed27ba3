/*
 * Builds a studies_getstuvote_stulist request holding only the session key and a termid, written
 * in that order. The key is taken from the current user at construction. termid goes out as 0
 * unless setTermid is called.
 */
package com.selvabex.app.net.stuReport;

import com.selvabex.base.Base;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Namespace(reference="http://tempuri.org/")
@Root(name="studies_getstuvote_stulist", strict=false)
@Order(elements = {"session_key", "termid"})
public class StuReportStuGetStuListReq {
    // Set when the object is created. setSession_key replaces it before sending.
    @Element(name="session_key", required=false)
    @Namespace(reference="http://tempuri.org/")
    private String session_key= Base.user.getSession_key();

    @Element(name="termid", required=false)
    @Namespace(reference="http://tempuri.org/")
    private int termid;

    public void setSession_key(String session_key) {
        this.session_key = session_key;
    }
    public void setTermid(int termid) {
        this.termid = termid;
    }
}
