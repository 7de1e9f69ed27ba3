/*
 * Reads the get_attendance_review_countResponse body, keeping get_attendance_review_countResult as
 * a string in result; no numeric conversion happens here.
 */
package com.selvabex.app.net.atten;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "get_attendance_review_countResponse")
public class AttenCountRes {

    @Attribute(name = "xmlns", required = false, empty = "http://tempuri.org/")
    public String nameSpace;

    @Element(required = false, name = "get_attendance_review_countResult")
    public String result;

}
