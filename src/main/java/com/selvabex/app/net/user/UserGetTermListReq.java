/*
 * Serializes gettermlistnew with one element, the session key read from Base.user when the object
 * is constructed; Base.user must be non-null at that point.
 */
package com.selvabex.app.net.user;

import com.selvabex.base.Base;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "gettermlistnew", strict = false)
@Namespace(reference = "http://tempuri.org/")
public class UserGetTermListReq {
    @Namespace(reference = "http://tempuri.org/")
    @Element(name = "session_key", required = false)
    private String session_key;

    public UserGetTermListReq() {
        session_key = Base.user.getSession_key();
    }
}
