/*
 * Reply to attendance_uploadfile; the attendance_uploadfileResult element is kept as one string in
 * result and is null when it is missing.
 */
package com.selvabex.app.net.atten;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "attendance_uploadfileResponse")
public class AttenUserUpFileRes {

    @Attribute(name = "xmlns", required = false, empty = "http://tempuri.org/")
    public String nameSpace;

    @Element(required = false, name = "attendance_uploadfileResult")
    public String result;

}
