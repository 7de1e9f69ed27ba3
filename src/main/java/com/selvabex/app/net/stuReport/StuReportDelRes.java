/*
 * Maps the studies_contentdelResponse XML. The reply text stays raw in result, and strict reading
 * rejects unknown child elements.
 */
package com.selvabex.app.net.stuReport;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="studies_contentdelResponse")
public class StuReportDelRes {
    @Attribute(name="xmlns", required=false, empty="http://tempuri.org/")
    public String nameSpace;

    @Element(name="studies_contentdelResult", required=false)
    public String result;
}
