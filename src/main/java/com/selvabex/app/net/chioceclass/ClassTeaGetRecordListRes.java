/*
 * Maps the get_teacher_my_choose reply. Its result text goes into teaResult, and xmlns falls back
 * to the tempuri namespace when absent.
 */
package com.selvabex.app.net.chioceclass;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "get_teacher_my_chooseResponse")
public class ClassTeaGetRecordListRes {
    @Element(name = "get_teacher_my_chooseResult",required = false)
    public String teaResult;

    @Attribute(name = "xmlns",required = false,empty = "http://tempuri.org/")
    public String nameSpace;
}
