/*
 * Requests one page of get_leadermail_userreplylist, written as the session key followed by a page
 * number.
 */
package com.selvabex.app.net.box;

import com.selvabex.base.Base;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://tempuri.org/")
@Root(name = "get_leadermail_userreplylist", strict = false)
@Order(elements = {"session_key", "page"})
public class BoxUserListReq {

    @Element(required = false, name = "session_key")
    @Namespace(reference = "http://tempuri.org/")
    private String session_key = Base.user.getSession_key();

    // Primitive, so it is written even when setPage was never called; the request then asks for
    // page 0.
    @Element(required = false, name = "page")
    @Namespace(reference = "http://tempuri.org/")
    private int page;

    public void setPage(int page) {
        this.page = page;
    }
}
