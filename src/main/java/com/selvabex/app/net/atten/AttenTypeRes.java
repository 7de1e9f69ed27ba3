/*
 * Reads the attendance_typeResponse body, keeping attendance_typeResult as a single string in
 * result, which is null when absent.
 */
package com.selvabex.app.net.atten;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "attendance_typeResponse")
public class AttenTypeRes {

    @Attribute(name = "xmlns", required = false, empty = "http://tempuri.org/")
    public String nameSpace;

    @Element(required = false, name = "attendance_typeResult")
    public String result;

}
