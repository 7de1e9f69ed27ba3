/*
 * Reply to attendance_did_review_syxx; the server's answer arrives as one string in result, which
 * is null when that element is absent.
 */
package com.selvabex.app.net.atten;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "attendance_did_review_syxxResponse")
public class AttenAdminDoingRes {

    @Attribute(name = "xmlns", required = false, empty = "http://tempuri.org/")
    public String nameSpace;

    @Element(required = false, name = "attendance_did_review_syxxResult")
    public String result;

}
