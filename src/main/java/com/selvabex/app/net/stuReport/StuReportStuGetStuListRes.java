/*
 * Maps the studies_getstuvote_stulistResponse XML. result holds the returned text unparsed, and
 * the strict root fails on unexpected elements.
 */
package com.selvabex.app.net.stuReport;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="studies_getstuvote_stulistResponse")
public class StuReportStuGetStuListRes {
    @Attribute(name="xmlns", required=false, empty="http://tempuri.org/")
    public String nameSpace;

    @Element(name="studies_getstuvote_stulistResult", required=false)
    public String result;
}
