/*
 * Request for attendance_transmit_user whose only content is the session key, read from Base.user
 * at construction; with no setters, building the object is all a caller does.
 */
package com.selvabex.app.net.atten;

import com.selvabex.base.Base;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://tempuri.org/")
@Root(name = "attendance_transmit_user", strict = false)
public class AttenGetMasterReq {

    @Element(required = false, name = "session_key")
    @Namespace(reference = "http://tempuri.org/")
    private String session_key = Base.user.getSession_key();

}
