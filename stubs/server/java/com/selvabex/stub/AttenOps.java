package com.selvabex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;


/**
 * Leave requests ("attendances"): each has its applicant (user_id), dealstate 申请请假 → 同意请假 or
 * 驳回请假, 同意请假 → 已销假, its proof pictures (image: addresses from saveimg) and its approval
 * steps (attendance_info). Leave admins (isqjadmin) review; leaders (isattendanceleader) read.
 * The lists ignore type and status, which the app always sends as 0 (all).
 */
class AttenOps {
    static final String PENDING = "申请请假";
    static final String AGREED = "同意请假";
    static final String REJECTED = "驳回请假";
    static final String CLOSED = "已销假";

    static void register(StubServer server) {
        server.on("attendance_list_syxx", AttenOps::userList);
        server.on("attendance_review_list_syxx", AttenOps::reviewList);
        server.on("attendance_single_byid", AttenOps::detail);
        server.on("delete_attendance", AttenOps::delete);
        server.on("attendance_uploadfile", AttenOps::uploadFile);
        server.on("attendance_did_review_syxx", AttenOps::review);
    }

    /** {"result":"true","attendance_lists":[...]}: one page of the session user's requests. */
    static String userList(StubServer.Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Store.fail(UserOps.NO_SESSION);
        }
        JsonArray mine = UserOps.where(r.store.list("attendances"), "user_id", UserOps.str(user, "user_id"));
        return answer(r, Store.page(mine, r.getInt("page"), r.getInt("size")));
    }

    /** One page of every request, for leave admins and leaders. */
    static String reviewList(StubServer.Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Store.fail(UserOps.NO_SESSION);
        }
        if (!UserOps.right(user, "isqjadmin") && !UserOps.right(user, "isattendanceleader")) {
            return Store.fail("没有查看权限");
        }
        return answer(r, Store.page(r.store.list("attendances"), r.getInt("page"), r.getInt("size")));
    }

    /** The request as a one-item attendance_lists, for its applicant, leave admins and leaders. */
    static String detail(StubServer.Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Store.fail(UserOps.NO_SESSION);
        }
        JsonObject item = r.store.find("attendances", "id", r.get("id"));
        if (item == null) {
            return Store.fail("请假记录不存在");
        }
        if (!isOwner(user, item) && !UserOps.right(user, "isqjadmin") && !UserOps.right(user, "isattendanceleader")) {
            return Store.fail("没有查看权限");
        }
        JsonArray one = new JsonArray();
        one.add(item);
        return answer(r, one);
    }

    /** The applicant revokes a request that nobody has reviewed yet. */
    static String delete(StubServer.Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Store.fail(UserOps.NO_SESSION);
        }
        JsonObject item = r.store.find("attendances", "id", r.get("id"));
        if (item == null || !isOwner(user, item)) {
            return Store.fail("请假记录不存在");
        }
        if (!PENDING.equals(UserOps.str(item, "dealstate"))) {
            return Store.fail("已审批的请假不能撤销");
        }
        r.store.list("attendances").remove(item);
        return Store.ok().toString();
    }

    /**
     * The applicant's proof: pic (comma list of addresses of pictures it serves) becomes the request's
     * pictures, and content is written as a step.
     */
    static String uploadFile(StubServer.Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Store.fail(UserOps.NO_SESSION);
        }
        JsonObject item = r.store.find("attendances", "id", r.get("id"));
        if (item == null || !isOwner(user, item)) {
            return Store.fail("请假记录不存在");
        }
        if (r.get("content").trim().isEmpty()) {
            return Store.fail("文字必填");
        }
        JsonArray pics = new JsonArray();
        for (String name : r.get("pic").split(",")) {
            if (name.isEmpty()) {
                continue;
            }
            if (r.store.picture(name) == null && !item.getAsJsonArray("image").contains(new JsonPrimitive(name))) {
                return Store.fail("图片不存在");
            }
            pics.add(name);
        }
        item.add("image", pics);
        addStep(item, user, "上传文件", r.get("content"));
        return Store.ok().toString();
    }

    /** A leave admin's decision: review_result 1 agrees, 2 rejects (both on 申请请假), 3 closes (销假, on 同意请假). */
    static String review(StubServer.Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Store.fail(UserOps.NO_SESSION);
        }
        if (!UserOps.right(user, "isqjadmin")) {
            return Store.fail("没有审批权限");
        }
        JsonObject item = r.store.find("attendances", "id", r.get("id"));
        if (item == null) {
            return Store.fail("请假记录不存在");
        }
        String state = UserOps.str(item, "dealstate");
        String next;
        switch (r.getInt("review_result")) {
            case 1:
                next = PENDING.equals(state) ? AGREED : null;
                break;
            case 2:
                next = PENDING.equals(state) ? REJECTED : null;
                break;
            case 3:
                next = AGREED.equals(state) ? CLOSED : null;
                break;
            default:
                return Store.fail("请选择审批结果");
        }
        if (next == null) {
            return Store.fail("该请假当前不能" + r.get("reply"));
        }
        item.addProperty("dealstate", next);
        addStep(item, user, next, r.get("reply"));
        return Store.ok().toString();
    }

    /** {"result":"true","attendance_lists":[...]} with each applicant's name and avatar. */
    private static String answer(StubServer.Request r, JsonArray items) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            JsonObject owner = r.store.find("users", "user_id", UserOps.str(o, "user_id"));
            o.addProperty("user_name", owner == null ? "" : UserOps.str(owner, "name"));
            o.addProperty("user_avatar", owner == null ? "" : UserOps.str(owner, "head_pic"));
            out.add(o);
        }
        JsonObject o = Store.ok();
        o.add("attendance_lists", out);
        return o.toString();
    }

    private static void addStep(JsonObject item, JsonObject user, String state, String content) {
        JsonObject step = new JsonObject();
        step.addProperty("name", UserOps.str(user, "name"));
        step.addProperty("state", state);
        step.addProperty("time", UserOps.now());
        step.addProperty("content", content);
        step.addProperty("avatar", UserOps.str(user, "head_pic"));
        item.getAsJsonArray("attendance_info").add(step);
    }

    private static boolean isOwner(JsonObject user, JsonObject item) {
        return UserOps.str(user, "user_id").equals(UserOps.str(item, "user_id"));
    }
}
