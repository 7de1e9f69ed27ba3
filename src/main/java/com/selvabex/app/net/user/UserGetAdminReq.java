/*
 * Serializes get_user_right with a session key supplied by the caller instead of read from
 * Base.user, so building it does not depend on Base.user.
 */
package com.selvabex.app.net.user;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Root(name = "get_user_right", strict = false)
@Namespace(reference = "http://tempuri.org/")
@Order(elements = {"session_key"})
public class UserGetAdminReq {
    @Namespace(reference = "http://tempuri.org/")
    @Element(name = "session_key", required = false)
    public String session_key;


    public UserGetAdminReq(String sessionKey) {
        session_key = sessionKey;
    }

    // Replaces the key written on the next serialization; a null key leaves the optional element
    // out of the output.
    public void setSession_key(String session_key) {
        this.session_key = session_key;
    }
}
