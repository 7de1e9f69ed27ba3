/*
 * Maps the get_termweek_allResponse reply into weekRes as raw text. An absent xmlns attribute
 * falls back to the tempuri value.
 */
package com.selvabex.app.net.duty;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "get_termweek_allResponse")
public class WeekAllRes {
    @Element(name = "get_termweek_allResult", required = false)
    public String weekRes;

    @Attribute(empty = "http://tempuri.org/", name = "xmlns", required = false)
    public String nameSpace;
}
