/*
 * Request body for getscroll_picture carrying a single optional no element; when no is null it is
 * left out of the written XML.
 */
package com.selvabex.app.net.affiche;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://tempuri.org/")
@Root(name = "getscroll_picture", strict = false)
public class SchoolBannerReq {

    @Element(required = false, name = "no")
    @Namespace(reference = "http://tempuri.org/")
    private String no;

    public void setNo(String no) {
        this.no = no;
    }
}
