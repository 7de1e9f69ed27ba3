/*
 * Serializes get_phone_code carrying only the session key, taken from Base.user at construction;
 * the field is assigned once, so an existing instance keeps the key it was built with.
 */
package com.selvabex.app.net.user;

import com.selvabex.base.Base;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "get_phone_code", strict = false)
@Namespace(reference = "http://tempuri.org/")
public class PhoneCodeReq {
    @Namespace(reference = "http://tempuri.org/")
    @Element(name = "session_key", required = false)
    private String session_key;

    public PhoneCodeReq() {
        session_key = Base.user.getSession_key();
    }
}
