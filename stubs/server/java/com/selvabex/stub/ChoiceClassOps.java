package com.selvabex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static com.selvabex.stub.UserOps.str;

/**
 * Course selection: the selection weeks, each week's courses (for pupils or for teachers, open or
 * not yet open) with their seats, and every user's selections ("elective_choices": user_id,
 * course_id). A selection of a full course, of one the user already chose, or of one not open yet
 * is refused.
 */
class ChoiceClassOps {
    private static final String[] BY_ID = {"session_key", "id"};

    static void register(StubServer server) {
        server.on("get_elective_course_weak", ChoiceClassOps::weeks);
        server.on("get_teacher_course_weak", ChoiceClassOps::weeks);
        server.on("get_elective_course", r -> courses(r, "stu"));
        server.on("get_teacher_course", r -> courses(r, "tea"));
        server.on("add_elective_course", r -> choose(r, "stu"));
        server.on("add_teacher_course", r -> choose(r, "tea"));
        // Sent by Retrofit with named children and by ClassDetailActivity's ParamsTask as arg0, arg1.
        server.onPositional("get_elective_course_by_id", BY_ID, r -> byId(r, "stu"));
        server.onPositional("get_teacher_course_by_id", BY_ID, r -> byId(r, "tea"));
        server.on("get_elective_my_choose", r -> mine(r, "stu"));
        server.on("get_teacher_my_choose", r -> mine(r, "tea"));
    }

    private static String weeks(StubServer.Request r) {
        if (r.user() == null) {
            return Store.fail("请先登录");
        }
        JsonArray term = new JsonArray();
        for (JsonElement e : r.store.list("elective_weeks")) {
            JsonObject w = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.add("id", w.get("id"));
            o.add("weak", w.get("weak"));
            term.add(o);
        }
        JsonObject o = Store.ok();
        o.add("term", term);
        return o.toString();
    }

    /** One week's courses of this side: open ones under "course", the others under "notstartcourse". */
    private static String courses(StubServer.Request r, String side) {
        JsonObject user = r.user();
        if (user == null) {
            return Store.fail("请先登录");
        }
        JsonArray open = new JsonArray();
        JsonArray notStarted = new JsonArray();
        for (JsonElement e : r.store.list("elective_courses")) {
            JsonObject c = e.getAsJsonObject();
            if (side.equals(str(c, "user_type")) && str(c, "week_id").equals(String.valueOf(r.getInt("id")))) {
                ("true".equals(str(c, "open")) ? open : notStarted).add(bean(r.store, c, user));
            }
        }
        JsonObject o = Store.ok();
        o.add("course", open);
        o.add("notstartcourse", notStarted);
        return o.toString();
    }

    private static String choose(StubServer.Request r, String side) {
        JsonObject user = r.user();
        if (user == null) {
            return Store.fail("请先登录");
        }
        JsonObject c = course(r.store, r.get("id").trim(), side);
        if (c == null) {
            return Store.fail("课程不存在");
        }
        if (!"true".equals(str(c, "open"))) {
            return Store.fail("未到开放时间");
        }
        String courseId = str(c, "coursesid");
        if (chosen(r.store, courseId, str(user, "user_id"))) {
            return Store.fail("您已选过该课程");
        }
        if (count(r.store, courseId) >= Integer.parseInt(str(c, "sum_count"))) {
            return Store.fail("人数已满");
        }
        JsonObject choice = new JsonObject();
        choice.addProperty("user_id", str(user, "user_id"));
        choice.addProperty("course_id", courseId);
        choice.addProperty("name", r.get("stuname"));
        r.store.list("elective_choices").add(choice);
        return Store.ok().toString();
    }

    private static String byId(StubServer.Request r, String side) {
        JsonObject user = r.user();
        if (user == null) {
            return Store.fail("请先登录");
        }
        JsonObject c = course(r.store, String.valueOf(r.getInt("id")), side);
        if (c == null) {
            return Store.fail("课程不存在");
        }
        JsonArray list = new JsonArray();
        list.add(bean(r.store, c, user));
        JsonObject o = Store.ok();
        o.add("course", list);
        return o.toString();
    }

    /** The user's chosen courses of this side as {id, coursename}. */
    private static String mine(StubServer.Request r, String side) {
        JsonObject user = r.user();
        if (user == null) {
            return Store.fail("请先登录");
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : r.store.list("elective_choices")) {
            JsonObject choice = e.getAsJsonObject();
            JsonObject c = course(r.store, str(choice, "course_id"), side);
            if (c != null && str(choice, "user_id").equals(str(user, "user_id"))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", str(c, "coursesid"));
                o.addProperty("coursename", str(c, "coursesname"));
                list.add(o);
            }
        }
        JsonObject o = Store.ok();
        o.add("course", list);
        return o.toString();
    }

    /** A course as the app's CourseBean reads it, with the seats taken and the user's own choice. */
    private static JsonObject bean(Store store, JsonObject c, JsonObject user) {
        String id = str(c, "coursesid");
        JsonObject o = new JsonObject();
        for (String key : new String[]{"coursesid", "coursesname", "image", "teacher_name", "teacher_avatar",
                "content", "sum_count", "address", "grade"}) {
            o.addProperty(key, str(c, key));
        }
        o.addProperty("student_count", String.valueOf(count(store, id)));
        o.addProperty("my_select", String.valueOf(chosen(store, id, str(user, "user_id"))));
        return o;
    }

    private static JsonObject course(Store store, String id, String side) {
        JsonObject c = store.find("elective_courses", "coursesid", id);
        return c != null && side.equals(str(c, "user_type")) ? c : null;
    }

    private static int count(Store store, String courseId) {
        int n = 0;
        for (JsonElement e : store.list("elective_choices")) {
            if (courseId.equals(str(e.getAsJsonObject(), "course_id"))) {
                n++;
            }
        }
        return n;
    }

    private static boolean chosen(Store store, String courseId, String userId) {
        for (JsonElement e : store.list("elective_choices")) {
            JsonObject choice = e.getAsJsonObject();
            if (courseId.equals(str(choice, "course_id")) && userId.equals(str(choice, "user_id"))) {
                return true;
            }
        }
        return false;
    }
}
