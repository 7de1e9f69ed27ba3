/*
 * Maps loginResponse; result is the loginResult text, left null when the reply lacks it, since the
 * element is optional.
 */
package com.selvabex.app.net.login;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "loginResponse")
public class UserLoginRes
{
    @Attribute(name = "xmlns", required = false, empty = "http://tempuri.org/")
    public String nameSpace;

    @Element(name = "loginResult", required = false)
    public String result;
}
