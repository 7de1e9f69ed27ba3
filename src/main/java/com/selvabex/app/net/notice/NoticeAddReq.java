/*
 * Builds the send_notice request, written as session_key, title, content and userids in that
 * order. NoticeAddActivity fills it from its form, and the session key is captured from Base.user
 * when the object is constructed.
 */
package com.selvabex.app.net.notice;

import com.selvabex.base.Base;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://tempuri.org/")
@Root(name = "send_notice", strict = false)
@Order(elements = {"session_key", "title", "content", "userids"})
public class NoticeAddReq {

    @Element(required = false, name = "session_key")
    @Namespace(reference = "http://tempuri.org/")
    private String session_key = Base.user.getSession_key();

    @Element(required = false, name = "title")
    @Namespace(reference = "http://tempuri.org/")
    private String title;

    @Element(required = false, name = "content")
    @Namespace(reference = "http://tempuri.org/")
    private String content;

    @Element(required = false, name = "userids")
    @Namespace(reference = "http://tempuri.org/")
    private String userids;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUserids(String userids) {
        this.userids = userids;
    }
}
