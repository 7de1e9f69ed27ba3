package com.selvabex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Recipes. The "cookbook" collection holds one object per dish served: id, name, type (meal:
 * 0 breakfast, 1 lunch, 2 dinner), date (yyyy-MM-dd) and praise (the user_ids who praised it).
 * A seed dish gives "day" (days from the server's start day) instead of a date, so the menu has
 * dishes for today.
 */
class FootBookOps {
    private static final Pattern DAY = Pattern.compile("(\\d{4})\\D+(\\d{1,2})\\D+(\\d{1,2})");

    static void register(StubServer server) {
        for (JsonElement e : server.getStore().list("cookbook")) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("day")) {
                long at = System.currentTimeMillis() + o.get("day").getAsLong() * 24 * 3600 * 1000;
                o.addProperty("date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(at)));
            }
        }

        // The dishes of one day and meal.
        server.on("get_cookbook", r -> {
            String date = day(r.get("date"));
            JsonArray out = new JsonArray();
            for (JsonElement e : r.store.list("cookbook")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("date").getAsString().equals(date) && o.get("type").getAsInt() == r.getInt("type")) {
                    out.add(row(o, r.user()));
                }
            }
            return list(out);
        });

        // The dishes of one meal served up to the date, most praised first, a page at a time.
        server.on("get_popular_cookbook", r -> {
            String date = day(r.get("date"));
            List<JsonObject> dishes = new ArrayList<>();
            for (JsonElement e : r.store.list("cookbook")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("type").getAsInt() == r.getInt("type") && o.get("date").getAsString().compareTo(date) <= 0) {
                    dishes.add(o);
                }
            }
            dishes.sort((a, b) -> b.getAsJsonArray("praise").size() - a.getAsJsonArray("praise").size());
            JsonArray out = new JsonArray();
            for (JsonObject o : dishes) {
                out.add(row(o, r.user()));
            }
            return list(Store.page(out, r.getInt("page"), r.getInt("size")));
        });

        // state 1 praises the dish for the session's user, any other state takes the praise back.
        server.on("cookbook_praise", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Store.fail("请先登录");
            }
            JsonObject dish = r.store.find("cookbook", "id", r.get("id"));
            if (dish == null) {
                return Store.fail("没有这道菜");
            }
            JsonArray praise = dish.getAsJsonArray("praise");
            JsonPrimitive who = user.getAsJsonPrimitive("user_id");
            if (r.getInt("state") == 1) {
                if (praise.contains(who)) {
                    return Store.fail("已经赞过了");
                }
                praise.add(who);
            } else {
                praise.remove(who);
            }
            return Store.ok().toString();
        });
    }

    /** The yyyy-MM-dd day of a date the app sends, whatever its separators and time part. */
    private static String day(String date) {
        Matcher m = DAY.matcher(date);
        return m.find() ? String.format(Locale.US, "%s-%02d-%02d", m.group(1),
                Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3))) : "";
    }

    private static JsonObject row(JsonObject dish, JsonObject user) {
        JsonArray praise = dish.getAsJsonArray("praise");
        JsonObject o = new JsonObject();
        o.add("id", dish.get("id"));
        o.add("name", dish.get("name"));
        o.addProperty("praise_num", String.valueOf(praise.size()));
        o.addProperty("is_praise", String.valueOf(user != null && praise.contains(user.get("user_id"))));
        return o;
    }

    private static String list(JsonArray cookbook) {
        JsonObject o = Store.ok();
        o.add("cookbook", cookbook);
        return o.toString();
    }
}
