package com.selvabex.json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Reads fields of a reply's JSON text.
 */
public class JsonParser {
    private static final Gson GSON = new Gson();

    /** The reply's "error_code" (the message for the user); "" when it has none or is not JSON. */
    public static String getErrorCode(String json) {
        try {
            JsonObject object = GSON.fromJson(json, JsonObject.class);
            JsonElement code = object == null ? null : object.get("error_code");
            return code == null || code.isJsonNull() ? "" : code.getAsString();
        } catch (RuntimeException e) {
            return "";
        }
    }
}
