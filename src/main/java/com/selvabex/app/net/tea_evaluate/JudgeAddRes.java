/*
 * Holds the parsed get_teacher_judge_classResponse, whose whole payload is one string element that
 * stays null when absent; the root is strict, so unknown child elements make parsing fail.
 */
package com.selvabex.app.net.tea_evaluate;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "get_teacher_judge_classResponse")
public class JudgeAddRes {
    @Attribute(name = "xmlns", required = false, empty = "http://tempuri.org/")
    public String nameSpace;
    @Element(name = "get_teacher_judge_classResult", required = false)
    public String get_teacher_judge_classResult;
}
