/*
 * Calls one SOAP operation through a blocking OkHttp post to the service URL and parses the reply
 * with DOM, so call() must run off the main thread. Each parameter is sent through String.valueOf
 * in array order, with null becoming an empty element.
 */
package com.selvabex.net.loading.task;

import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.net.loading.interf.WcfTask;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Calls one SOAP operation with positional parameters: they go out in order as arg0, arg1, ...
 * The reply's "methodNameResult" text is the result.
 */
public class ParamsTask implements WcfTask {
    /**
     * One client shared by every task, so connections are pooled rather than opened per call.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * Not final because setParams may replace it; call() sends whatever is set at that moment, and
     * a null array throws at params.length.
     */
    private Object[] params;
    private final String methodName;
    private final String name;

    public ParamsTask(Object[] params, String methodName, String name) {
        this.params = params;
        this.methodName = methodName;
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    public Object[] getParams() {
        return params;
    }

    public void setParams(Object[] params) {
        this.params = params;
    }

    /** Sends the call and returns the result text; throws when the call fails. */
    public String call() throws Exception {
        StringBuilder xml = new StringBuilder();
        xml.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>")
                .append('<').append(methodName).append(" xmlns=\"http://tempuri.org/\">");
        // Example: {"a", 5, null} becomes <arg0>a</arg0><arg1>5</arg1><arg2></arg2>.
        for (int i = 0; i < params.length; i++) {
            xml.append("<arg").append(i).append('>')
                    .append(escape(params[i] == null ? "" : String.valueOf(params[i])))
                    .append("</arg").append(i).append('>');
        }
        xml.append("</").append(methodName).append("></soap:Body></soap:Envelope>");
        Request request = new Request.Builder()
                .url(RetrofitGenerator.getServiceUrl())
                .header("SOAPAction", "http://tempuri.org/" + methodName)
                .post(RequestBody.create(MediaType.parse("text/xml; charset=utf-8"), xml.toString()))
                .build();
        // Try-with-resources closes the response even when parsing throws, releasing its
        // connection.
        try (Response response = CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code());
            }
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(response.body().string().getBytes(StandardCharsets.UTF_8)));
            // Matched by the tag name as written in the reply; method GetUser looks for
            // GetUserResult and only the first match is used.
            NodeList nodes = doc.getElementsByTagName(methodName + "Result");
            if (nodes.getLength() == 0) {
                throw new IOException("no " + methodName + "Result");
            }
            return nodes.item(0).getTextContent();
        }
    }

    /**
     * The ampersand is replaced first so that the ampersands added by &lt; and &gt; are not
     * escaped a second time.
     */
    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
