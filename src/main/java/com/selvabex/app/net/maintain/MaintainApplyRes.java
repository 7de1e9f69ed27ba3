/*
 * Receives the add_LogisticsMaintenance reply; the outcome is the result element's text in a plain
 * string, null when absent.
 */
package com.selvabex.app.net.maintain;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "add_LogisticsMaintenanceResponse")
public class MaintainApplyRes {
    @Attribute(name = "xmlns", required = false, empty = "http://tempuri.org/")
    public String nameSpace;

    @Element(name = "add_LogisticsMaintenanceResult", required = false)
    public String result;
}
