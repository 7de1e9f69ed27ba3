package com.selvabex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Map;

/**
 * Session operations: login, rights, terms, menus, banner, news and picture upload.
 */
class UserOps {
    static final String NO_SESSION = "登录已失效，请重新登录";

    static void register(StubServer server) {
        server.on("login", r -> login(r, "tea"));
        server.on("logstu", r -> login(r, "stu"));
        server.on("get_user_right", UserOps::rights);
        server.on("getCurrentTermnew", UserOps::currentTerm);
        server.on("gettermlistnew", UserOps::termList);
        server.on("studies_menu", UserOps::menu);
        server.on("getscroll_picture", UserOps::banner);
        server.on("getnewslist", UserOps::news);
        server.on("saveimg", UserOps::saveImg);
    }

    /**
     * login answers teachers, logstu pupils; username is the seed username. When the username and
     * password fit several accounts, the reply lists them ({"users":[{user_id,name}...]}, no
     * session) unless logstu's stuid picks one. appid (the push registration id) is kept.
     */
    static String login(StubServer.Request r, String userType) {
        JsonArray fits = new JsonArray();
        for (JsonElement e : r.store.list("users")) {
            JsonObject user = e.getAsJsonObject();
            if (str(user, "username").equals(r.get("username")) && userType.equals(str(user, "user_type"))
                    && str(user, "password").equals(r.get("password"))
                    && (r.get("stuid").isEmpty() || r.get("stuid").equals(str(user, "user_id")))) {
                fits.add(user);
            }
        }
        if (fits.size() == 0) {
            return Store.fail("用户名或密码错误");
        }
        if (fits.size() > 1) {
            JsonArray users = new JsonArray();
            for (JsonElement e : fits) {
                JsonObject u = new JsonObject();
                u.addProperty("user_id", str(e.getAsJsonObject(), "user_id"));
                u.addProperty("name", str(e.getAsJsonObject(), "name"));
                users.add(u);
            }
            JsonObject o = Store.ok();
            o.add("users", users);
            return o.toString();
        }
        return session(r, fits.get(0).getAsJsonObject());
    }

    /** Opens a session for the user and answers the login reply (the app's User fields). */
    static String session(StubServer.Request r, JsonObject user) {
        if (!r.get("appid").isEmpty()) {
            JsonObject device = new JsonObject();
            device.addProperty("appid", r.get("appid"));
            device.addProperty("user_id", str(user, "user_id"));
            r.store.list("push_devices").add(device);
        }
        JsonObject o = Store.ok();
        o.addProperty("session_key", r.store.openSession(user));
        for (String key : new String[]{"user_type", "name", "user_id", "head_pic"}) {
            o.addProperty(key, str(user, key));
        }
        return o.toString();
    }

    static String rights(StubServer.Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Store.fail(NO_SESSION);
        }
        JsonObject o = Store.ok();
        for (Map.Entry<String, JsonElement> e : user.getAsJsonObject("rights").entrySet()) {
            o.add(e.getKey(), e.getValue());
        }
        return o.toString();
    }

    /** {"result":"true","term":{id,name,isnow}}: the term whose isnow is "1". */
    static String currentTerm(StubServer.Request r) {
        if (r.user() == null) {
            return Store.fail(NO_SESSION);
        }
        JsonObject term = r.store.find("terms", "isnow", "1");
        if (term == null) {
            return Store.fail("当前没有学期");
        }
        JsonObject o = Store.ok();
        o.add("term", term);
        return o.toString();
    }

    static String termList(StubServer.Request r) {
        if (r.user() == null) {
            return Store.fail(NO_SESSION);
        }
        JsonObject o = Store.ok();
        o.add("term", r.store.list("terms"));
        return o.toString();
    }

    /** {"result":"true","menulist":[{menuid,menuname}...]} for the user's type. */
    static String menu(StubServer.Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Store.fail(NO_SESSION);
        }
        JsonObject o = Store.ok();
        o.add("menulist", where(r.store.list("menus"), "user_type", str(user, "user_type")));
        return o.toString();
    }

    /** {"result":"true","scroll_image":[{imgurl,tit}...]} of the column no (all when no is empty). */
    static String banner(StubServer.Request r) {
        JsonObject o = Store.ok();
        o.add("scroll_image", where(r.store.list("banners"), "no", r.get("no")));
        return o.toString();
    }

    /**
     * {"result":"true","news":[{newslist_id,newslist_head,newslist_date,newslist_content}...]}:
     * column no, headline containing search, one page (from 0).
     */
    static String news(StubServer.Request r) {
        JsonArray hits = new JsonArray();
        for (JsonElement e : where(r.store.list("news"), "no", r.get("no"))) {
            if (str(e.getAsJsonObject(), "newslist_head").contains(r.get("search"))) {
                hits.add(e);
            }
        }
        JsonObject o = Store.ok();
        o.add("news", Store.page(hits, r.getInt("page"), r.getInt("size")));
        return o.toString();
    }

    /** Keeps the Base64 picture in memory and answers its address: {"result":"true","img":url}. */
    static String saveImg(StubServer.Request r) {
        if (r.user() == null) {
            return Store.fail(NO_SESSION);
        }
        String ext = r.get("fileext").isEmpty() ? "jpg" : r.get("fileext");
        String name = "img" + r.store.nextId() + "." + ext;
        String refusal = keepImage(r.store, name, r.get("image_file"));
        if (refusal != null) {
            return Store.fail(refusal);
        }
        JsonObject o = Store.ok();
        o.addProperty("img", r.store.address("/upload/" + name));
        return o.toString();
    }

    /** Keeps a Base64 picture under this name in "images"; the refusal when it is empty or no Base64, else null. */
    static String keepImage(Store store, String name, String base64) {
        String data = base64.trim();
        try {
            if (data.isEmpty() || Base64.getMimeDecoder().decode(data).length == 0) {
                return "图片为空";
            }
        } catch (IllegalArgumentException e) {
            return "图片格式错误";
        }
        JsonObject image = new JsonObject();
        image.addProperty("name", name);
        image.addProperty("image_file", data);
        store.list("images").add(image);
        return null;
    }

    /** The items whose field equals value; all of them when value is empty. */
    static JsonArray where(JsonArray items, String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            if (value.isEmpty() || value.equals(str(e.getAsJsonObject(), field))) {
                out.add(e);
            }
        }
        return out;
    }

    /** Whether the user holds this get_user_right flag. */
    static boolean right(JsonObject user, String name) {
        return "1".equals(str(user.getAsJsonObject("rights"), name));
    }

    /** Free text as the app sends it: escaped to stand inside a JSON string (StringUtils.upJson). */
    static String sent(StubServer.Request r, String name) {
        return JsonParser.parseString("\"" + r.get(name) + "\"").getAsString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** The field as text; "" when the object or the field is missing. */
    static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
