/*
 * Receives the get_car_type reply; the types arrive as the raw text of the result element, null if
 * absent.
 */
package com.selvabex.app.net.car;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "get_car_typeResponse")
public class CarGetTypeRes {
    @Attribute(name = "xmlns", required = false, empty = "http://tempuri.org/")
    public String nameSpace;

    @Element(name = "get_car_typeResult", required = false)
    public String result;
}
