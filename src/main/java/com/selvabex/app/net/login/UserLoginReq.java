/*
 * Builds the login request from username, password, role id and app id, plus a fixed andios value,
 * serialized in the sequence @Order lists. Nothing here reads Base.user, so it can be built before
 * any session key exists.
 */
package com.selvabex.app.net.login;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Root(name = "login", strict = false)
@Namespace(reference = "http://tempuri.org/")
@Order(elements = {"username", "password", "role_id", "appid", "andios"})
public class UserLoginReq
{
    @Element(name = "username", required = false)
    @Namespace(reference = "http://tempuri.org/")
    public String username;

    @Element(name = "password", required = false)
    @Namespace(reference = "http://tempuri.org/")
    public String password;

    @Element(name = "role_id", required = false)
    @Namespace(reference = "http://tempuri.org/")
    public String role_id;

    @Element(name = "appid", required = false)
    @Namespace(reference = "http://tempuri.org/")
    public String appid;

    // Private with no setter, so every login request sends and; the other four fields are public
    // and may be null, in which case their elements are omitted.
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

    public void setRole_id(String role_id)
    {
        this.role_id = role_id;
    }

    public void setAppid(String appid)
    {
        this.appid = appid;
    }
}
