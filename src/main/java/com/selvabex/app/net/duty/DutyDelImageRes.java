/*
 * Receives the del_dutyreport_imageResponse element and keeps the result text as a raw String. A
 * missing xmlns attribute falls back to the tempuri value.
 */
package com.selvabex.app.net.duty;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "del_dutyreport_imageResponse")
public class DutyDelImageRes {
    @Element(name = "del_dutyreport_imageResult", required = false)
    public String result;

    @Attribute(empty = "http://tempuri.org/", name = "xmlns", required = false)
    public String nameSpace;
}
