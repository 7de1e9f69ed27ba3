/*
 * Builds the cookbook_praise request for one item id, with an int state and a date. All four
 * values come from setters, including the session key.
 */
package com.selvabex.app.net.footbook;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Root(name = "cookbook_praise", strict = false)
@Order(elements = {"session_key", "id", "state","date"})
@Namespace(reference = "http://tempuri.org/")
public class FootBookPraiseReq {


    @Namespace(reference = "http://tempuri.org/")
    @Element(name = "session_key", required = false)
    private String session_key;

    // Declared before id and state, but @Order writes it last, so the element sequence follows the
    // annotation rather than the field order.
    @Namespace(reference = "http://tempuri.org/")
    @Element(name = "date", required = false)
    private String date;

    @Namespace(reference = "http://tempuri.org/")
    @Element(name = "id", required = false)
    private String id;
    // An int, so it is sent as 0 when setState is not called.
    @Namespace(reference = "http://tempuri.org/")
    @Element(name = "state", required = false)
    private int state;

    public void setSession_key(String session_key) {
        this.session_key = session_key;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setState(int state) {
        this.state = state;
    }
}
