/*
 * Builds the get_dutyreport_type request, whose only content is the session key read from
 * Base.user when the object is constructed. The class has no setters.
 */
package com.selvabex.app.net.duty;

import com.selvabex.base.Base;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "get_dutyreport_type", strict = false)
@Namespace(reference = "http://tempuri.org/")
public class DutyTypeReq {
    @Namespace(reference = "http://tempuri.org/")
    @Element(name = "session_key", required = false)
    private String session_key = Base.user.getSession_key();
}
