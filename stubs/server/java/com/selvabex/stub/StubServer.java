package com.selvabex.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import com.google.gson.JsonObject;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Server replacement for the school's web service, which can't be had here. One HTTP server that
 * answers the SOAP 1.1 operations the app sends (Retrofit's named children and ParamsTask's
 * positional arg0, arg1, ...). Each operation's handler computes its JSON answer from the request
 * and the in-memory Store, seeded from stubs/server/seed.json. The answer goes back as the text
 * of &lt;op&gt;Response/&lt;op&gt;Result. A GET answers the pictures it hands out (/upload/&lt;name&gt;)
 * and a car request's print page (/car/print/&lt;id&gt;); every address it hands out is built from
 * the address it listens on.
 *
 * Start: mvn -q compile exec:java -Dexec.mainClass=com.selvabex.stub.StubServer [-Dexec.args=PORT]
 */
public class StubServer {
    /** Computes one operation's JSON answer. */
    public interface Handler {
        String handle(Request request);
    }

    /** One call: its operation, its parameters by name, and the store. */
    public static class Request {
        public final String op;
        public final Map<String, String> params;
        public final Map<String, List<String>> arrays;
        public final Store store;

        Request(String op, Map<String, String> params, Map<String, List<String>> arrays, Store store) {
            this.op = op;
            this.params = params;
            this.arrays = arrays;
            this.store = store;
        }

        public String get(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        public int getInt(String name) {
            try {
                return Integer.parseInt(get(name).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        public List<String> getArray(String name) {
            List<String> v = arrays.get(name);
            return v == null ? new ArrayList<String>() : v;
        }

        /** The user of the request's session_key, or null when it names no session. */
        public JsonObject user() {
            return store.userBySession(get("session_key"));
        }
    }

    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, String[]> positional = new HashMap<>();
    private final Store store;
    private HttpServer server;

    public StubServer(Store store) {
        this.store = store;
        UserOps.register(this);
        CarOps.register(this);
        MaintainOps.register(this);
        FootBookOps.register(this);
        NoticeOps.register(this);
        ChoiceClassOps.register(this);
        BoxOps.register(this);
        AttenOps.register(this);
        DutyOps.register(this);
        StuReportOps.register(this);
        StuVoteOps.register(this);
        HomeOps.register(this);
    }

    public Store getStore() {
        return store;
    }

    public void on(String op, Handler handler) {
        handlers.put(op, handler);
    }

    /** Names the positional parameters (arg0, arg1, ...) that ParamsTask sends for this operation. */
    public void onPositional(String op, String[] names, Handler handler) {
        positional.put(op, names);
        handlers.put(op, handler);
    }

    public StubServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
        store.setBase("http://127.0.0.1:" + getPort());
        return this;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        if ("GET".equals(exchange.getRequestMethod())) {
            get(exchange);
            return;
        }
        int status = 200;
        String reply;
        try {
            Document doc = parse(exchange.getRequestBody());
            Element call = firstElement(firstElementNamed(doc.getDocumentElement(), "Body"));
            String op = call.getLocalName();
            Handler handler = handlers.get(op);
            if (handler == null) {
                status = 500;
                reply = fault("unknown operation " + op);
            } else {
                Map<String, String> params = new LinkedHashMap<>();
                Map<String, List<String>> arrays = new LinkedHashMap<>();
                String[] names = positional.get(op);
                for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
                    if (!(n instanceof Element)) {
                        continue;
                    }
                    String name = n.getLocalName();
                    if (names != null && name.startsWith("arg")) {
                        int i = Integer.parseInt(name.substring(3));
                        name = i < names.length ? names[i] : name;
                    }
                    List<String> items = new ArrayList<>();
                    for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) {
                        if (c instanceof Element) {
                            items.add(c.getTextContent());
                        }
                    }
                    if (!items.isEmpty()) {
                        arrays.put(name, items);
                    }
                    params.put(name, n.getTextContent());
                }
                String json;
                synchronized (store) {
                    json = handler.handle(new Request(op, params, arrays, store));
                }
                reply = envelope("<" + op + "Response xmlns=\"http://tempuri.org/\"><" + op + "Result>"
                        + escape(json) + "</" + op + "Result></" + op + "Response>");
            }
        } catch (Exception e) {
            status = 500;
            reply = fault(String.valueOf(e));
        }
        send(exchange, status, "text/xml; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
    }

    /** A picture it keeps or seeds, or a car request's print page; 404 for any other address. */
    private void get(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        String type = path.endsWith(".png") ? "image/png" : "image/jpeg";
        synchronized (store) {
            if (path.startsWith("/car/print/")) {
                String page = CarOps.printPage(store, path.substring("/car/print/".length()));
                body = page == null ? null : page.getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else {
                body = store.picture(store.address(path));
            }
        }
        if (body == null) {
            send(exchange, 404, "text/plain; charset=utf-8", ("no " + path).getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, type, body);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Document parse(InputStream in) throws Exception {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().parse(new java.io.ByteArrayInputStream(buf.toByteArray()));
    }

    private static Element firstElementNamed(Element parent, String localName) {
        NodeList list = parent.getChildNodes();
        for (int i = 0; i < list.getLength(); i++) {
            Node n = list.item(i);
            if (n instanceof Element && localName.equals(n.getLocalName())) {
                return (Element) n;
            }
        }
        throw new IllegalArgumentException("no " + localName);
    }

    private static Element firstElement(Element parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        throw new IllegalArgumentException("empty body");
    }

    private static String envelope(String body) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + body + "</soap:Body></soap:Envelope>";
    }

    private static String fault(String message) {
        return envelope("<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + escape(message)
                + "</faultstring></soap:Fault>");
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        StubServer server = new StubServer(Store.load()).start(port);
        System.out.println("Server replacement listening on http://127.0.0.1:" + server.getPort() + "/");
    }
}
