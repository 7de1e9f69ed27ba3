/*
 * Builds the get_termweek_all request, which carries only the session key read from Base.user when
 * constructed. With a single element, no @Order is needed.
 */
package com.selvabex.app.net.duty;

import com.selvabex.base.Base;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "get_termweek_all", strict = false)
@Namespace(reference = "http://tempuri.org/")
public class WeekAllReq {
    @Element(name = "session_key", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String session_key = Base.user.getSession_key();
}
