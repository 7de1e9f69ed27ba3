package com.selvabex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.selvabex.stub.UserOps.str;

/**
 * Principal's mailbox. The leaders one can write to are the users whose isheadmasters right is
 * "1"; a letter's leaderid is that user's user_id. Letters ("leadermails": id, user_id, leaderid,
 * names and pictures of both, adddate, content, reply, replydate, isread) are listed newest
 * first, 10 a page.
 */
class BoxOps {
    static final int SIZE = 10;

    static void register(StubServer server) {
        server.on("get_leadermail_leaderlist", BoxOps::leaders);
        server.on("add_leadermail", BoxOps::add);
        server.on("get_leadermail_userreplylist", BoxOps::userList);
        server.on("get_leadermail_usercount", BoxOps::userCount);
        server.on("get_leadermail_leadermaillist", BoxOps::leaderList);
        server.on("get_leadermail_detail", BoxOps::detail);
        server.on("add_leadermailreply", BoxOps::reply);
    }

    /** {"result":"true","leaders":[{id,name}...]} */
    static String leaders(StubServer.Request r) {
        if (r.user() == null) {
            return Store.fail(UserOps.NO_SESSION);
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : r.store.list("users")) {
            if (isHeadmaster(e.getAsJsonObject())) {
                JsonObject leader = new JsonObject();
                leader.addProperty("id", str(e.getAsJsonObject(), "user_id"));
                leader.addProperty("name", str(e.getAsJsonObject(), "name"));
                out.add(leader);
            }
        }
        JsonObject o = Store.ok();
        o.add("leaders", out);
        return o.toString();
    }

    /** A new letter from the session user to leader leaderid. */
    static String add(StubServer.Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Store.fail(UserOps.NO_SESSION);
        }
        if (r.get("content").trim().isEmpty()) {
            return Store.fail("请填写内容");
        }
        JsonObject leader = r.store.find("users", "user_id", String.valueOf(r.getInt("leaderid")));
        if (leader == null || !isHeadmaster(leader)) {
            return Store.fail("请选择校长");
        }
        JsonObject mail = new JsonObject();
        mail.addProperty("id", String.valueOf(r.store.nextId()));
        mail.addProperty("user_id", str(user, "user_id"));
        mail.addProperty("username", str(user, "name"));
        mail.addProperty("userheadpic", str(user, "head_pic"));
        mail.addProperty("leaderid", str(leader, "user_id"));
        mail.addProperty("leadername", str(leader, "name"));
        mail.addProperty("leaderheadpic", str(leader, "head_pic"));
        mail.addProperty("adddate", UserOps.now());
        mail.addProperty("content", UserOps.sent(r, "content"));
        mail.addProperty("reply", "");
        mail.addProperty("replydate", "");
        mail.addProperty("isread", "0");
        r.store.list("leadermails").add(mail);
        return Store.ok().toString();
    }

    /** The session user's own letters: {"result":"true","mails":[...]} */
    static String userList(StubServer.Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Store.fail(UserOps.NO_SESSION);
        }
        JsonArray mine = new JsonArray();
        for (JsonObject mail : newestFirst(r.store)) {
            if (str(mail, "user_id").equals(str(user, "user_id"))) {
                mine.add(mail);
            }
        }
        return mails(Store.page(mine, r.getInt("page"), SIZE));
    }

    /** How many of the session user's letters have been answered: {"result":"true","count":"n"} */
    static String userCount(StubServer.Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Store.fail(UserOps.NO_SESSION);
        }
        int count = 0;
        for (JsonElement e : r.store.list("leadermails")) {
            JsonObject mail = e.getAsJsonObject();
            if (str(mail, "user_id").equals(str(user, "user_id")) && !str(mail, "reply").isEmpty()) {
                count++;
            }
        }
        JsonObject o = Store.ok();
        o.addProperty("count", String.valueOf(count));
        return o.toString();
    }

    /** The session leader's inbox; isread and isreply "0"/"1" filter, "-1" takes all. */
    static String leaderList(StubServer.Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Store.fail(UserOps.NO_SESSION);
        }
        if (!isHeadmaster(user)) {
            return Store.fail("没有权限");
        }
        JsonArray inbox = new JsonArray();
        for (JsonObject mail : newestFirst(r.store)) {
            String replied = str(mail, "reply").isEmpty() ? "0" : "1";
            if (str(mail, "leaderid").equals(str(user, "user_id"))
                    && (r.get("isread").equals("-1") || r.get("isread").equals(str(mail, "isread")))
                    && (r.get("isreply").equals("-1") || r.get("isreply").equals(replied))) {
                inbox.add(mail);
            }
        }
        return mails(Store.page(inbox, r.getInt("page"), SIZE));
    }

    /** One letter, for its writer or its leader (who thereby reads it): {"result":"true","mails":[mail]} */
    static String detail(StubServer.Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Store.fail(UserOps.NO_SESSION);
        }
        JsonObject mail = r.store.find("leadermails", "id", r.get("id"));
        if (mail == null) {
            return Store.fail("留言不存在");
        }
        boolean isLeader = str(mail, "leaderid").equals(str(user, "user_id"));
        if (!isLeader && !str(mail, "user_id").equals(str(user, "user_id"))) {
            return Store.fail("没有权限");
        }
        if (isLeader) {
            mail.addProperty("isread", "1");
        }
        JsonArray one = new JsonArray();
        one.add(mail);
        return mails(one);
    }

    /** The addressed leader answers a letter once. */
    static String reply(StubServer.Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Store.fail(UserOps.NO_SESSION);
        }
        JsonObject mail = r.store.find("leadermails", "id", r.get("id"));
        if (mail == null) {
            return Store.fail("留言不存在");
        }
        if (!str(mail, "leaderid").equals(str(user, "user_id"))) {
            return Store.fail("只有收信的校长可以回复");
        }
        if (!str(mail, "reply").isEmpty()) {
            return Store.fail("该留言已回复");
        }
        if (r.get("reply").trim().isEmpty()) {
            return Store.fail("请填写回复内容");
        }
        mail.addProperty("reply", UserOps.sent(r, "reply"));
        mail.addProperty("replydate", UserOps.now());
        return Store.ok().toString();
    }

    private static boolean isHeadmaster(JsonObject user) {
        return UserOps.right(user, "isheadmasters");
    }

    private static List<JsonObject> newestFirst(Store store) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.list("leadermails")) {
            out.add(0, e.getAsJsonObject());
        }
        return out;
    }

    private static String mails(JsonArray items) {
        JsonObject o = Store.ok();
        o.add("mails", items);
        return o.toString();
    }

}
