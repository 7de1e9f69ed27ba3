/*
 * Builds the logout request: the session key captured from Base.user at construction, the fixed
 * andios value and an apikey set afterwards.
 */
package com.selvabex.app.net.login;

import com.selvabex.base.Base;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Root(name = "logout", strict = false)
@Namespace(reference = "http://tempuri.org/")
@Order(elements = {"session_key", "andios", "apikey"})
public class UserLogoutReq
{
    // Read once in the initializer, so Base.user must be non-null when this object is created.
    @Element(name = "session_key", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String session_key = Base.user.getSession_key();

    @Element(name = "andios", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String andios = "and";

    @Element(name = "apikey", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String apikey;

    public void setApikey(String apikey)
    {
        this.apikey = apikey;
    }
}
