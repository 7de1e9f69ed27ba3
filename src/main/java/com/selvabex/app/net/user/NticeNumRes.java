/*
 * Maps the getnoticenumResponse element. The reply arrives as the string result, which stays null
 * when the getnoticenumResult element is missing.
 */
package com.selvabex.app.net.user;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "getnoticenumResponse")
public class NticeNumRes {
    @Attribute(name = "xmlns", required = false, empty = "http://tempuri.org/")
    public String nameSpace;

    @Element(name = "getnoticenumResult", required = false)
    public String result;
}
