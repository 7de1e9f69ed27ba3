/*
 * Request body for getmenu holding only the no element, set through setNo; a null no is skipped on
 * write, leaving the root element empty.
 */
package com.selvabex.app.net.affiche;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://tempuri.org/")
@Root(name = "getmenu", strict = false)
@Order(elements = {"no"})
public class SchoolGetMenuReq {

    @Element(required = false, name = "no")
    @Namespace(reference = "http://tempuri.org/")
    private String no;

    public void setNo(String no) {
        this.no = no;
    }
}
