/*
 * Fetches one car request by numeric id through get_car_askfor_byid, with an isadmin flag sent
 * between the session key and the id.
 */
package com.selvabex.app.net.car;

import com.selvabex.base.Base;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://tempuri.org/")
@Root(name = "get_car_askfor_byid", strict = false)
@Order(elements = {"session_key", "isadmin", "id"})
public class CarItemDetailReq {

    @Element(required = false, name = "session_key")
    @Namespace(reference = "http://tempuri.org/")
    private String session_key = Base.user.getSession_key();

    // False unless setIsadmin(true) is called; as a primitive it is always written, as the text
    // true or false.
    @Element(required = false, name = "isadmin")
    @Namespace(reference = "http://tempuri.org/")
    private boolean isadmin;

    @Element(required = false, name = "id")
    @Namespace(reference = "http://tempuri.org/")
    private int id;

    public void setIsadmin(boolean isadmin) {
        this.isadmin = isadmin;
    }

    public void setId(int id) {
        this.id = id;
    }
}
