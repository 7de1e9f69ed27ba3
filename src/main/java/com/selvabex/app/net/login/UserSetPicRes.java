/*
 * Maps addphotoResponse; result holds the addphotoResult text as returned, and the optional xmlns
 * attribute lets replies without it still parse.
 */
package com.selvabex.app.net.login;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "addphotoResponse")
public class UserSetPicRes
{
    @Attribute(name = "xmlns", required = false, empty = "http://tempuri.org/")
    public String nameSpace;

    @Element(name = "addphotoResult", required = false)
    public String result;
}
