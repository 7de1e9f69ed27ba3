/*
 * Builds the get_teacher_judge_class request that Simple XML serializes, carrying the current
 * session key and then a year, in that element order.
 */
package com.selvabex.app.net.tea_evaluate;

import com.selvabex.base.Base;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Root(name = "get_teacher_judge_class", strict = false)
@Namespace(reference = "http://tempuri.org/")
@Order(elements = {"session_key", "year"})
public class JudgeAddReq {

    @Namespace(reference = "http://tempuri.org/")
    @Element(name = "session_key", required = false)
    private String session_key;

    public void setYear(int year) {
        this.year = year;
    }

    @Namespace(reference = "http://tempuri.org/")
    @Element(name = "year", required = false)
    private int year;

    // Reads the session key from Base.user when the object is built, so Base.user must be non-null
    // at that point; year is sent as 0 unless setYear is called afterwards.
    public JudgeAddReq() {
        session_key = Base.user.getSession_key();
        year = 0;
    }
}
