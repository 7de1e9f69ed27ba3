/*
 * Maps reset_password_vcodeResponse; result carries the reset_password_vcodeResult text, and xmlns
 * is optional so replies without it still parse.
 */
package com.selvabex.app.net.login;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "reset_password_vcodeResponse")
public class ResetCodeRes
{
    @Attribute(name = "xmlns", required = false, empty = "http://tempuri.org/")
    public String nameSpace;

    @Element(name = "reset_password_vcodeResult", required = false)
    public String result;
}
