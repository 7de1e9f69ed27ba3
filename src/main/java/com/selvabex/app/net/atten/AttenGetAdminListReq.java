/*
 * Paged query for attendance_review_list_syxx. The session key comes from Base.user at build time,
 * and userid, key, type and status keep fixed defaults. setPage is the only way to change what is
 * sent, and size stays at 10.
 */
package com.selvabex.app.net.atten;

import com.selvabex.base.Base;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://tempuri.org/")
@Root(name = "attendance_review_list_syxx", strict = false)
@Order(elements = {"session_key", "userid", "key", "type", "status", "page", "size"})
public class AttenGetAdminListReq {

    @Element(required = false, name = "session_key")
    @Namespace(reference = "http://tempuri.org/")
    private String session_key = Base.user.getSession_key();

    @Element(required = false, name = "userid")
    @Namespace(reference = "http://tempuri.org/")
    private int userid = 0;

    @Element(required = false, name = "key")
    @Namespace(reference = "http://tempuri.org/")
    private String key = "";

    @Element(required = false, name = "type")
    @Namespace(reference = "http://tempuri.org/")
    private int type = 0;

    // The Java field is state, but it is serialized under the element name status, because only
    // the annotation name appears in the XML.
    @Element(required = false, name = "status")
    @Namespace(reference = "http://tempuri.org/")
    private int state = 0;

    // The int default of 0 is sent if setPage is never called.
    @Element(required = false, name = "page")
    @Namespace(reference = "http://tempuri.org/")
    private int page;

    // Has no setter, so every page asks for ten items.
    @Element(required = false, name = "size")
    @Namespace(reference = "http://tempuri.org/")
    private int size = 10;

    public void setPage(int page) {
        this.page = page;
    }
}
