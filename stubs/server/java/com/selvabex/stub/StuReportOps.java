package com.selvabex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import static com.selvabex.stub.UserOps.str;

/**
 * Student evaluation (stuReport). The seed's "menus" (see UserOps.menu) carry their "sections"
 * ({contentid, contentname, contenttype, canedit}); "report_entries" hold what is written in a
 * section, per pupil and term ({id, stuid, contentid, termid, title, content, imagefile, adddate,
 * authorid}; teacher comments are entries too, written by teachers). Dossiers: "report_pupils"
 * (basic information by stuid), "report_health_items" with "report_health" values per pupil and
 * term, "report_scores" per pupil and term. Teachers' classes are the notices' "notice_classes".
 */
class StuReportOps {
    static final String NO_PUPIL = "学生不存在";
    static final String NO_ENTRY = "记录不存在";

    static void register(StubServer server) {
        server.on("studies_content", StuReportOps::content);
        server.on("studies_teachercontent", StuReportOps::teacherContent);
        server.on("studies_contentadd", StuReportOps::add);
        server.on("studies_contentdel", StuReportOps::delete);
        server.on("studies_dossier", StuReportOps::dossier);
        server.on("studies_sethealth", StuReportOps::setHealth);
    }

    /** {"result":"true","menulist":[section with the user's own entries of the term]} of menu pid. */
    static String content(StubServer.Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Store.fail(UserOps.NO_SESSION);
        }
        JsonObject menu = menu(r.store, r.get("pid"), str(user, "user_type"));
        if (menu == null) {
            return Store.fail("菜单不存在");
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : menu.getAsJsonArray("sections")) {
            JsonObject section = section(menu, e.getAsJsonObject());
            section.add("contentlist", entries(r.store, user, section, str(user, "user_id"), r.get("termid")));
            out.add(section);
        }
        JsonObject o = Store.ok();
        o.add("menulist", out);
        return o.toString();
    }

    /**
     * For teachers: the first section of menu pid with classlist [{clasname, classid, stulist}], the
     * classes they teach; each pupil with the section's entries of the term, their count and isadd
     * ("true" once this teacher has written one).
     */
    static String teacherContent(StubServer.Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Store.fail(UserOps.NO_SESSION);
        }
        if (!"tea".equals(str(user, "user_type"))) {
            return Store.fail("请登录教师用户");
        }
        JsonObject menu = menu(r.store, r.get("pid"), "tea");
        if (menu == null) {
            return Store.fail("菜单不存在");
        }
        JsonObject section = section(menu, menu.getAsJsonArray("sections").get(0).getAsJsonObject());
        JsonArray classes = new JsonArray();
        for (JsonElement c : r.store.list("notice_classes")) {
            JsonObject group = c.getAsJsonObject();
            if (!group.getAsJsonArray("teachers").contains(user.get("user_id"))) {
                continue;
            }
            JsonArray pupils = new JsonArray();
            for (JsonElement id : group.getAsJsonArray("pupils")) {
                JsonObject pupil = r.store.find("users", "user_id", id.getAsString());
                JsonArray list = entries(r.store, user, section, id.getAsString(), r.get("termid"));
                boolean added = false;
                for (JsonElement entry : list) {
                    added |= "true".equals(str(entry.getAsJsonObject(), "canedit"));
                }
                JsonObject stu = new JsonObject();
                stu.addProperty("stuname", str(pupil, "name"));
                stu.addProperty("stuid", id.getAsString());
                stu.addProperty("stuheadpic", str(pupil, "head_pic"));
                stu.addProperty("contentcount", String.valueOf(list.size()));
                stu.addProperty("isadd", String.valueOf(added));
                stu.add("contentlist", list);
                pupils.add(stu);
            }
            JsonObject cls = new JsonObject();
            cls.addProperty("clasname", str(group, "depname"));
            cls.addProperty("classid", str(group, "depid"));
            cls.add("stulist", pupils);
            classes.add(cls);
        }
        section.add("classlist", classes);
        JsonArray menus = new JsonArray();
        menus.add(section);
        JsonObject o = Store.ok();
        o.add("menulist", menus);
        return o.toString();
    }

    /**
     * id 0 adds an entry to section contentid for pupil stuid and term termid; another id edits the
     * caller's own entry. Pupils write only their own report, teachers only about pupils; a
     * "single" section holds one entry per pupil and term, and a teacher writes one comment each.
     */
    static String add(StubServer.Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Store.fail(UserOps.NO_SESSION);
        }
        String type = str(user, "user_type");
        String userId = str(user, "user_id");
        String content = UserOps.sent(r, "content");
        if (r.getInt("id") != 0) {
            JsonObject entry = r.store.find("report_entries", "id", r.get("id"));
            if (entry == null || !userId.equals(str(entry, "authorid"))) {
                return Store.fail(NO_ENTRY);
            }
            entry.addProperty("title", r.get("title"));
            entry.addProperty("content", content);
            entry.addProperty("imagefile", r.get("imagefile"));
            return Store.ok().toString();
        }
        JsonObject section = null;
        for (JsonElement m : UserOps.where(r.store.list("menus"), "user_type", type)) {
            for (JsonElement s : sections(m.getAsJsonObject())) {
                if (r.get("contentid").equals(str(s.getAsJsonObject(), "contentid"))) {
                    section = s.getAsJsonObject();
                }
            }
        }
        if (section == null) {
            return Store.fail("栏目不存在");
        }
        if (!"true".equals(str(section, "canedit"))) {
            return Store.fail("该栏目不能填写");
        }
        String stuid = r.get("stuid");
        JsonObject pupil = r.store.find("users", "user_id", stuid);
        if (pupil == null || !"stu".equals(str(pupil, "user_type"))) {
            return Store.fail(NO_PUPIL);
        }
        if ("stu".equals(type) && !stuid.equals(userId)) {
            return Store.fail("只能填写自己的报告");
        }
        if (r.store.find("terms", "id", r.get("termid")) == null) {
            return Store.fail("学期不存在");
        }
        boolean single = str(section, "contenttype").startsWith("single");
        for (JsonElement e : r.store.list("report_entries")) {
            JsonObject old = e.getAsJsonObject();
            if (stuid.equals(str(old, "stuid")) && r.get("contentid").equals(str(old, "contentid"))
                    && r.get("termid").equals(str(old, "termid"))
                    && (single || ("tea".equals(type) && userId.equals(str(old, "authorid"))))) {
                return Store.fail(single ? "该栏目已填写" : "您已写过该学生的评语");
            }
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("id", String.valueOf(r.store.nextId()));
        entry.addProperty("stuid", stuid);
        entry.addProperty("contentid", r.get("contentid"));
        entry.addProperty("termid", r.get("termid"));
        entry.addProperty("title", r.get("title"));
        entry.addProperty("content", content);
        entry.addProperty("imagefile", r.get("imagefile"));
        entry.addProperty("adddate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        entry.addProperty("authorid", userId);
        r.store.list("report_entries").add(entry);
        return Store.ok().toString();
    }

    /** Removes the caller's own entry id. */
    static String delete(StubServer.Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Store.fail(UserOps.NO_SESSION);
        }
        JsonObject entry = r.store.find("report_entries", "id", r.get("id"));
        if (entry == null || !str(user, "user_id").equals(str(entry, "authorid"))) {
            return Store.fail(NO_ENTRY);
        }
        r.store.list("report_entries").remove(entry);
        return Store.ok().toString();
    }

    /**
     * {"result":"true","stuinfo":[basic],"healthinfo":[items with the term's values],
     * "scoreinfo":[{cousename, scores:[{examname, score}]}]} of pupil stuid; pupils see only their own.
     */
    static String dossier(StubServer.Request r) {
        JsonObject user = r.user();
        String refusal = dossierRefusal(r, user);
        if (refusal != null) {
            return Store.fail(refusal);
        }
        String stuid = r.get("stuid");
        JsonObject pupil = r.store.find("users", "user_id", stuid);
        JsonObject base = r.store.find("report_pupils", "stuid", stuid);
        base = base == null ? new JsonObject() : base.deepCopy();
        base.addProperty("stuname", str(pupil, "name"));
        base.addProperty("stuheadpic", str(pupil, "head_pic"));
        JsonArray info = new JsonArray();
        info.add(base);
        JsonArray health = new JsonArray();
        for (JsonElement e : r.store.list("report_health_items")) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            JsonObject value = health(r.store, stuid, r.get("termid"), str(item, "healthitemid"));
            item.addProperty("healthvalue", str(value, "healthvalue"));
            health.add(item);
        }
        JsonArray scores = new JsonArray();
        for (JsonElement e : r.store.list("report_scores")) {
            JsonObject s = e.getAsJsonObject();
            if (!stuid.equals(str(s, "stuid")) || !r.get("termid").equals(str(s, "termid"))) {
                continue;
            }
            JsonObject subject = null;
            for (JsonElement c : scores) {
                if (str(s, "cousename").equals(str(c.getAsJsonObject(), "cousename"))) {
                    subject = c.getAsJsonObject();
                }
            }
            if (subject == null) {
                subject = new JsonObject();
                subject.addProperty("cousename", str(s, "cousename"));
                subject.add("scores", new JsonArray());
                scores.add(subject);
            }
            JsonObject score = new JsonObject();
            score.addProperty("examname", str(s, "examname"));
            score.addProperty("score", str(s, "score"));
            subject.getAsJsonArray("scores").add(score);
        }
        JsonObject o = Store.ok();
        o.add("stuinfo", info);
        o.add("healthinfo", health);
        o.add("scoreinfo", scores);
        return o.toString();
    }

    /** Stores the pupil's health values of the term, item by item; every item needs a value. */
    static String setHealth(StubServer.Request r) {
        JsonObject user = r.user();
        String refusal = dossierRefusal(r, user);
        if (refusal != null) {
            return Store.fail(refusal);
        }
        if ("tea".equals(str(user, "user_type"))) {
            return Store.fail("健康信息由学生填写");
        }
        List<String> ids = r.getArray("healthitemid");
        List<String> values = r.getArray("healthvalue");
        if (ids.isEmpty() || ids.size() != values.size()) {
            return Store.fail("健康信息不完整");
        }
        for (int i = 0; i < ids.size(); i++) {
            JsonObject item = r.store.find("report_health_items", "healthitemid", ids.get(i));
            if (item == null) {
                return Store.fail("健康项目不存在");
            }
            if (values.get(i).trim().isEmpty()) {
                return Store.fail(str(item, "healthitem") + "，未填写");
            }
        }
        for (int i = 0; i < ids.size(); i++) {
            JsonObject value = health(r.store, r.get("stuid"), r.get("termid"), ids.get(i));
            if (value == null) {
                value = new JsonObject();
                value.addProperty("stuid", r.get("stuid"));
                value.addProperty("termid", r.get("termid"));
                value.addProperty("healthitemid", ids.get(i));
                r.store.list("report_health").add(value);
            }
            value.addProperty("healthvalue", values.get(i).trim());
        }
        return Store.ok().toString();
    }

    private static String dossierRefusal(StubServer.Request r, JsonObject user) {
        String refusal = refusal(r, user);
        if (refusal == null && "stu".equals(str(user, "user_type")) && !r.get("stuid").equals(str(user, "user_id"))) {
            return "只能查看自己的档案";
        }
        return refusal;
    }

    /** Session, pupil stuid and term must exist. */
    static String refusal(StubServer.Request r, JsonObject user) {
        if (user == null) {
            return UserOps.NO_SESSION;
        }
        JsonObject pupil = r.store.find("users", "user_id", r.get("stuid"));
        if (pupil == null || !"stu".equals(str(pupil, "user_type"))) {
            return NO_PUPIL;
        }
        if (r.store.find("terms", "id", r.get("termid")) == null) {
            return "学期不存在";
        }
        return null;
    }

    private static JsonObject health(Store store, String stuid, String termid, String itemid) {
        for (JsonElement e : store.list("report_health")) {
            JsonObject v = e.getAsJsonObject();
            if (stuid.equals(str(v, "stuid")) && termid.equals(str(v, "termid"))
                    && itemid.equals(str(v, "healthitemid"))) {
                return v;
            }
        }
        return null;
    }

    /** The menu pid of this user type (either type's when the user's has none), or null. */
    private static JsonObject menu(Store store, String pid, String userType) {
        JsonObject any = null;
        for (JsonElement e : store.list("menus")) {
            JsonObject m = e.getAsJsonObject();
            if (pid.equals(str(m, "menuid")) && m.has("sections")) {
                if (userType.equals(str(m, "user_type"))) {
                    return m;
                }
                any = m;
            }
        }
        return any;
    }

    private static JsonArray sections(JsonObject menu) {
        return menu.has("sections") ? menu.getAsJsonArray("sections") : new JsonArray();
    }

    /** A section as the app's MenuBean reads it. */
    private static JsonObject section(JsonObject menu, JsonObject s) {
        JsonObject o = s.deepCopy();
        o.addProperty("menuid", str(menu, "menuid"));
        o.addProperty("menuname", str(menu, "menuname"));
        return o;
    }

    /** Pupil stuid's entries of the section and term, as ContentBean rows; canedit for their author. */
    private static JsonArray entries(Store store, JsonObject user, JsonObject section, String stuid, String termid) {
        JsonArray out = new JsonArray();
        for (JsonElement e : store.list("report_entries")) {
            JsonObject entry = e.getAsJsonObject();
            if (!stuid.equals(str(entry, "stuid")) || !termid.equals(str(entry, "termid"))
                    || !str(section, "contentid").equals(str(entry, "contentid"))) {
                continue;
            }
            boolean mine = str(user, "user_id").equals(str(entry, "authorid"));
            JsonObject row = new JsonObject();
            row.addProperty("listid", str(entry, "id"));
            row.addProperty("listtitle", str(entry, "title"));
            row.addProperty("listcontent", str(entry, "content"));
            row.addProperty("listimage", str(entry, "imagefile"));
            row.addProperty("listadddate", str(entry, "adddate"));
            row.addProperty("canedit", String.valueOf(mine && "true".equals(str(section, "canedit"))));
            out.add(row);
        }
        return out;
    }
}
