/*
 * Maps the get_cookbookResponse reply and keeps the result element as raw text. An absent xmlns
 * attribute takes the tempuri value.
 */
package com.selvabex.app.net.footbook;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "get_cookbookResponse")
public class FootBookGetRes {
    @Element(name = "get_cookbookResult", required = false)
    public String result;

    @Attribute(empty = "http://tempuri.org/", name = "xmlns", required = false)
    public String nameSpace;
}
