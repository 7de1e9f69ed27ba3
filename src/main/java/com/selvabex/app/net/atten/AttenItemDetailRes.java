/*
 * Reply to attendance_single_byid; the attendance_single_byidResult text is held unparsed in
 * result and is null when the element is missing.
 */
package com.selvabex.app.net.atten;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "attendance_single_byidResponse")
public class AttenItemDetailRes {

    @Attribute(name = "xmlns", required = false, empty = "http://tempuri.org/")
    public String nameSpace;

    @Element(required = false, name = "attendance_single_byidResult")
    public String result;

}
