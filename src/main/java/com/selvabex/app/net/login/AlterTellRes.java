/*
 * Maps the set_MobileResponse reply; the root is strict by default, so any unexpected child
 * element makes Simple reject it.
 */
package com.selvabex.app.net.login;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "set_MobileResponse")
public class AlterTellRes
{
    @Attribute(name = "xmlns", required = false, empty = "http://tempuri.org/")
    public String nameSpace;

    @Element(name = "set_MobileResult", required = false)
    public String result;
}
