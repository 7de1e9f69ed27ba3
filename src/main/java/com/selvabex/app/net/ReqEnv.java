package com.selvabex.app.net;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * A SOAP 1.1 request envelope. The arr prefix is declared for requests that send string arrays.
 */
@Root(name = "Envelope")
@Namespace(prefix = "soap", reference = "http://schemas.xmlsoap.org/soap/envelope/")
@NamespaceList({
        @Namespace(prefix = "arr", reference = "http://schemas.microsoft.com/2003/10/Serialization/Arrays")
})
public class ReqEnv {
    @Element(name = "Body", required = false)
    @Namespace(prefix = "soap", reference = "http://schemas.xmlsoap.org/soap/envelope/")
    public ReqBody body;
}
