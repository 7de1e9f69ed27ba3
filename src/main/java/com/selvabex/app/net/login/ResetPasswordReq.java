/*
 * Builds the reset_password_password request that sets a new password for a user id, with usertype
 * fixed to tea and no session key.
 */
package com.selvabex.app.net.login;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Root(name = "reset_password_password", strict = false)
@Namespace(reference = "http://tempuri.org/")
@Order(elements = {"userid", "password", "usertype"})
public class ResetPasswordReq
{
    // An int defaults to 0, so a request serialized without calling setUserid sends userid 0
    // rather than leaving the element out.
    @Element(name = "userid", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private int userid;

    @Element(name = "password", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String password;

    @Element(name = "usertype", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String usertype = "tea";

    public void setUserid(int userid)
    {
        this.userid = userid;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }
}
