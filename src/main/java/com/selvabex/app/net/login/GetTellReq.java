/*
 * Builds the get_Mobile request, whose only element is the session key read from Base.user when
 * the object is constructed; it has no setters.
 */
package com.selvabex.app.net.login;

import com.selvabex.base.Base;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "get_Mobile", strict = false)
@Namespace(reference = "http://tempuri.org/")
public class GetTellReq
{
    @Element(name = "session_key", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String session_key = Base.user.getSession_key();
}
