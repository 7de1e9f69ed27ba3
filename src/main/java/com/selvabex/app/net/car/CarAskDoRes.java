/*
 * Receives the askfor_car reply; the outcome is the result element's text, kept as one string and
 * null when that element is missing.
 */
package com.selvabex.app.net.car;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "askfor_carResponse")
public class CarAskDoRes {
    @Attribute(name = "xmlns", required = false, empty = "http://tempuri.org/")
    public String nameSpace;

    @Element(name = "askfor_carResult", required = false)
    public String result;
}
