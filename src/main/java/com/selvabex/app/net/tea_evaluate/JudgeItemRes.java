/*
 * Maps the get_teacher_judge_infoResponse reply onto judge_infoResult, one string holding the
 * whole result; the strict root rejects unexpected child elements while parsing.
 */
package com.selvabex.app.net.tea_evaluate;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "get_teacher_judge_infoResponse")
public class JudgeItemRes {
    @Attribute(name = "xmlns", required = false, empty = "http://tempuri.org/")
    public String nameSpace;
    @Element(name = "get_teacher_judge_infoResult", required = false)
    public String judge_infoResult;
}
