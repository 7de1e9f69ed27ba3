package com.selvabex.final_tag;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collection;

/**
 * Emptiness and reply checks.
 */
public class StringJudge {

    /** True for null or "" (callers trim first). */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /** True for null or an empty collection. */
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    /** True when the bundle exists and holds the key. */
    public static boolean isContainsKey(Bundle bundle, String key) {
        return bundle != null && bundle.containsKey(key);
    }

    public static boolean isNull(Object object) {
        return object == null;
    }

    /** True when the reply's "result" is "true" (any case); false for other, missing or bad JSON. */
    public static boolean isSuccess(Gson gson, String json) {
        try {
            JsonObject object = gson.fromJson(json, JsonObject.class);
            JsonElement result = object == null ? null : object.get("result");
            return result != null && !result.isJsonNull() && result.getAsString().equalsIgnoreCase("true");
        } catch (RuntimeException e) {
            return false;
        }
    }
}
