/*
 * Maps the cookbook_praiseResponse reply and holds its result as an unparsed String. A missing
 * xmlns attribute reads as the tempuri namespace.
 */
package com.selvabex.app.net.footbook;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "cookbook_praiseResponse")
public class FootBookPraiseRes {
    @Element(name = "cookbook_praiseResult", required = false)
    public String result;

    @Attribute(empty = "http://tempuri.org/", name = "xmlns", required = false)
    public String nameSpace;
}
