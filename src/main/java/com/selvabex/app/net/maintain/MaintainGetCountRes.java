/*
 * Reads the get_LogisticsMaintenance_review_countResponse element. Because the element is
 * optional, result is left null when the reply has no ..._review_countResult child.
 */
package com.selvabex.app.net.maintain;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "get_LogisticsMaintenance_review_countResponse")
public class MaintainGetCountRes {
    @Attribute(name = "xmlns", required = false, empty = "http://tempuri.org/")
    public String nameSpace;

    @Element(name = "get_LogisticsMaintenance_review_countResult", required = false)
    public String result;
}
