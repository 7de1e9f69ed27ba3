/*
 * Maps the get_dutyreport_typeResponse reply, with the result arriving as raw text. An absent
 * xmlns attribute takes the tempuri value.
 */
package com.selvabex.app.net.duty;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "get_dutyreport_typeResponse")
public class DutyTypeRes {
    @Element(name = "get_dutyreport_typeResult", required = false)
    public String result;

    @Attribute(empty = "http://tempuri.org/", name = "xmlns", required = false)
    public String nameSpace;
}
