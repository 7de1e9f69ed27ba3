/*
 * Maps the receive_notice_listResponse element. NoticeActivity uses result only while the received
 * tab is active, and result is null when the element is missing.
 */
package com.selvabex.app.net.notice;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "receive_notice_listResponse")
public class NoticeGetUserListRes {
    @Attribute(name = "xmlns", required = false, empty = "http://tempuri.org/")
    public String nameSpace;

    @Element(name = "receive_notice_listResult", required = false)
    public String result;
}
