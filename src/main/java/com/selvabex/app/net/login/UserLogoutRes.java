/*
 * Maps logoutResponse; result is the logoutResult text, null when that element is absent from the
 * reply.
 */
package com.selvabex.app.net.login;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "logoutResponse")
public class UserLogoutRes
{
    @Attribute(name = "xmlns", required = false, empty = "http://tempuri.org/")
    public String nameSpace;

    @Element(name = "logoutResult", required = false)
    public String result;
}
