/*
 * Receives the get_leadermail_leaderlist reply; the list is kept as the raw text of the result
 * element, null when absent.
 */
package com.selvabex.app.net.box;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "get_leadermail_leaderlistResponse")
public class BoxLeaderRes {
    @Attribute(name = "xmlns", required = false, empty = "http://tempuri.org/")
    public String nameSpace;

    @Element(name = "get_leadermail_leaderlistResult", required = false)
    public String result;
}
