/*
 * Maps the resetpasswordResponse reply; result holds the resetpasswordResult text, or null when
 * the reply omits that element.
 */
package com.selvabex.app.net.login;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "resetpasswordResponse")
public class AlterPasswordRes
{
    @Attribute(name = "xmlns", required = false, empty = "http://tempuri.org/")
    public String nameSpace;

    @Element(name = "resetpasswordResult", required = false)
    public String result;
}
