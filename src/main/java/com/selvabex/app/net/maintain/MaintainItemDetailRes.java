/*
 * Deserializes the get_LogisticsMaintenance_byidResponse element. The reply text for one item
 * lands in result, and result stays null if that element is absent.
 */
package com.selvabex.app.net.maintain;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "get_LogisticsMaintenance_byidResponse")
public class MaintainItemDetailRes {
    @Attribute(name = "xmlns", required = false, empty = "http://tempuri.org/")
    public String nameSpace;

    @Element(name = "get_LogisticsMaintenance_byidResult", required = false)
    public String result;
}
