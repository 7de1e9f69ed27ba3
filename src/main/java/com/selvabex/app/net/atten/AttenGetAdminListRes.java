/*
 * Reply to attendance_review_list_syxx; the listing is delivered as a single
 * attendance_review_list_syxxResult string in result, which is null if that element is absent.
 */
package com.selvabex.app.net.atten;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "attendance_review_list_syxxResponse")
public class AttenGetAdminListRes {

    @Attribute(name = "xmlns", required = false, empty = "http://tempuri.org/")
    public String nameSpace;

    @Element(required = false, name = "attendance_review_list_syxxResult")
    public String result;

}
