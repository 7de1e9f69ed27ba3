/*
 * Maps the studies_menuResponse XML. result keeps the returned text unparsed, and strict reading
 * fails on any unexpected child element.
 */
package com.selvabex.app.net.stuReport;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="studies_menuResponse")
public class StuReportGetMenuRes {
    @Attribute(name="xmlns", required=false, empty="http://tempuri.org/")
    public String nameSpace;

    @Element(name="studies_menuResult", required=false)
    public String result;
}
