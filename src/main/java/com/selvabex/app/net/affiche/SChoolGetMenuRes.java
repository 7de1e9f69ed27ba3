/*
 * Holds the reply to getmenu, with the getmenuResult text kept as one string in result; a reply
 * without that element leaves result null.
 */
package com.selvabex.app.net.affiche;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "getmenuResponse")
public class SChoolGetMenuRes {

    @Attribute(name = "xmlns", required = false, empty = "http://tempuri.org/")
    public String nameSpace;

    @Element(required = false, name = "getmenuResult")
    public String result;

}
