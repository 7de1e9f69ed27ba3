/*
 * Builds the set_Mobile request, sending the session key and then the new number in no, in the
 * sequence @Order fixes.
 */
package com.selvabex.app.net.login;

import com.selvabex.base.Base;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Root(name = "set_Mobile", strict = false)
@Namespace(reference = "http://tempuri.org/")
@Order(elements = {"session_key", "no"})
public class AlterTellReq
{
    // Captured from Base.user at construction, so build the request only after the session key is
    // set.
    @Element(name = "session_key", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String session_key = Base.user.getSession_key();

    @Element(name = "no", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String no;

    public void setNo(String no)
    {
        this.no = no;
    }
}
