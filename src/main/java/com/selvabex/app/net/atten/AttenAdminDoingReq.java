/*
 * Carries one attendance_did_review_syxx call: the session key comes from Base.user when the
 * object is built, and callers set id, reply, table_plan and review_result before it is
 * serialized.
 */
package com.selvabex.app.net.atten;

import com.selvabex.base.Base;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://tempuri.org/")
@Root(name = "attendance_did_review_syxx", strict = false)
@Order(elements = {"session_key", "id", "reply", "table_plan", "review_result"})
public class AttenAdminDoingReq {

    // Read from Base.user when the object is built, so a user must be set first, and later key
    // changes are not seen by this instance.
    @Element(required = false, name = "session_key")
    @Namespace(reference = "http://tempuri.org/")
    private String session_key = Base.user.getSession_key();

    @Element(required = false, name = "id")
    @Namespace(reference = "http://tempuri.org/")
    private String id;

    @Element(required = false, name = "reply")
    @Namespace(reference = "http://tempuri.org/")
    private String reply;

    // Being an int, it is always written, as 0 if setReview_result is never called.
    @Element(required = false, name = "review_result")
    @Namespace(reference = "http://tempuri.org/")
    private int review_result;

    @Element(required = false, name = "table_plan")
    @Namespace(reference = "http://tempuri.org/")
    private String table_plan;

    public void setId(String id) {
        this.id = id;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public void setTable_plan(String table_plan) {
        this.table_plan = table_plan;
    }

    public void setReview_result(int review_result) {
        this.review_result = review_result;
    }
}
