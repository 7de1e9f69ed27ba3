/*
 * Serializes the get_teacher_judge_info request, with the session key first and an id second.
 */
package com.selvabex.app.net.tea_evaluate;

import com.selvabex.base.Base;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Root(name = "get_teacher_judge_info", strict = false)
@Namespace(reference = "http://tempuri.org/")
@Order(elements = {"session_key", "id"})
public class JudgeItemReq {

    @Namespace(reference = "http://tempuri.org/")
    @Element(name = "session_key", required = false)
    private String session_key;

    public void setId_(int id_) {
        this.id_ = id_;
    }

    // The field id_ is written under the element name id, so renaming the field does not change
    // the wire format; it stays 0 unless setId_ is called.
    @Namespace(reference = "http://tempuri.org/")
    @Element(name = "id", required = false)
    private int id_;

    public JudgeItemReq() {
        session_key = Base.user.getSession_key();
    }

}
