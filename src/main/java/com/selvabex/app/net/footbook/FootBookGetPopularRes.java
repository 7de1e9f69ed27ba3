/*
 * Maps the get_popular_cookbookResponse reply and leaves its result as plain text. When the xmlns
 * attribute is missing, the tempuri value stands in.
 */
package com.selvabex.app.net.footbook;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "get_popular_cookbookResponse")
public class FootBookGetPopularRes {
    @Element(name = "get_popular_cookbookResult", required = false)
    public String result;

    @Attribute(empty = "http://tempuri.org/", name = "xmlns", required = false)
    public String nameSpace;
}
