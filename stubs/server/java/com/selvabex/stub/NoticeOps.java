package com.selvabex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Notices: staff grouped by department ("notice_departments": members) and classes
 * ("notice_classes": teachers, pupils); notices ("notices") with sender, time and recipients, each
 * with its read mark. A contact group answers {depid, depname, userinfos: staff} and, for classes
 * in get_contacts_stu, userinfob: pupils (userid "stu" + user_id).
 */
class NoticeOps {
    static final String NO_NOTICE = "通知不存在";

    static void register(StubServer server) {
        server.on("get_gxxcnotice_user", NoticeOps::pickerUsers);
        server.on("get_contacts_stu", NoticeOps::classes);
        server.on("receive_notice_list", NoticeOps::received);
        server.on("send_notice_list", NoticeOps::sent);
        server.on("get_notice_content", NoticeOps::content);
        server.on("read_notice", NoticeOps::read);
        server.on("get_notice_readstate", NoticeOps::readState);
        server.on("send_notice", NoticeOps::send);
    }

    /** {"result":"true","usertypes":[{typename,userdeps:[group]}]}: departments, then classes' teachers. */
    static String pickerUsers(StubServer.Request r) {
        if (r.user() == null) {
            return Store.fail(UserOps.NO_SESSION);
        }
        JsonArray types = new JsonArray();
        types.add(userType("部门", groups(r.store, "notice_departments", "members", false)));
        types.add(userType("班级", groups(r.store, "notice_classes", "teachers", false)));
        JsonObject o = Store.ok();
        o.add("usertypes", types);
        return o.toString();
    }

    /** {"result":"true","userinfotx":[class group with userinfob pupils and userinfos teachers]}. */
    static String classes(StubServer.Request r) {
        if (r.user() == null) {
            return Store.fail(UserOps.NO_SESSION);
        }
        JsonObject o = Store.ok();
        o.add("userinfotx", groups(r.store, "notice_classes", "teachers", true));
        return o.toString();
    }

    private static JsonObject userType(String name, JsonArray groups) {
        JsonObject type = new JsonObject();
        type.addProperty("typename", name);
        type.add("userdeps", groups);
        return type;
    }

    /** Contact groups {depid, depname, userinfos: staff[, userinfob: pupils]} of a collection. */
    static JsonArray groups(Store store, String key, String staffField, boolean pupils) {
        JsonArray out = new JsonArray();
        for (JsonElement e : store.list(key)) {
            JsonObject g = e.getAsJsonObject();
            JsonObject group = new JsonObject();
            group.addProperty("depid", UserOps.str(g, "depid"));
            group.addProperty("depname", UserOps.str(g, "depname"));
            group.add("userinfos", contacts(store, g.getAsJsonArray(staffField), ""));
            if (pupils) {
                group.add("userinfob", contacts(store, g.getAsJsonArray("pupils"), "stu"));
            }
            out.add(group);
        }
        return out;
    }

    private static JsonArray contacts(Store store, JsonArray ids, String prefix) {
        JsonArray out = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject user = store.find("users", "user_id", id.getAsString());
            out.add(contact(user, prefix + id.getAsString()));
        }
        return out;
    }

    /** A contact row as the app's ChildBean reads it. */
    private static JsonObject contact(JsonObject user, String userid) {
        JsonObject c = new JsonObject();
        c.addProperty("userid", userid);
        c.addProperty("username", UserOps.str(user, "name"));
        c.addProperty("headPic", UserOps.str(user, "head_pic"));
        return c;
    }

    /** {"result":"true","notices":[{id,title,sendname,sendtime,isread}]}: the user's, newest first. */
    static String received(StubServer.Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Store.fail(UserOps.NO_SESSION);
        }
        JsonArray out = new JsonArray();
        JsonArray notices = r.store.list("notices");
        for (int i = notices.size() - 1; i >= 0; i--) {
            JsonObject n = notices.get(i).getAsJsonObject();
            JsonObject mark = recipient(n, UserOps.str(user, "user_id"));
            if (mark != null) {
                JsonObject item = head(r.store, n);
                item.addProperty("isread", UserOps.str(mark, "isread"));
                out.add(item);
            }
        }
        JsonObject o = Store.ok();
        o.add("notices", out);
        return o.toString();
    }

    /** {"result":"true","notices":[{id,title,sendname,sendtime,readnum,allnum}]}: sent by the user, newest first. */
    static String sent(StubServer.Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Store.fail(UserOps.NO_SESSION);
        }
        JsonArray out = new JsonArray();
        JsonArray notices = r.store.list("notices");
        for (int i = notices.size() - 1; i >= 0; i--) {
            JsonObject n = notices.get(i).getAsJsonObject();
            if (UserOps.str(n, "senderid").equals(UserOps.str(user, "user_id"))) {
                JsonObject item = head(r.store, n);
                JsonArray recipients = n.getAsJsonArray("recipients");
                int read = 0;
                for (JsonElement m : recipients) {
                    if ("1".equals(UserOps.str(m.getAsJsonObject(), "isread"))) {
                        read++;
                    }
                }
                item.addProperty("readnum", read);
                item.addProperty("allnum", recipients.size());
                out.add(item);
            }
        }
        JsonObject o = Store.ok();
        o.add("notices", out);
        return o.toString();
    }

    /** {"result":"true","notice":{id,title,content,sendname,sendtime}} for its sender or a recipient. */
    static String content(StubServer.Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Store.fail(UserOps.NO_SESSION);
        }
        JsonObject n = r.store.find("notices", "id", r.get("id"));
        String userId = UserOps.str(user, "user_id");
        if (n == null || (recipient(n, userId) == null && !UserOps.str(n, "senderid").equals(userId))) {
            return Store.fail(NO_NOTICE);
        }
        JsonObject o = Store.ok();
        o.add("notice", full(r.store, n));
        return o.toString();
    }

    /** Sets the user's read mark on the notice. */
    static String read(StubServer.Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Store.fail(UserOps.NO_SESSION);
        }
        JsonObject n = r.store.find("notices", "id", r.get("id"));
        JsonObject mark = n == null ? null : recipient(n, UserOps.str(user, "user_id"));
        if (mark == null) {
            return Store.fail(NO_NOTICE);
        }
        mark.addProperty("isread", "1");
        return Store.ok().toString();
    }

    /** {"result":"true","notice":{...},"readlist":[contact],"unreadlist":[contact]} for the sender. */
    static String readState(StubServer.Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Store.fail(UserOps.NO_SESSION);
        }
        JsonObject n = r.store.find("notices", "id", r.get("id"));
        if (n == null || !UserOps.str(n, "senderid").equals(UserOps.str(user, "user_id"))) {
            return Store.fail(NO_NOTICE);
        }
        JsonArray read = new JsonArray();
        JsonArray unread = new JsonArray();
        for (JsonElement e : n.getAsJsonArray("recipients")) {
            JsonObject m = e.getAsJsonObject();
            String id = UserOps.str(m, "userid");
            JsonObject c = contact(r.store.find("users", "user_id", id), id);
            ("1".equals(UserOps.str(m, "isread")) ? read : unread).add(c);
        }
        JsonObject o = Store.ok();
        o.add("notice", full(r.store, n));
        o.add("readlist", read);
        o.add("unreadlist", unread);
        return o.toString();
    }

    /** Stores a notice for the known users among the comma-joined userids: {"result":"true","id":id}. */
    static String send(StubServer.Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Store.fail(UserOps.NO_SESSION);
        }
        if (r.get("content").trim().isEmpty()) {
            return Store.fail("请填写通知内容");
        }
        JsonArray recipients = new JsonArray();
        Set<String> ids = new LinkedHashSet<>();
        for (String id : r.get("userids").split(",")) {
            id = id.trim();
            if (r.store.find("users", "user_id", id) != null && ids.add(id)) {
                JsonObject m = new JsonObject();
                m.addProperty("userid", id);
                m.addProperty("isread", "0");
                recipients.add(m);
            }
        }
        if (recipients.size() == 0) {
            return Store.fail("请选择接收人");
        }
        JsonObject n = new JsonObject();
        String id = String.valueOf(r.store.nextId());
        n.addProperty("id", id);
        n.addProperty("title", r.get("title").trim());
        n.addProperty("content", r.get("content").trim());
        n.addProperty("senderid", UserOps.str(user, "user_id"));
        n.addProperty("sendtime", UserOps.now());
        n.add("recipients", recipients);
        r.store.list("notices").add(n);
        JsonObject o = Store.ok();
        o.addProperty("id", id);
        return o.toString();
    }

    private static JsonObject recipient(JsonObject notice, String userId) {
        for (JsonElement e : notice.getAsJsonArray("recipients")) {
            if (UserOps.str(e.getAsJsonObject(), "userid").equals(userId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject head(Store store, JsonObject n) {
        JsonObject item = new JsonObject();
        for (String key : new String[]{"id", "title", "sendtime"}) {
            item.addProperty(key, UserOps.str(n, key));
        }
        item.addProperty("sendname", UserOps.str(store.find("users", "user_id", UserOps.str(n, "senderid")), "name"));
        return item;
    }

    private static JsonObject full(Store store, JsonObject n) {
        JsonObject item = head(store, n);
        item.addProperty("content", UserOps.str(n, "content"));
        return item;
    }
}
