/*
 * Maps the get_teacher_judge_statisticsResponse reply; the result element name differs from the
 * field judge_statisticsResult, and a missing result leaves the field null.
 */
package com.selvabex.app.net.tea_evaluate;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "get_teacher_judge_statisticsResponse")
public class JudgeChartRes {
    @Attribute(name = "xmlns", required = false, empty = "http://tempuri.org/")
    public String nameSpace;
    @Element(name = "get_teacher_judge_statisticsResult", required = false)
    public String judge_statisticsResult;
}
