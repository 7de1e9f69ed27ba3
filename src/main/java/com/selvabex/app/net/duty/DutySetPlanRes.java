/*
 * Holds the set_dutyreport_plane_gxxcResponse reply and keeps its result element as plain text. A
 * missing xmlns attribute is treated as the tempuri namespace.
 */
package com.selvabex.app.net.duty;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "set_dutyreport_plane_gxxcResponse")
public class DutySetPlanRes {

    @Element(name = "set_dutyreport_plane_gxxcResult", required = false)
    public String result;

    @Attribute(empty = "http://tempuri.org/", name = "xmlns", required = false)
    public String nameSpace;
}
