/*
 * Receives the get_leadermail_userreplylist reply, carrying the result element's text unparsed in
 * one string, or null if absent.
 */
package com.selvabex.app.net.box;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "get_leadermail_userreplylistResponse")
public class BoxUserListRes {
    @Attribute(name = "xmlns", required = false, empty = "http://tempuri.org/")
    public String nameSpace;

    @Element(name = "get_leadermail_userreplylistResult", required = false)
    public String result;
}
