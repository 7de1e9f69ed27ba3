/*
 * Builds the reset_password_vcode request from a phone number and a fixed user type; it sends no
 * session key and does not read Base.user.
 */
package com.selvabex.app.net.login;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Root(name = "reset_password_vcode", strict = false)
@Namespace(reference = "http://tempuri.org/")
@Order(elements = {"phone", "usertype"})
public class ResetCodeReq
{
    @Element(name = "phone", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String phone;

    // No setter exists, so every request sends tea.
    @Element(name = "usertype", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String usertype = "tea";

    public void setPhone(String phone)
    {
        this.phone = phone;
    }
}
