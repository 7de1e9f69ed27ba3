/*
 * Serializes get_teacher_judge_statistics_class with only the session key, read from Base.user at
 * construction; with a single element no @Order is needed, and Base.user must be set first.
 */
package com.selvabex.app.net.tea_evaluate;

import com.selvabex.base.Base;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "get_teacher_judge_statistics_class", strict = false)
@Namespace(reference = "http://tempuri.org/")
public class JudgeTjReq {

    @Namespace(reference = "http://tempuri.org/")
    @Element(name = "session_key", required = false)
    private String session_key;

    public JudgeTjReq() {
        session_key = Base.user.getSession_key();
    }
}
