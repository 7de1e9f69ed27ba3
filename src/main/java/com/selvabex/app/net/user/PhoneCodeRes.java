/*
 * Maps get_phone_codeResponse; the whole reply is the string in result, left null when
 * get_phone_codeResult is absent.
 */
package com.selvabex.app.net.user;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "get_phone_codeResponse")
public class PhoneCodeRes {
    @Attribute(name = "xmlns", required = false, empty = "http://tempuri.org/")
    public String nameSpace;

    @Element(name = "get_phone_codeResult", required = false)
    public String result;
}
