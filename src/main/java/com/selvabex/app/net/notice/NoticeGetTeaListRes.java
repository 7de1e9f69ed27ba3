/*
 * Maps the get_gxxcnotice_userResponse element. Its reply text goes into result, which stays null
 * if get_gxxcnotice_userResult is not present.
 */
package com.selvabex.app.net.notice;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "get_gxxcnotice_userResponse")
public class NoticeGetTeaListRes {
    @Attribute(name = "xmlns", required = false, empty = "http://tempuri.org/")
    public String nameSpace;

    @Element(name = "get_gxxcnotice_userResult", required = false)
    public String result;
}
