/*
 * Builds the addphoto request carrying the session key, the file content as a string and its file
 * name, written in that order by @Order.
 */
package com.selvabex.app.net.login;

import com.selvabex.base.Base;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Root(name = "addphoto", strict = false)
@Namespace(reference = "http://tempuri.org/")
@Order(elements = {"session_key", "fileContext", "filename"})
public class UserSetPicReq
{
    // Captured from Base.user at construction; build the request after the session key is in
    // place, since later changes are not seen.
    @Element(name = "session_key", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String session_key = Base.user.getSession_key();

    @Element(name = "fileContext", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String fileContext;

    @Element(name = "filename", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String filename;

    public void setFileContext(String fileContext)
    {
        this.fileContext = fileContext;
    }

    public void setFilename(String filename)
    {
        this.filename = filename;
    }
}
