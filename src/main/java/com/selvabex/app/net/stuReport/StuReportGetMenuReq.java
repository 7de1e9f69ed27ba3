/*
 * Requests the studies_menu listing with the session key as its only element. The key is taken
 * from the current user when the object is built, and with no setter it cannot be changed
 * afterward.
 */
package com.selvabex.app.net.stuReport;

import com.selvabex.base.Base;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Namespace(reference="http://tempuri.org/")
@Root(name="studies_menu", strict=false)
@Order(elements = "session_key")
public class StuReportGetMenuReq {
    @Element(name="session_key", required=false)
    @Namespace(reference="http://tempuri.org/")
    private String session_key= Base.user.getSession_key();
}
