/*
 * Builds the user_duplication request from a username, password and code, serialized in that
 * order. The fields are public and also have setters, so either path fills them, and any left null
 * is left out of the XML because each element is optional.
 */
package com.selvabex.app.net.login;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Root(name = "user_duplication", strict = false)
@Namespace(reference = "http://tempuri.org/")
@Order(elements = {"username", "password", "code"})
public class UserGetDuplicationUserReq
{
    @Element(name = "username", required = false)
    @Namespace(reference = "http://tempuri.org/")
    public String username;

    @Element(name = "password", required = false)
    @Namespace(reference = "http://tempuri.org/")
    public String password;

    @Element(name = "code", required = false)
    @Namespace(reference = "http://tempuri.org/")
    public String code;

    public void setUsername(String username)
    {
        this.username = username;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    public void setCode(String code)
    {
        this.code = code;
    }
}
