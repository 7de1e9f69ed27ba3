package com.selvabex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Car booking: departments and use types to pick from, a user's requests, the car master's review
 * list, one request's detail with the reviewer's choices, and the review itself. Seed keys:
 * car_departments, car_types, car_requests (state 申请中, 已通过 or 已驳回).
 */
class CarOps {
    static final String PENDING = "申请中";
    /** The reviewer's choices: operateid → the state it sets. */
    static final String[][] OPERATE = {{"1", "同意", "已通过"}, {"2", "驳回", "已驳回"}};

    static void register(StubServer server) {
        server.on("get_car_department", r -> all(r, "department", "car_departments"));
        server.on("get_car_type", r -> all(r, "cartypelist", "car_types"));
        server.on("askfor_car", CarOps::ask);
        server.on("get_car_askfor_list", r -> list(r, false));
        server.on("get_car_review_list", r -> list(r, true));
        server.on("get_car_askfor_byid", CarOps::detail);
        server.on("set_car_askfor_state", CarOps::review);
    }

    static boolean isMaster(JsonObject user) {
        return UserOps.right(user, "iscarmaster");
    }

    /** {"result":"true", key: the whole collection}. */
    static String all(StubServer.Request r, String key, String collection) {
        if (r.user() == null) {
            return Store.fail(UserOps.NO_SESSION);
        }
        JsonObject o = Store.ok();
        o.add(key, r.store.list(collection));
        return o.toString();
    }

    /** A new request (id 0) from the user, pending with the chosen department. */
    static String ask(StubServer.Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Store.fail(UserOps.NO_SESSION);
        }
        JsonObject dep = r.store.find("car_departments", "departmentid", r.get("dealuseid"));
        JsonObject type = r.store.find("car_types", "type_id", r.get("type"));
        if (dep == null) {
            return Store.fail("请选择部门");
        }
        if (type == null) {
            return Store.fail("请选择用车类型");
        }
        if (r.get("address").trim().isEmpty() || r.get("teachers").trim().isEmpty()) {
            return Store.fail("请填写目的地和用车教师");
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        format.setLenient(false);
        try {
            if (format.parse(r.get("start_time")).after(format.parse(r.get("end_time")))) {
                return Store.fail("返校时间在用车时间之前");
            }
        } catch (ParseException e) {
            return Store.fail("时间格式错误");
        }
        JsonObject q = new JsonObject();
        q.addProperty("id", String.valueOf(r.store.nextId()));
        q.addProperty("userid", UserOps.str(user, "user_id"));
        q.addProperty("username", UserOps.str(user, "name"));
        q.addProperty("useravatar", UserOps.str(user, "head_pic"));
        q.addProperty("apply_time", UserOps.now());
        q.addProperty("state", PENDING);
        q.addProperty("start_time", r.get("start_time"));
        q.addProperty("end_time", r.get("end_time"));
        q.addProperty("type_name", UserOps.str(type, "type_name"));
        q.addProperty("departmentid", UserOps.str(dep, "departmentid"));
        q.addProperty("dealdepartmentname", UserOps.str(dep, "departmentname"));
        q.addProperty("address", r.get("address"));
        q.addProperty("teachers", r.get("teachers"));
        q.addProperty("reason", r.get("reason"));
        q.addProperty("remark", "");
        q.addProperty("print", "");
        r.store.list("car_requests").add(q);
        return Store.ok().toString();
    }

    /** One page, newest first, of the user's own requests or (car master only) of all of them. */
    static String list(StubServer.Request r, boolean review) {
        JsonObject user = r.user();
        if (user == null) {
            return Store.fail(UserOps.NO_SESSION);
        }
        if (review && !isMaster(user)) {
            return Store.fail("没有用车审批权限");
        }
        JsonArray all = r.store.list("car_requests");
        JsonArray rows = new JsonArray();
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject q = all.get(i).getAsJsonObject();
            if (review || UserOps.str(user, "user_id").equals(UserOps.str(q, "userid"))) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"id", "username", "apply_time", "state", "address", "useravatar"}) {
                    row.addProperty(key, UserOps.str(q, key));
                }
                rows.add(row);
            }
        }
        JsonObject o = Store.ok();
        o.add("caraskforlist", Store.page(rows, r.getInt("page"), r.getInt("size")));
        return o.toString();
    }

    /**
     * {"result":"true","caraskfor":[request]} for its owner, or for a car master asking as admin;
     * then operate lists the choices while the request is pending.
     */
    static String detail(StubServer.Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Store.fail(UserOps.NO_SESSION);
        }
        JsonObject q = r.store.find("car_requests", "id", String.valueOf(r.getInt("id")));
        boolean admin = "true".equals(r.get("isadmin")) && isMaster(user);
        if (q == null || !(admin || UserOps.str(user, "user_id").equals(UserOps.str(q, "userid")))) {
            return Store.fail("没有找到该申请");
        }
        JsonObject out = q.deepCopy();
        JsonArray operate = new JsonArray();
        if (admin && PENDING.equals(UserOps.str(q, "state"))) {
            for (String[] op : OPERATE) {
                JsonObject o = new JsonObject();
                o.addProperty("operateid", op[0]);
                o.addProperty("operatetitle", op[1]);
                operate.add(o);
            }
        }
        out.add("operate", operate);
        JsonArray list = new JsonArray();
        list.add(out);
        JsonObject o = Store.ok();
        o.add("caraskfor", list);
        return o.toString();
    }

    /** A car master approves or rejects a pending request; text becomes its reply (remark). */
    static String review(StubServer.Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Store.fail(UserOps.NO_SESSION);
        }
        if (!isMaster(user)) {
            return Store.fail("没有用车审批权限");
        }
        JsonObject q = r.store.find("car_requests", "id", String.valueOf(r.getInt("id")));
        if (q == null) {
            return Store.fail("没有找到该申请");
        }
        if (!PENDING.equals(UserOps.str(q, "state"))) {
            return Store.fail("该申请已审批");
        }
        for (String[] op : OPERATE) {
            if (op[0].equals(String.valueOf(r.getInt("opearteid")))) {
                q.addProperty("state", op[2]);
                q.addProperty("remark", r.get("text"));
                q.addProperty("print", r.store.address("/car/print/" + UserOps.str(q, "id")));
                return Store.ok().toString();
            }
        }
        return Store.fail("请选择审批操作");
    }

    /** The print page of the request with this id, made from its stored fields; null when there is none. */
    static String printPage(Store store, String id) {
        JsonObject q = store.find("car_requests", "id", id);
        if (q == null) {
            return null;
        }
        StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>用车单</title></head><body><h1>用车单</h1><table>");
        String[][] rows = {{"编号", "id"}, {"申请人", "username"}, {"申请时间", "apply_time"}, {"状态", "state"},
                {"用车类型", "type_name"}, {"审批部门", "dealdepartmentname"}, {"开始时间", "start_time"},
                {"结束时间", "end_time"}, {"目的地", "address"}, {"用车教师", "teachers"}, {"事由", "reason"},
                {"审批回复", "remark"}};
        for (String[] row : rows) {
            page.append("<tr><th>").append(row[0]).append("</th><td>")
                    .append(StubServer.escape(UserOps.str(q, row[1]))).append("</td></tr>");
        }
        return page.append("</table></body></html>").toString();
    }
}
