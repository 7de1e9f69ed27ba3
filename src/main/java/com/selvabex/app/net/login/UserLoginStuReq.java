/*
 * Builds the logstu request from username, password, app id and a student id, with andios fixed to
 * and; no session key is read.
 */
package com.selvabex.app.net.login;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Root(name = "logstu", strict = false)
@Namespace(reference = "http://tempuri.org/")
@Order(elements = {"username", "password", "appid", "andios", "stuid"})
public class UserLoginStuReq
{
    @Element(name = "username", required = false)
    @Namespace(reference = "http://tempuri.org/")
    public String username;

    @Element(name = "password", required = false)
    @Namespace(reference = "http://tempuri.org/")
    public String password;

    // Filled through setStuid or the public field; when null the element is omitted.
    @Element(name = "stuid", required = false)
    @Namespace(reference = "http://tempuri.org/")
    public String stuid;

    @Element(name = "appid", required = false)
    @Namespace(reference = "http://tempuri.org/")
    public String appid;

    // No setter exists, so every request sends and.
    @Element(name = "andios", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String andios = "and";

    public void setUsername(String username)
    {
        this.username = username;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    public void setStuid(String stuid)
    {
        this.stuid = stuid;
    }

    public void setAppid(String appid)
    {
        this.appid = appid;
    }
}
