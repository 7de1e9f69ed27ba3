/*
 * Maps the get_dutyreport_planeResponse element and leaves the result payload as unparsed text for
 * the caller. A missing xmlns attribute reads as the tempuri namespace.
 */
package com.selvabex.app.net.duty;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "get_dutyreport_planeResponse")
public class DutyPlaneRes {
    @Element(name = "get_dutyreport_planeResult", required = false)
    public String result;

    @Attribute(empty = "http://tempuri.org/", name = "xmlns", required = false)
    public String nameSpace;
}
