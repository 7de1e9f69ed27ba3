/*
 * Builds the resetpassword request that Simple XML serializes: the session key, then the old and
 * new passwords, each set by its setter and omitted if left null.
 */
package com.selvabex.app.net.login;

import com.selvabex.base.Base;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Root(name = "resetpassword", strict = false)
@Namespace(reference = "http://tempuri.org/")
@Order(elements = {"session_key", "oldpassword", "newpassword"})
public class AlterPasswordReq
{
    // Copied from Base.user once at construction, so Base.user must already be set, and later key
    // changes are not picked up.
    @Element(name = "session_key", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String session_key = Base.user.getSession_key();

    @Element(name = "oldpassword", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String oldPassword;

    @Element(name = "newpassword", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String newPassword;

    public void setOldPassword(String oldPassword)
    {
        this.oldPassword = oldPassword;
    }

    public void setNewPassword(String newPassword)
    {
        this.newPassword = newPassword;
    }
}
