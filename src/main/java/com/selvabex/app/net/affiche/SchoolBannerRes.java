/*
 * Reply to getscroll_picture; the getscroll_pictureResult element is taken as one string in result
 * and is null when it is missing.
 */
package com.selvabex.app.net.affiche;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "getscroll_pictureResponse")
public class SchoolBannerRes {

    @Attribute(name = "xmlns", required = false, empty = "http://tempuri.org/")
    public String nameSpace;

    @Element(required = false, name = "getscroll_pictureResult")
    public String result;

}
