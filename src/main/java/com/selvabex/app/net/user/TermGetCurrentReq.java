/*
 * Serializes getCurrentTermnew with just the session key, copied from Base.user in the
 * constructor, which therefore needs Base.user set; the element sits in the same namespace as the
 * root.
 */
package com.selvabex.app.net.user;

import com.selvabex.base.Base;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Root(name = "getCurrentTermnew", strict = false)
@Namespace(reference = "http://tempuri.org/")
@Order(elements = {"session_key"})
public class TermGetCurrentReq {
    @Namespace(reference = "http://tempuri.org/")
    @Element(name = "session_key", required = false)
    private String session_key;

    public TermGetCurrentReq() {
        session_key = Base.user.getSession_key();
    }
}
