package com.selvabex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Inspection (行政巡查): the current term's weeks ("duty_weeks": sdate/edate "yyyy-MM-dd"),
 * inspection reports with photos ("duty_reports"), inspection types ("duty_types") and the plan
 * of inspectors per type and date ("duty_plans"). The staff to plan from are the notice area's
 * departments ("notice_departments": members) with their users.
 */
class DutyOps {
    static void register(StubServer server) {
        server.on("get_termweek_all", DutyOps::weeks);
        server.on("get_dutyreport_list", DutyOps::reports);
        server.on("get_dutyreport_type", DutyOps::types);
        server.on("get_dutyreport_plane", DutyOps::plan);
        server.on("set_dutyreport_plane_gxxc", DutyOps::setPlan);
        server.on("del_dutyreport_image", DutyOps::delImage);
    }

    /** {"result":"true","weeks":[{id,name,sdate,edate}]}: the weeks of the term whose isnow is "1". */
    static String weeks(StubServer.Request r) {
        if (r.user() == null) {
            return Store.fail(UserOps.NO_SESSION);
        }
        JsonObject term = r.store.find("terms", "isnow", "1");
        JsonObject o = Store.ok();
        o.add("weeks", UserOps.where(r.store.list("duty_weeks"), "termid", term == null ? "-" : UserOps.str(term, "id")));
        return o.toString();
    }

    /**
     * {"result":"true","reports":[{id,date,typename,username,content,images}]}: the reports dated
     * sdate..edate, newest first, one page.
     */
    static String reports(StubServer.Request r) {
        if (r.user() == null) {
            return Store.fail(UserOps.NO_SESSION);
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : r.store.list("duty_reports")) {
            JsonObject d = e.getAsJsonObject();
            String date = UserOps.str(d, "date");
            if (date.compareTo(r.get("sdate")) >= 0 && date.compareTo(r.get("edate")) <= 0) {
                found.add(d);
            }
        }
        found.sort((a, b) -> UserOps.str(b, "date").compareTo(UserOps.str(a, "date")));
        JsonArray rows = new JsonArray();
        for (JsonObject d : found) {
            JsonObject row = new JsonObject();
            for (String key : new String[]{"id", "date", "content"}) {
                row.addProperty(key, UserOps.str(d, key));
            }
            row.addProperty("typename", UserOps.str(r.store.find("duty_types", "id", UserOps.str(d, "typeid")), "name"));
            row.addProperty("username", name(r.store, UserOps.str(d, "userid")));
            row.add("images", d.getAsJsonArray("images").deepCopy());
            rows.add(row);
        }
        JsonObject o = Store.ok();
        o.add("reports", Store.page(rows, r.getInt("page"), r.getInt("size")));
        return o.toString();
    }

    /** {"result":"true","types":[{id,name}]}. */
    static String types(StubServer.Request r) {
        if (r.user() == null) {
            return Store.fail(UserOps.NO_SESSION);
        }
        JsonObject o = Store.ok();
        o.add("types", r.store.list("duty_types"));
        return o.toString();
    }

    /**
     * {"result":"true","users":[{stffid,realname}],"userdeps":[{depid,depname,userinfos:[{userid,
     * username,headPic}]}]}: the inspectors planned for the type and date, and the staff to pick.
     */
    static String plan(StubServer.Request r) {
        if (r.user() == null) {
            return Store.fail(UserOps.NO_SESSION);
        }
        JsonArray users = new JsonArray();
        JsonObject plan = findPlan(r.store, r.get("typeid"), r.get("date"));
        if (plan != null) {
            for (JsonElement id : plan.getAsJsonArray("users")) {
                JsonObject u = new JsonObject();
                u.addProperty("stffid", id.getAsString());
                u.addProperty("realname", name(r.store, id.getAsString()));
                users.add(u);
            }
        }
        JsonObject o = Store.ok();
        o.add("users", users);
        o.add("userdeps", NoticeOps.groups(r.store, "notice_departments", "members", false));
        return o.toString();
    }

    /** Makes the known users among the comma-joined userid the plan of the type and date. */
    static String setPlan(StubServer.Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Store.fail(UserOps.NO_SESSION);
        }
        if (!UserOps.right(user, "isdutyreport")) {
            return Store.fail("没有安排巡查的权限");
        }
        if (r.store.find("duty_types", "id", r.get("typeid")) == null) {
            return Store.fail("巡查类型不存在");
        }
        if (r.get("date").trim().isEmpty()) {
            return Store.fail("请选择日期");
        }
        Set<String> ids = new LinkedHashSet<>();
        for (String id : r.get("userid").split(",")) {
            if (r.store.find("users", "user_id", id.trim()) != null) {
                ids.add(id.trim());
            }
        }
        if (ids.isEmpty()) {
            return Store.fail("请选择巡查人员");
        }
        JsonObject plan = findPlan(r.store, r.get("typeid"), r.get("date"));
        if (plan == null) {
            plan = new JsonObject();
            plan.addProperty("typeid", r.get("typeid"));
            plan.addProperty("date", r.get("date"));
            r.store.list("duty_plans").add(plan);
        }
        JsonArray users = new JsonArray();
        for (String id : ids) {
            users.add(id);
        }
        plan.add("users", users);
        plan.addProperty("reason", r.get("reason").trim());
        return Store.ok().toString();
    }

    /** Takes the photo off the report with this id and date. */
    static String delImage(StubServer.Request r) {
        if (r.user() == null) {
            return Store.fail(UserOps.NO_SESSION);
        }
        JsonObject report = r.store.find("duty_reports", "id", r.get("id"));
        if (report == null || !UserOps.str(report, "date").equals(r.get("date"))) {
            return Store.fail("巡查记录不存在");
        }
        JsonArray images = report.getAsJsonArray("images");
        for (int i = 0; i < images.size(); i++) {
            if (images.get(i).getAsString().equals(r.get("image"))) {
                images.remove(i);
                return Store.ok().toString();
            }
        }
        return Store.fail("图片不存在");
    }

    private static JsonObject findPlan(Store store, String typeid, String date) {
        for (JsonElement e : store.list("duty_plans")) {
            JsonObject p = e.getAsJsonObject();
            if (UserOps.str(p, "typeid").equals(typeid) && UserOps.str(p, "date").equals(date)) {
                return p;
            }
        }
        return null;
    }

    private static String name(Store store, String userId) {
        return UserOps.str(store.find("users", "user_id", userId), "name");
    }
}
