package com.selvabex.app.net;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A SOAP 1.1 reply envelope; the body holds the one reply element.
 */
@Root(name = "Envelope", strict = false)
public class ResEnv {
    @Element(name = "Body", required = false)
    public ResBody body;
}
