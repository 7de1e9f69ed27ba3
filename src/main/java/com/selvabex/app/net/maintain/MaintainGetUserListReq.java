/*
 * Builds the paged get_LogisticsMaintenance_list request. Element order is fixed as session_key,
 * page, size, and the session key is taken from Base.user when the object is created.
 */
package com.selvabex.app.net.maintain;

import com.selvabex.base.Base;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

/**
 * The logged-in user's repair requests, one page of 10.
 */
@Namespace(reference = "http://tempuri.org/")
@Root(name = "get_LogisticsMaintenance_list", strict = false)
@Order(elements = {"session_key", "page", "size"})
public class MaintainGetUserListReq {

    @Element(required = false, name = "session_key")
    @Namespace(reference = "http://tempuri.org/")
    private String session_key = Base.user.getSession_key();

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
