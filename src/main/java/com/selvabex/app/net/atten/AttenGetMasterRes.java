/*
 * Reply to attendance_transmit_user; the attendance_transmit_userResult text is stored whole in
 * result and stays null when it is missing.
 */
package com.selvabex.app.net.atten;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "attendance_transmit_userResponse")
public class AttenGetMasterRes {

    @Attribute(name = "xmlns", required = false, empty = "http://tempuri.org/")
    public String nameSpace;

    @Element(required = false, name = "attendance_transmit_userResult")
    public String result;

}
