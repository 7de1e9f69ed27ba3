/*
 * Describes a studies_getvote request made of the session key, stuid and termid, written in that
 * order by Simple XML. The session key is read from the current user when the object is built. The
 * ints are always present, as 0 unless a setter changed them.
 */
package com.selvabex.app.net.stuReport;

import com.selvabex.base.Base;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Namespace(reference="http://tempuri.org/")
@Root(name="studies_getvote", strict=false)
@Order(elements = {"session_key", "stuid", "termid"})
public class StuReportGetVoteReq {
    // Copied once at construction, so later changes to the user's key are not seen here.
    @Element(name="session_key", required=false)
    @Namespace(reference="http://tempuri.org/")
    private String session_key= Base.user.getSession_key();

    // An unset stuid or termid still produces an element, with the value 0.
    @Element(name="stuid", required=false)
    @Namespace(reference="http://tempuri.org/")
    private int stuid;
    @Element(name="termid", required=false)
    @Namespace(reference="http://tempuri.org/")
    private int termid;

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
