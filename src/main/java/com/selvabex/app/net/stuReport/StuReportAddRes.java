/*
 * Maps the studies_contentaddResponse XML. result keeps the returned text unparsed, and the strict
 * default root makes unexpected elements fail the read.
 */
package com.selvabex.app.net.stuReport;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="studies_contentaddResponse")
public class StuReportAddRes {
    @Attribute(name="xmlns", required=false, empty="http://tempuri.org/")
    public String nameSpace;

    @Element(name="studies_contentaddResult", required=false)
    public String result;
}
