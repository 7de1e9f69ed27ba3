/*
 * Request element for the saveimg operation. It carries a session key, the image data and a file
 * extension, all in the tempuri.org namespace and written in the order @Order gives.
 */
package com.selvabex.app.net;

import com.selvabex.base.Base;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://tempuri.org/")
@Root(name = "saveimg", strict = false)
@Order(elements = {"session_key", "image_file", "fileext"})
public class SaveImgReq {

    @Element(required = false, name = "session_key")
    @Namespace(reference = "http://tempuri.org/")
    private String session_key = Base.user.getSession_key();

    @Element(required = false, name = "image_file")
    @Namespace(reference = "http://tempuri.org/")
    private String image_file;

    @Element(required = false, name = "fileext")
    @Namespace(reference = "http://tempuri.org/")
    private String fileext;

    public void setImage_file(String image_file) {
        this.image_file = image_file;
    }

    public void setFileext(String fileext) {
        this.fileext = fileext;
    }
}
