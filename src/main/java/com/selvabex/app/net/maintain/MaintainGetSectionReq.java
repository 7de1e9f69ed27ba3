/*
 * Builds the get_LogisticsMaintenance_class request, with session_key, classid and opearid written
 * in that order under the tempuri namespace. The two ints default to 0 unless their setters are
 * called.
 */
package com.selvabex.app.net.maintain;

import com.selvabex.base.Base;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://tempuri.org/")
@Root(name = "get_LogisticsMaintenance_class", strict = false)
@Order(elements = {"session_key", "classid", "opearid"})
public class MaintainGetSectionReq {

    @Element(required = false, name = "session_key")
    @Namespace(reference = "http://tempuri.org/")
    private String session_key = Base.user.getSession_key();

    @Element(required = false, name = "classid")
    @Namespace(reference = "http://tempuri.org/")
    private int classid;

    @Element(required = false, name = "opearid")
    @Namespace(reference = "http://tempuri.org/")
    private int opearid;

    public void setClassid(int classid) {
        this.classid = classid;
    }

    public void setOpearid(int opearid) {
        this.opearid = opearid;
    }
}
