package com.selvabex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The server replacement's data: the seed file's JSON tree, kept and changed in memory, plus the
 * open sessions. Every top-level key of the seed is one collection (an array of objects). Seed
 * texts that start with "/" are addresses on the server (/upload/&lt;picture&gt;, /car/print/&lt;id&gt;):
 * they are made whole with the server's own address once it listens. Seeded pictures are the
 * files in stubs/server/upload.
 */
public class Store {
    public static final Path SEED = Paths.get("stubs", "server", "seed.json");
    public static final Path PICTURES = SEED.resolveSibling("upload");

    private final JsonObject data;
    private final Map<String, JsonObject> sessions = new HashMap<>();
    private int lastId = 10000;
    private String base = "";

    public Store(JsonObject data) {
        this.data = data;
    }

    public static Store load() throws IOException {
        return load(SEED);
    }

    public static Store load(Path seed) throws IOException {
        try (Reader reader = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            return new Store(JsonParser.parseReader(reader).getAsJsonObject());
        }
    }

    /** Makes the seed's server addresses whole with the server's own address (http://host:port). */
    public void setBase(String base) {
        this.base = base;
        resolve(data);
    }

    /** The element with its server paths made whole: a path becomes its address; arrays and objects in place. */
    private JsonElement resolve(JsonElement e) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/")) {
            return new JsonPrimitive(address(e.getAsString()));
        }
        if (e.isJsonArray()) {
            JsonArray array = e.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                array.set(i, resolve(array.get(i)));
            }
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                entry.setValue(resolve(entry.getValue()));
            }
        }
        return e;
    }

    /** This path's address on the server. */
    public String address(String path) {
        return base + path;
    }

    /**
     * The bytes of the picture at this address: an upload kept in "images" (by name) or a seeded
     * file; null when the address names neither.
     */
    public byte[] picture(String address) {
        String prefix = address("/upload/");
        if (!address.startsWith(prefix)) {
            return null;
        }
        String name = address.substring(prefix.length());
        JsonObject kept = find("images", "name", name);
        if (kept != null) {
            return Base64.getMimeDecoder().decode(kept.get("image_file").getAsString());
        }
        Path file = PICTURES.resolve(name);
        try {
            return !name.contains("/") && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The collection under this key; created empty when the seed has none. */
    public JsonArray list(String key) {
        if (!data.has(key)) {
            data.add(key, new JsonArray());
        }
        return data.getAsJsonArray(key);
    }

    /** The first object of a collection whose field equals the value, or null. */
    public JsonObject find(String key, String field, String value) {
        for (JsonElement e : list(key)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    public int nextId() {
        return ++lastId;
    }

    public String openSession(JsonObject user) {
        String key = UUID.randomUUID().toString().replace("-", "");
        sessions.put(key, user);
        return key;
    }

    public void closeSession(String key) {
        sessions.remove(key);
    }

    public JsonObject userBySession(String key) {
        return key == null ? null : sessions.get(key);
    }

    /** {"result":"true"} */
    public static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("result", "true");
        return o;
    }

    /** {"result":"false","error_code":message} */
    public static String fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("result", "false");
        o.addProperty("error_code", message);
        return o.toString();
    }

    /** A page of a collection view: items [page*size, page*size+size). */
    public static JsonArray page(JsonArray items, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = page * size; i < items.size() && i < page * size + size; i++) {
            out.add(items.get(i));
        }
        return out;
    }
}
