/*
 * Maps the set_LogisticsMaintenance_classResponse element. result holds the reply string and stays
 * null when the set_LogisticsMaintenance_classResult element is missing.
 */
package com.selvabex.app.net.maintain;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "set_LogisticsMaintenance_classResponse")
public class MaintainSetSectionRes {
    @Attribute(name = "xmlns", required = false, empty = "http://tempuri.org/")
    public String nameSpace;

    @Element(name = "set_LogisticsMaintenance_classResult", required = false)
    public String result;
}
