/*
 * Maps logstuResponse; result carries the logstuResult text, and the strict root means any other
 * child element makes parsing fail.
 */
package com.selvabex.app.net.login;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "logstuResponse")
public class UserLoginStuRes
{
    @Attribute(name = "xmlns", required = false, empty = "http://tempuri.org/")
    public String nameSpace;

    @Element(name = "logstuResult", required = false)
    public String result;
}
