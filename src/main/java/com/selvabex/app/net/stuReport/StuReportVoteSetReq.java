/*
 * Builds a studies_setvote request carrying the session key, stuid, termid and a selectid string,
 * serialized in that order. The session key is captured from the current user at construction.
 * stuid and termid are always present, as 0 when unset, while a null selectid leaves its element
 * out.
 */
package com.selvabex.app.net.stuReport;

import com.selvabex.base.Base;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Namespace(reference="http://tempuri.org/")
@Root(name="studies_setvote", strict=false)
@Order(elements = {"session_key", "stuid", "termid", "selectid"})
public class StuReportVoteSetReq {
    // A snapshot taken when the object is built. setSession_key replaces it.
    @Element(name="session_key", required=false)
    @Namespace(reference="http://tempuri.org/")
    private String session_key= Base.user.getSession_key();

    @Element(name="stuid", required=false)
    @Namespace(reference="http://tempuri.org/")
    private int stuid;
    @Element(name="termid", required=false)
    @Namespace(reference="http://tempuri.org/")
    private int termid;
    // Passed through unchanged as text. Null means the selectid element is not written.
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
