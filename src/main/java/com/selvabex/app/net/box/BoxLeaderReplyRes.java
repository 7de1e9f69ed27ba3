/*
 * Receives the add_leadermailreply reply, holding only an optional xmlns attribute and the result
 * element's text as a plain string.
 */
package com.selvabex.app.net.box;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "add_leadermailreplyResponse")
public class BoxLeaderReplyRes {
    @Attribute(name = "xmlns", required = false, empty = "http://tempuri.org/")
    public String nameSpace;

    @Element(name = "add_leadermailreplyResult", required = false)
    public String result;
}
