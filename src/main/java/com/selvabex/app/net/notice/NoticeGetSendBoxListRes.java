/*
 * Maps the send_notice_listResponse element. NoticeActivity reads result only while its sent tab
 * is showing, and result is null if the element is missing.
 */
package com.selvabex.app.net.notice;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "send_notice_listResponse")
public class NoticeGetSendBoxListRes {
    @Attribute(name = "xmlns", required = false, empty = "http://tempuri.org/")
    public String nameSpace;

    @Element(name = "send_notice_listResult", required = false)
    public String result;
}
