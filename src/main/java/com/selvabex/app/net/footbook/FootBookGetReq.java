/*
 * Builds the get_cookbook request with session_key, date and type in that order. All three are
 * Strings set by the caller.
 */
package com.selvabex.app.net.footbook;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Root(name = "get_cookbook", strict = false)
@Order(elements = {"session_key", "date", "type"})
@Namespace(reference = "http://tempuri.org/")
public class FootBookGetReq {
    // Stays null unless setSession_key is called, because this class does not read Base.user. The
    // caller must supply a current key before the request is serialized.
    @Namespace(reference = "http://tempuri.org/")
    @Element(name = "session_key", required = false)
    private String session_key;

    @Namespace(reference = "http://tempuri.org/")
    @Element(name = "date", required = false)
    private String date;

    @Namespace(reference = "http://tempuri.org/")
    @Element(name = "type", required = false)
    private String type;

    public void setDate(String date) {
        this.date = date;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSession_key(String session_key) {
        this.session_key = session_key;
    }

}
