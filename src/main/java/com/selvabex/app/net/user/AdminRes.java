/*
 * Maps the get_user_rightResponse element. result carries the reply as a single string and is left
 * null when get_user_rightResult is absent.
 */
package com.selvabex.app.net.user;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "get_user_rightResponse")
public class AdminRes {
    @Attribute(name = "xmlns", required = false, empty = "http://tempuri.org/")
    public String nameSpace;

    @Element(name = "get_user_rightResult", required = false)
    public String result;
}
