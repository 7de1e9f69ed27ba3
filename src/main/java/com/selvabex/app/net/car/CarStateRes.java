/*
 * Holds the parsed set_car_askfor_stateResponse reply; if the result element is present, its text
 * lands in result as a raw string.
 */
package com.selvabex.app.net.car;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "set_car_askfor_stateResponse")
public class CarStateRes {
    @Element(name = "set_car_askfor_stateResult",required = false)
    public String result;

    @Attribute(name = "xmlns",required = false,empty = "http://tempuri.org/")
    public String nameSpace;
}
