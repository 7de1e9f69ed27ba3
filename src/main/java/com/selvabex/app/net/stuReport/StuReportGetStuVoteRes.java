/*
 * Maps the studies_getstuvoteResponse XML. result stores the reply text raw, and with a strict
 * root, unexpected child elements fail the read.
 */
package com.selvabex.app.net.stuReport;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="studies_getstuvoteResponse")
public class StuReportGetStuVoteRes {
    @Attribute(name="xmlns", required=false, empty="http://tempuri.org/")
    public String nameSpace;

    @Element(name="studies_getstuvoteResult", required=false)
    public String result;
}
