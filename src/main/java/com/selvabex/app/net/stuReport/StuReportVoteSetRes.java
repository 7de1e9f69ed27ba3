/*
 * Maps the studies_setvoteResponse XML. The returned text stays unparsed in result, and the strict
 * root rejects unknown elements.
 */
package com.selvabex.app.net.stuReport;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="studies_setvoteResponse")
public class StuReportVoteSetRes {
    @Attribute(name="xmlns", required=false, empty="http://tempuri.org/")
    public String nameSpace;

    @Element(name="studies_setvoteResult", required=false)
    public String result;
}
