/*
 * Receives the add_leadermail reply; its result element arrives as one unparsed string, left null
 * when absent, beside an optional xmlns attribute.
 */
package com.selvabex.app.net.box;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "add_leadermailResponse")
public class BoxAddRes {
    @Attribute(name = "xmlns", required = false, empty = "http://tempuri.org/")
    public String nameSpace;

    @Element(name = "add_leadermailResult", required = false)
    public String result;
}
