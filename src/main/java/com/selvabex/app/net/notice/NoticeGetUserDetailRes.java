/*
 * Maps the get_notice_contentResponse element. NoticeDetailActivity treats a non-null result as
 * the content reply, which then triggers marking the notice read.
 */
package com.selvabex.app.net.notice;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "get_notice_contentResponse")
public class NoticeGetUserDetailRes {
    @Attribute(name = "xmlns", required = false, empty = "http://tempuri.org/")
    public String nameSpace;

    @Element(name = "get_notice_contentResult", required = false)
    public String result;
}
