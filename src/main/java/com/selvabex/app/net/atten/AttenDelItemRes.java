/*
 * Reply to delete_attendance; the outcome is kept as the delete_attendanceResult string in result,
 * which is null when that element is missing.
 */
package com.selvabex.app.net.atten;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "delete_attendanceResponse")
public class AttenDelItemRes {

    @Attribute(name = "xmlns", required = false, empty = "http://tempuri.org/")
    public String nameSpace;

    @Element(required = false, name = "delete_attendanceResult")
    public String result;

}
