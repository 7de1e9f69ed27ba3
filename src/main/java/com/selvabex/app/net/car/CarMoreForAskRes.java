/*
 * Maps the get_car_askfor_sametimeResponse XML reply onto public fields that Simple XML fills in
 * when it parses the body.
 */
package com.selvabex.app.net.car;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "get_car_askfor_sametimeResponse")
public class CarMoreForAskRes {
    @Element(name = "get_car_askfor_sametimeResult",required = false)
    public String result;

    @Attribute(name = "xmlns",required = false,empty = "http://tempuri.org/")
    public String nameSpace;
}
