/*
 * Maps the get_dutyreport_listResponse reply and keeps its result as an unparsed String. A missing
 * xmlns attribute reads as the tempuri namespace.
 */
package com.selvabex.app.net.duty;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "get_dutyreport_listResponse")
public class DutyUserListRes {
    @Element(name = "get_dutyreport_listResult", required = false)
    public String result;

    @Attribute(empty = "http://tempuri.org/", name = "xmlns", required = false)
    public String nameSpace;
}
