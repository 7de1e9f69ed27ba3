/*
 * Maps the studies_dossierResponse XML. The result text is kept as-is, and the strict default root
 * rejects unknown elements.
 */
package com.selvabex.app.net.stuReport;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="studies_dossierResponse")
public class StuReportGetMyDossierRes {
    @Attribute(name="xmlns", required=false, empty="http://tempuri.org/")
    public String nameSpace;

    @Element(name="studies_dossierResult", required=false)
    public String result;
}
