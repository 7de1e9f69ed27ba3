/*
 * Maps get_MobileResponse; callResult holds the get_MobileResult text and stays null if the reply
 * omits it, since the element is optional.
 */
package com.selvabex.app.net.login;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "get_MobileResponse")
public class GetTellRes
{
    @Attribute(name = "xmlns", required = false, empty = "http://tempuri.org/")
    public String nameSpace;

    @Element(name = "get_MobileResult", required = false)
    public String callResult;
}
