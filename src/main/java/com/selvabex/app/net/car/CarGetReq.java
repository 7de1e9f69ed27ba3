/*
 * Sends get_car_department with only the session key, which is captured from Base.user at
 * construction, so Base.user must be set before the request is created.
 */
package com.selvabex.app.net.car;

import com.selvabex.base.Base;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

/**
 * The departments that review car requests (CarRes.department).
 */
@Namespace(reference = "http://tempuri.org/")
@Root(name = "get_car_department", strict = false)
@Order(elements = {"session_key"})
public class CarGetReq {

    @Element(required = false, name = "session_key")
    @Namespace(reference = "http://tempuri.org/")
    private String session_key = Base.user.getSession_key();
}
