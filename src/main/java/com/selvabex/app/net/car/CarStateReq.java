/*
 * Builds the set_car_askfor_state request body. Simple XML writes the session key, id, opearteid
 * and text as tempuri-namespaced child elements, in the order fixed by @Order. Callers set the
 * last three through the setters before serializing.
 */
package com.selvabex.app.net.car;

import com.selvabex.base.Base;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://tempuri.org/")
@Root(name = "set_car_askfor_state",strict = false)
@Order(elements = {"session_key" ,"id","opearteid","text"})
public class CarStateReq {
    // Read from Base.user once, when the object is constructed, so a user must be set by then or
    // construction throws a NullPointerException.
    @Namespace(reference = "http://tempuri.org/")
    @Element(name = "session_key",required = false)
    private String session_key = Base.user.getSession_key();

    // The int fields id and opearteid are primitives, so if they are never set they are still
    // written, with the value 0.
    @Namespace(reference = "http://tempuri.org/")
    @Element(name = "id",required = false)
    private int id;

    @Namespace(reference = "http://tempuri.org/")
    @Element(name = "opearteid",required = false)
    private int opearteid;

    @Namespace(reference = "http://tempuri.org/")
    @Element(name = "text",required = false)
    private String text;

    public void setId(int id) {
        this.id = id;
    }

    public void setOpearteid(int opearteid) {
        this.opearteid = opearteid;
    }

    public void setText(String text) {
        this.text = text;
    }
}
