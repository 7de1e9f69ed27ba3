/*
 * Maps user_duplicationResponse; result holds the user_duplicationResult text as a plain string,
 * null if the reply has no such element.
 */
package com.selvabex.app.net.login;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "user_duplicationResponse")
public class UserGetDuplicationUserRes
{
    @Attribute(name = "xmlns", required = false, empty = "http://tempuri.org/")
    public String nameSpace;

    @Element(name = "user_duplicationResult", required = false)
    public String result;
}
