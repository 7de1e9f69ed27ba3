/*
 * Models the add_leadermail call body: a session key captured at construction plus a string id, an
 * int leader id and message content filled in through setters, written as namespaced XML children
 * in the order the annotation lists.
 */
package com.selvabex.app.net.box;

import com.selvabex.base.Base;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://tempuri.org/")
@Root(name = "add_leadermail", strict = false)
@Order(elements = {"session_key", "id", "leaderid", "content"})
public class BoxAddReq {

    // Read from Base.user when the object is built, so Base.user must be non-null by then, and a
    // key that changes later is not seen here.
    @Element(required = false, name = "session_key")
    @Namespace(reference = "http://tempuri.org/")
    private String session_key = Base.user.getSession_key();

    @Element(required = false, name = "id")
    @Namespace(reference = "http://tempuri.org/")
    private String id;

    @Element(required = false, name = "leaderid")
    @Namespace(reference = "http://tempuri.org/")
    private int leaderid;

    @Element(required = false, name = "content")
    @Namespace(reference = "http://tempuri.org/")
    private String content;

    public void setId(String id) {
        this.id = id;
    }

    public void setLeaderid(int leaderid) {
        this.leaderid = leaderid;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
