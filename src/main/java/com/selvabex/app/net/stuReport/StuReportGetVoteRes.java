/*
 * Maps the studies_getvoteResponse XML. result keeps the returned text unparsed, and strict
 * reading rejects unknown elements.
 */
package com.selvabex.app.net.stuReport;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="studies_getvoteResponse")
public class StuReportGetVoteRes {
    @Attribute(name="xmlns", required=false, empty="http://tempuri.org/")
    public String nameSpace;

    @Element(name="studies_getvoteResult", required=false)
    public String result;
}
