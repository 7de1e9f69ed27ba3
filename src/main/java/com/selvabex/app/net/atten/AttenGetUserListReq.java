/*
 * Paged query for attendance_list_syxx sending session_key, type, status, page and size in that
 * order. Only page can be set; type and status stay 0 and size stays 10.
 */
package com.selvabex.app.net.atten;

import com.selvabex.base.Base;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://tempuri.org/")
@Root(name = "attendance_list_syxx", strict = false)
@Order(elements = {"session_key", "type", "status", "page", "size"})
public class AttenGetUserListReq {

    // Captured from Base.user at construction, so Base.user must be set before this object is
    // built.
    @Element(required = false, name = "session_key")
    @Namespace(reference = "http://tempuri.org/")
    private String session_key = Base.user.getSession_key();

    @Element(required = false, name = "type")
    @Namespace(reference = "http://tempuri.org/")
    private int type = 0;

    // Written as the status element even though the field is named state.
    @Element(required = false, name = "status")
    @Namespace(reference = "http://tempuri.org/")
    private int state = 0;

    @Element(required = false, name = "page")
    @Namespace(reference = "http://tempuri.org/")
    private int page;

    @Element(required = false, name = "size")
    @Namespace(reference = "http://tempuri.org/")
    private int size = 10;

    public void setPage(int page) {
        this.page = page;
    }
}
