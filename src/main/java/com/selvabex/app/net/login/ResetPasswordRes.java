/*
 * Maps reset_password_passwordResponse; result is the reset_password_passwordResult text, null
 * when absent, and the strict root rejects any extra elements.
 */
package com.selvabex.app.net.login;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "reset_password_passwordResponse")
public class ResetPasswordRes
{
    @Attribute(name = "xmlns", required = false, empty = "http://tempuri.org/")
    public String nameSpace;

    @Element(name = "reset_password_passwordResult", required = false)
    public String result;
}
