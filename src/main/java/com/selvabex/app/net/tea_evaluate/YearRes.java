/*
 * Maps get_teacher_judge_yearResponse onto year_Result, a single optional string; parsing fails on
 * unexpected children because the root is strict by default.
 */
package com.selvabex.app.net.tea_evaluate;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "get_teacher_judge_yearResponse")
public class YearRes {
    @Attribute(name = "xmlns", required = false, empty = "http://tempuri.org/")
    public String nameSpace;
    @Element(name = "get_teacher_judge_yearResult", required = false)
    public String year_Result;
}
