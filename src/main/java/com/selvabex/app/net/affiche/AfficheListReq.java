/*
 * Builds the request body for the getnewslist call, written as no, page, size and search elements
 * in that order under the namespaced root. Callers fill no, page and search through the setters,
 * while size keeps its default.
 */
package com.selvabex.app.net.affiche;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://tempuri.org/")
@Root(name = "getnewslist", strict = false)
@Order(elements = {"no", "page", "size", "search"})
public class AfficheListReq {

    @Element(required = false, name = "no")
    @Namespace(reference = "http://tempuri.org/")
    private String no;

    @Element(required = false, name = "page")
    @Namespace(reference = "http://tempuri.org/")
    private int page;

    @Element(required = false, name = "size")
    @Namespace(reference = "http://tempuri.org/")
    private int size = 10;

    @Element(required = false, name = "search")
    @Namespace(reference = "http://tempuri.org/")
    private String search = "";

    public void setPage(int page) {
        this.page = page;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public void setNo(String no) {
        this.no = no;
    }
}
