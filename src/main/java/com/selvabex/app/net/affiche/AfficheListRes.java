/*
 * Receives the getnewslistResponse body, keeping the whole getnewslistResult as one string in
 * result, which stays null when that element is absent.
 */
package com.selvabex.app.net.affiche;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "getnewslistResponse")
public class AfficheListRes {

    @Attribute(name = "xmlns", required = false, empty = "http://tempuri.org/")
    public String nameSpace;

    @Element(required = false, name = "getnewslistResult")
    public String result;

}
