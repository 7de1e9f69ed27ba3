/*
 * Receives the get_leadermail_usercount reply; the count arrives as the result element's text in a
 * string, not as a number.
 */
package com.selvabex.app.net.box;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "get_leadermail_usercountResponse")
public class CUserRes {
    @Attribute(name = "xmlns", required = false, empty = "http://tempuri.org/")
    public String nameSpace;

    @Element(name = "get_leadermail_usercountResult", required = false)
    public String result;
}
