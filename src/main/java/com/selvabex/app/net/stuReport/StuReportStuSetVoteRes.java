/*
 * Maps the studies_setstuvoteResponse XML. result carries the raw reply string, and any unexpected
 * child element makes the strict read fail.
 */
package com.selvabex.app.net.stuReport;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="studies_setstuvoteResponse")
public class StuReportStuSetVoteRes {
    @Attribute(name="xmlns", required=false, empty="http://tempuri.org/")
    public String nameSpace;

    @Element(name="studies_setstuvoteResult", required=false)
    public String result;
}
