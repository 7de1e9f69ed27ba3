/*
 * Serializes get_teacher_judge_parameter as session_key then id, the same shape as the info
 * request but with a plain id field.
 */
package com.selvabex.app.net.tea_evaluate;

import com.selvabex.base.Base;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Root(name = "get_teacher_judge_parameter", strict = false)
@Namespace(reference = "http://tempuri.org/")
@Order(elements = {"session_key", "id"})
public class JudgeparaReq {

    @Namespace(reference = "http://tempuri.org/")
    @Element(name = "session_key", required = false)
    private String session_key;

    public void setId(int id) {
        this.id = id;
    }

    @Namespace(reference = "http://tempuri.org/")
    @Element(name = "id", required = false)
    private int id;

    // Takes the session key from Base.user, which must be non-null when this runs; id is sent as 0
    // unless setId is called before serialization.
    public JudgeparaReq() {
        session_key = Base.user.getSession_key();
    }

}
