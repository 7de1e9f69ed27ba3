/*
 * Maps get_teacher_judge_parameterResponse; the result element is read into judge_paraResult as
 * one string, left null if the element is missing.
 */
package com.selvabex.app.net.tea_evaluate;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "get_teacher_judge_parameterResponse")
public class JudgeparaRes {
    @Attribute(name = "xmlns", required = false, empty = "http://tempuri.org/")
    public String nameSpace;
    @Element(name = "get_teacher_judge_parameterResult", required = false)
    public String judge_paraResult;
}
