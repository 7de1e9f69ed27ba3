package com.selvabex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.selvabex.stub.UserOps.str;

/**
 * Student evaluation votes. "vote_tables" are the moral evaluation tables as the app reads them
 * ({tablename, tablelist:[{tablelist:[{tableid, tablename, score}]}]}; the "一级指标" table only
 * names the others and cannot be picked); "stuvote_items" are what classmates vote on. "vote_picks"
 * hold each voter's picks per pupil and term ({kind, stuid, termid, voterid, selectid "11,21"}):
 * kind "tea" (the class teacher's evaluation), "stu" (the pupil's own), "mutual" (one classmate's
 * vote). Scores and counts are computed from them. Classes are the notices' "notice_classes".
 */
class StuVoteOps {
    static final String TOP_TABLE = "一级指标";
    static final String NOTHING_PICKED = "请选择评价项目";

    static void register(StubServer server) {
        server.on("studies_getvote", StuVoteOps::getVote);
        server.on("studies_setvote", StuVoteOps::setVote);
        server.on("studies_getstuvote_stulist", StuVoteOps::classmates);
        server.on("studies_getstuvote", StuVoteOps::received);
        server.on("studies_setstuvote", StuVoteOps::setStuVote);
    }

    /**
     * {"result":"true","stuscore","teacherscore","tablelist"} of pupil stuid and term: every item
     * with teacherselect/stuselect; a score is the sum of the picked items' scores. Pupils see only
     * their own.
     */
    static String getVote(StubServer.Request r) {
        JsonObject user = r.user();
        String refusal = StuReportOps.refusal(r, user);
        if (refusal != null) {
            return Store.fail(refusal);
        }
        if (isStu(user) && !r.get("stuid").equals(str(user, "user_id"))) {
            return Store.fail("只能查看自己的评价");
        }
        List<String> tea = picks(r.store, "tea", r.get("stuid"), r.get("termid"), null);
        List<String> stu = picks(r.store, "stu", r.get("stuid"), r.get("termid"), null);
        int teaScore = 0;
        int stuScore = 0;
        JsonArray tables = r.store.list("vote_tables").deepCopy();
        for (JsonObject item : items(tables, true)) {
            String id = str(item, "tableid");
            item.addProperty("teacherselect", String.valueOf(tea.contains(id)));
            item.addProperty("stuselect", String.valueOf(stu.contains(id)));
            int score = item.has("score") ? item.get("score").getAsInt() : 0;
            teaScore += tea.contains(id) ? score : 0;
            stuScore += stu.contains(id) ? score : 0;
        }
        JsonObject o = Store.ok();
        o.addProperty("stuscore", String.valueOf(stuScore));
        o.addProperty("teacherscore", String.valueOf(teaScore));
        o.add("tablelist", tables);
        return o.toString();
    }

    /**
     * Replaces the picks selectid of pupil stuid and term: a teacher of the pupil's class writes
     * the teacher's evaluation, a pupil only their own self evaluation.
     */
    static String setVote(StubServer.Request r) {
        JsonObject user = r.user();
        String refusal = StuReportOps.refusal(r, user);
        if (refusal != null) {
            return Store.fail(refusal);
        }
        String stuid = r.get("stuid");
        String kind = isStu(user) ? "stu" : "tea";
        if (isStu(user) && !stuid.equals(str(user, "user_id"))) {
            return Store.fail("只能评价自己");
        }
        JsonObject group = classOf(r.store, stuid);
        if ("tea".equals(kind) && (group == null || !group.getAsJsonArray("teachers").contains(user.get("user_id")))) {
            return Store.fail("只有班级老师才能评测");
        }
        List<String> ids = new ArrayList<>();
        for (JsonObject item : items(r.store.list("vote_tables"), false)) {
            ids.add(str(item, "tableid"));
        }
        refusal = checkIds(r.get("selectid"), ids);
        if (refusal != null) {
            return Store.fail(refusal);
        }
        save(r.store, kind, stuid, r.get("termid"), "tea".equals(kind) ? null : stuid, str(user, "user_id"), r.get("selectid"));
        return Store.ok().toString();
    }

    /**
     * For a pupil: {"result":"true","stulist":[classmate with headpic, votecount (classmates who
     * voted for them this term) and tablelist (the vote items, isselect = the caller's picks)]}.
     */
    static String classmates(StubServer.Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Store.fail(UserOps.NO_SESSION);
        }
        if (!isStu(user)) {
            return Store.fail("请登录学生用户");
        }
        if (r.store.find("terms", "id", r.get("termid")) == null) {
            return Store.fail("学期不存在");
        }
        String me = str(user, "user_id");
        JsonArray out = new JsonArray();
        for (String id : classmatesOf(r.store, me)) {
            JsonObject pupil = r.store.find("users", "user_id", id);
            int votes = 0;
            for (JsonElement e : r.store.list("vote_picks")) {
                JsonObject p = e.getAsJsonObject();
                votes += "mutual".equals(str(p, "kind")) && id.equals(str(p, "stuid"))
                        && r.get("termid").equals(str(p, "termid")) ? 1 : 0;
            }
            List<String> mine = picks(r.store, "mutual", id, r.get("termid"), me);
            JsonArray items = r.store.list("stuvote_items").deepCopy();
            for (JsonElement e : items) {
                JsonObject item = e.getAsJsonObject();
                item.addProperty("isselect", String.valueOf(mine.contains(str(item, "tableid"))));
            }
            JsonObject stu = new JsonObject();
            stu.addProperty("stuname", str(pupil, "name"));
            stu.addProperty("stuid", id);
            stu.addProperty("headpic", str(pupil, "head_pic"));
            stu.addProperty("votecount", String.valueOf(votes));
            stu.add("tablelist", items);
            out.add(stu);
        }
        JsonObject o = Store.ok();
        o.add("stulist", out);
        return o.toString();
    }

    /**
     * {"result":"true","votelist":[vote item with stucount (classmates who can vote) and
     * stuselectcount (classmates who picked it for pupil stuid this term)]}. Pupils see only their own.
     */
    static String received(StubServer.Request r) {
        JsonObject user = r.user();
        String refusal = StuReportOps.refusal(r, user);
        if (refusal != null) {
            return Store.fail(refusal);
        }
        String stuid = r.get("stuid");
        if (isStu(user) && !stuid.equals(str(user, "user_id"))) {
            return Store.fail("只能查看自己的得票");
        }
        List<String> voters = classmatesOf(r.store, stuid);
        JsonArray items = r.store.list("stuvote_items").deepCopy();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            int count = 0;
            for (String voter : voters) {
                count += picks(r.store, "mutual", stuid, r.get("termid"), voter).contains(str(item, "tableid")) ? 1 : 0;
            }
            item.addProperty("stucount", String.valueOf(voters.size()));
            item.addProperty("stuselectcount", String.valueOf(count));
        }
        JsonObject o = Store.ok();
        o.add("votelist", items);
        return o.toString();
    }

    /** Replaces the caller's vote for classmate stuid in the term. */
    static String setStuVote(StubServer.Request r) {
        JsonObject user = r.user();
        String refusal = StuReportOps.refusal(r, user);
        if (refusal != null) {
            return Store.fail(refusal);
        }
        String me = str(user, "user_id");
        if (!isStu(user)) {
            return Store.fail("请登录学生用户");
        }
        if (me.equals(r.get("stuid"))) {
            return Store.fail("不能给自己投票");
        }
        if (!classmatesOf(r.store, me).contains(r.get("stuid"))) {
            return Store.fail("只能给同班同学投票");
        }
        List<String> ids = new ArrayList<>();
        for (JsonElement e : r.store.list("stuvote_items")) {
            ids.add(str(e.getAsJsonObject(), "tableid"));
        }
        refusal = checkIds(r.get("selectid"), ids);
        if (refusal != null) {
            return Store.fail(refusal);
        }
        save(r.store, "mutual", r.get("stuid"), r.get("termid"), me, me, r.get("selectid"));
        return Store.ok().toString();
    }

    private static String checkIds(String selectid, List<String> allowed) {
        List<String> ids = split(selectid);
        if (ids.isEmpty()) {
            return NOTHING_PICKED;
        }
        return allowed.containsAll(ids) ? null : "评价项目不存在";
    }

    /** The items of the tables; with the "一级指标" table when all is true. */
    private static List<JsonObject> items(JsonArray tables, boolean all) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement t : tables) {
            if (!all && TOP_TABLE.equals(str(t.getAsJsonObject(), "tablename"))) {
                continue;
            }
            for (JsonElement group : t.getAsJsonObject().getAsJsonArray("tablelist")) {
                for (JsonElement item : group.getAsJsonObject().getAsJsonArray("tablelist")) {
                    out.add(item.getAsJsonObject());
                }
            }
        }
        return out;
    }

    /** The record of this kind, pupil and term (of this voter unless voterid is null), or null. */
    private static JsonObject record(Store store, String kind, String stuid, String termid, String voterid) {
        for (JsonElement e : store.list("vote_picks")) {
            JsonObject p = e.getAsJsonObject();
            if (kind.equals(str(p, "kind")) && stuid.equals(str(p, "stuid")) && termid.equals(str(p, "termid"))
                    && (voterid == null || voterid.equals(str(p, "voterid")))) {
                return p;
            }
        }
        return null;
    }

    private static List<String> picks(Store store, String kind, String stuid, String termid, String voterid) {
        return split(str(record(store, kind, stuid, termid, voterid), "selectid"));
    }

    private static void save(Store store, String kind, String stuid, String termid, String key, String voterid, String selectid) {
        JsonObject p = record(store, kind, stuid, termid, key);
        if (p == null) {
            p = new JsonObject();
            p.addProperty("kind", kind);
            p.addProperty("stuid", stuid);
            p.addProperty("termid", termid);
            store.list("vote_picks").add(p);
        }
        p.addProperty("voterid", voterid);
        p.addProperty("selectid", String.join(",", split(selectid)));
    }

    private static JsonObject classOf(Store store, String pupilId) {
        for (JsonElement c : store.list("notice_classes")) {
            if (c.getAsJsonObject().getAsJsonArray("pupils").contains(new JsonPrimitive(pupilId))) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }

    /** The other pupils of the pupil's class. */
    private static List<String> classmatesOf(Store store, String pupilId) {
        List<String> out = new ArrayList<>();
        JsonObject group = classOf(store, pupilId);
        if (group != null) {
            for (JsonElement id : group.getAsJsonArray("pupils")) {
                if (!pupilId.equals(id.getAsString())) {
                    out.add(id.getAsString());
                }
            }
        }
        return out;
    }

    private static List<String> split(String ids) {
        List<String> out = new ArrayList<>();
        for (String id : Arrays.asList(ids.split(","))) {
            if (!id.trim().isEmpty()) {
                out.add(id.trim());
            }
        }
        return out;
    }

    private static boolean isStu(JsonObject user) {
        return "stu".equals(str(user, "user_type"));
    }
}
