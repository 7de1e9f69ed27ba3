/*
 * Builds a studies_setstuvote request from the session key, stuid, termid and a selectid string,
 * written in that order by Simple XML. The key is copied from the current user when the object is
 * built. The ints are always written, as 0 if unset, while selectid is dropped from the XML when
 * it is null.
 */
package com.selvabex.app.net.stuReport;

import com.selvabex.base.Base;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Namespace(reference="http://tempuri.org/")
@Root(name="studies_setstuvote", strict=false)
@Order(elements = {"session_key", "stuid", "termid", "selectid"})
public class StuReportStuSetVoteReq {
    // Read once at construction. setSession_key can override it for this request only.
    @Element(name="session_key", required=false)
    @Namespace(reference="http://tempuri.org/")
    private String session_key= Base.user.getSession_key();

    @Element(name="stuid", required=false)
    @Namespace(reference="http://tempuri.org/")
    private int stuid;
    @Element(name="termid", required=false)
    @Namespace(reference="http://tempuri.org/")
    private int termid;
    // Kept as a String and sent as given, with no parsing here. A null value omits the element
    // entirely.
    @Element(name="selectid", required=false)
    @Namespace(reference="http://tempuri.org/")
    private String selectid;

    public void setSelectid(String selectid) {
        this.selectid = selectid;
    }
    public void setSession_key(String session_key) {
        this.session_key = session_key;
    }
    public void setStuid(int stuid) {
        this.stuid = stuid;
    }
    public void setTermid(int termid) {
        this.termid = termid;
    }
}
