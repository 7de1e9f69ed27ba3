/*
 * Reply element of saveimg: the text of saveimgResult lands in result, and an xmlns attribute, if
 * present, lands in nameSpace.
 */
package com.selvabex.app.net;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "saveimgResponse")
public class SaveImgRes {
    @Attribute(name = "xmlns", required = false, empty = "http://tempuri.org/")
    public String nameSpace;

    @Element(name = "saveimgResult", required = false)
    public String result;
}
