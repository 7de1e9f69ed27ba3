/*
 * Maps the studies_sethealthResponse XML. The reply stays as raw text in result, and unknown
 * elements fail the strict read.
 */
package com.selvabex.app.net.stuReport;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="studies_sethealthResponse")
public class StuReportHealthSetRes {
    @Attribute(name="xmlns", required=false, empty="http://tempuri.org/")
    public String nameSpace;

    @Element(name="studies_sethealthResult", required=false)
    public String result;
}
