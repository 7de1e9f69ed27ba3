/*
 * Serializes the get_teacher_judge_statistics request as session_key then year, both in the same
 * namespace as the root.
 */
package com.selvabex.app.net.tea_evaluate;

import com.selvabex.base.Base;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Root(name = "get_teacher_judge_statistics", strict = false)
@Namespace(reference = "http://tempuri.org/")
@Order(elements = {"session_key", "year"})
public class JudgeChartReq {

    @Namespace(reference = "http://tempuri.org/")
    @Element(name = "session_key", required = false)
    private String session_key;

    public void setYear(int year) {
        this.year = year;
    }

    @Namespace(reference = "http://tempuri.org/")
    @Element(name = "year", required = false)
    private int year;

    // Only the session key is filled here, from Base.user, which must already be set; year keeps
    // Java's default of 0 until setYear is called.
    public JudgeChartReq() {
        session_key = Base.user.getSession_key();
    }

}
