/*
 * Maps the studies_contentResponse XML. result holds the reply as an unparsed string, and the
 * strict root fails on unexpected elements.
 */
package com.selvabex.app.net.stuReport;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="studies_contentResponse")
public class StuReportGetMenuContentRes {
    @Attribute(name="xmlns", required=false, empty="http://tempuri.org/")
    public String nameSpace;

    @Element(name="studies_contentResult", required=false)
    public String result;
}
