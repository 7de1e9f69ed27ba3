/*
 * Request for delete_attendance, written as session_key then id; the key is copied from Base.user
 * when the object is built, and setId picks the item.
 */
package com.selvabex.app.net.atten;

import com.selvabex.base.Base;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://tempuri.org/")
@Root(name = "delete_attendance", strict = false)
@Order(elements = {"session_key", "id"})
public class AttenDelItemReq {

    @Element(required = false, name = "session_key")
    @Namespace(reference = "http://tempuri.org/")
    private String session_key = Base.user.getSession_key();

    @Element(required = false, name = "id")
    @Namespace(reference = "http://tempuri.org/")
    private int id;

    public void setId(int id) {
        this.id = id;
    }
}
