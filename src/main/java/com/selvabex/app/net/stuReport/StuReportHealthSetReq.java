/*
 * Builds a studies_sethealth request carrying the session key, stuid and termid, plus two string
 * arrays that Simple XML writes as healthitemid and healthvalue lists. Element output follows the
 * Order list. Unlike the scalar fields, the arrays are required by default, so both setters must
 * be called before serializing or the write fails on a null value.
 */
package com.selvabex.app.net.stuReport;

import com.selvabex.base.Base;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementArray;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Namespace(reference="http://tempuri.org/")
@Root(name="studies_sethealth", strict=false)
@Order(elements = {"session_key", "stuid", "termid", "healthitemid", "healthvalue"})
public class StuReportHealthSetReq {
    @Element(name="session_key", required=false)
    @Namespace(reference="http://tempuri.org/")
    private String session_key= Base.user.getSession_key();

    @Element(name="stuid", required=false)
    @Namespace(reference="http://tempuri.org/")
    private int stuid;
    @Element(name="termid", required=false)
    @Namespace(reference="http://tempuri.org/")
    private int termid;
    // Each array item is written as its own child element named by the entry value, inside the
    // list element. An empty array produces the list element with no children.
    @ElementArray(entry="arr:string")
    @Namespace(reference="http://tempuri.org/")
    private String[] healthitemid;
    @ElementArray(entry="arr:string")
    @Namespace(reference="http://tempuri.org/")
    private String[] healthvalue;

    public void setHealthitemid(String[] healthitemid) {
        this.healthitemid = healthitemid;
    }
    public void setHealthvalue(String[] healthvalue) {
        this.healthvalue = healthvalue;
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
