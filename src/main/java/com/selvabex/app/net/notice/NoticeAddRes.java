/*
 * Maps the send_noticeResponse element. result holds the JSON text that NoticeAddActivity parses,
 * and it stays null when send_noticeResult is absent.
 */
package com.selvabex.app.net.notice;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "send_noticeResponse")
public class NoticeAddRes {
    @Attribute(name = "xmlns", required = false, empty = "http://tempuri.org/")
    public String nameSpace;

    @Element(name = "send_noticeResult", required = false)
    public String result;
}
