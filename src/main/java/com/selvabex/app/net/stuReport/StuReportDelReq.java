/*
 * Carries the session key and the id of the entry to remove in a studies_contentdel call, written
 * in the order session_key, then id.
 */
package com.selvabex.app.net.stuReport;

import com.selvabex.base.Base;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Namespace(reference="http://tempuri.org/")
@Root(name="studies_contentdel", strict=false)
@Order(elements = {"session_key", "id"})
public class StuReportDelReq {
    // Taken from the current user at construction. setSession_key can replace it at any time
    // before serialization.
    @Element(name="session_key", required=false)
    @Namespace(reference="http://tempuri.org/")
    private String session_key= Base.user.getSession_key();

    // Written as 0 when never set, because an int field cannot be omitted the way a null String
    // can.
    @Element(name="id", required=false)
    @Namespace(reference="http://tempuri.org/")
    private int id;

    public void setSession_key(String session_key) {
        this.session_key = session_key;
    }
    public void setId(int id) {
        this.id = id;
    }
}
