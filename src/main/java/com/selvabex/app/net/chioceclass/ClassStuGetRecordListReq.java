/*
 * Request body for get_elective_my_choose. It carries only the session key, which is read from
 * Base.user when the object is constructed.
 */
package com.selvabex.app.net.chioceclass;

import com.selvabex.base.Base;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://tempuri.org/")
@Root(name = "get_elective_my_choose",strict = false)
public class ClassStuGetRecordListReq {
    @Namespace(reference = "http://tempuri.org/")
    @Element(name = "session_key",required = false)
    private String session_key = Base.user.getSession_key();
}
