/*
 * Maps the read_noticeResponse element. When result is non-null and its JSON result is "true",
 * NoticeDetailActivity sets RESULT_OK.
 */
package com.selvabex.app.net.notice;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "read_noticeResponse")
public class NoticeReadRes {
    @Attribute(name = "xmlns", required = false, empty = "http://tempuri.org/")
    public String nameSpace;

    @Element(name = "read_noticeResult", required = false)
    public String result;
}
