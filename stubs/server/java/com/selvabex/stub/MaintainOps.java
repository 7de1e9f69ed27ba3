package com.selvabex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Repairs (设备报修): the repair sections with their maintenance admins, each user's repair
 * requests, and filing one through the positional (ParamsTask) channel with its pictures as a
 * Base64 zip. Seed keys: "maintain_sections" (id, name, admins = user_ids of seed users) and
 * "maintain_requests" (one object per request, user_id = the filer).
 */
class MaintainOps {

    /** The 13 positional parameters of add_LogisticsMaintenance, in the app's order. */
    static final String[] ADD_PARAMS = {"session_key", "deal_user", "time", "content", "remark",
            "username", "place", "officeid", "goodsname", "goodsid", "zip_title", "zip_content", "dep_id"};

    static void register(StubServer server) {
        server.on("get_LogisticsMaintenance_class", MaintainOps::sections);
        server.on("get_LogisticsMaintenance_list", MaintainOps::list);
        server.onPositional("add_LogisticsMaintenance", ADD_PARAMS, MaintainOps::add);
    }

    /** Every section, each with its admins as {userid, username}. */
    private static String sections(StubServer.Request req) {
        if (req.user() == null) {
            return Store.fail(UserOps.NO_SESSION);
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : req.store.list("maintain_sections")) {
            JsonObject section = e.getAsJsonObject();
            JsonObject tag = new JsonObject();
            tag.addProperty("id", section.get("id").getAsString());
            tag.addProperty("name", section.get("name").getAsString());
            JsonArray admins = new JsonArray();
            for (JsonElement id : section.getAsJsonArray("admins")) {
                JsonObject user = req.store.find("users", "user_id", id.getAsString());
                JsonObject admin = new JsonObject();
                admin.addProperty("userid", id.getAsString());
                admin.addProperty("username", user == null ? "" : user.get("name").getAsString());
                admins.add(admin);
            }
            tag.add("maintainAdmin", admins);
            out.add(tag);
        }
        JsonObject reply = Store.ok();
        reply.add("section", out);
        return reply.toString();
    }

    /** The caller's own requests, newest first, one page; pictures by name only. */
    private static String list(StubServer.Request req) {
        JsonObject user = req.user();
        if (user == null) {
            return Store.fail(UserOps.NO_SESSION);
        }
        String userId = user.get("user_id").getAsString();
        JsonArray mine = new JsonArray();
        JsonArray all = req.store.list("maintain_requests");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject r = all.get(i).getAsJsonObject();
            if (!userId.equals(r.get("user_id").getAsString())) {
                continue;
            }
            JsonObject row = r.deepCopy();
            JsonArray names = new JsonArray();
            for (JsonElement pic : r.getAsJsonArray("pics")) {
                names.add(pic.getAsJsonObject().get("name").getAsString());
            }
            row.add("pics", names);
            mine.add(row);
        }
        int size = req.getInt("size") > 0 ? req.getInt("size") : 10;
        JsonObject reply = Store.ok();
        reply.add("maintain", Store.page(mine, req.getInt("page"), size));
        return reply.toString();
    }

    /** Files a request for the caller, state 待处理, storing the pictures unzipped. */
    private static String add(StubServer.Request req) {
        JsonObject user = req.user();
        if (user == null) {
            return Store.fail(UserOps.NO_SESSION);
        }
        JsonObject section = req.store.find("maintain_sections", "id", req.get("dep_id"));
        if (section == null) {
            return Store.fail("请选择报修部门");
        }
        if (req.get("content").trim().isEmpty()) {
            return Store.fail("请输入维修备注");
        }
        JsonArray pics;
        try {
            pics = unzip(req.get("zip_content"));
        } catch (IOException | IllegalArgumentException e) {
            return Store.fail("图片上传失败");
        }
        JsonObject dealer = req.store.find("users", "user_id", req.get("deal_user"));
        JsonObject r = new JsonObject();
        r.addProperty("id", String.valueOf(req.store.nextId()));
        r.addProperty("user_id", user.get("user_id").getAsString());
        r.addProperty("username", req.get("username"));
        r.addProperty("dep_id", section.get("id").getAsString());
        r.addProperty("dep_name", section.get("name").getAsString());
        r.addProperty("deal_user", req.get("deal_user"));
        r.addProperty("deal_username", dealer == null ? "" : dealer.get("name").getAsString());
        r.addProperty("time", req.get("time"));
        r.addProperty("content", req.get("content"));
        r.addProperty("remark", req.get("remark"));
        r.addProperty("place", req.get("place"));
        r.addProperty("officeid", req.get("officeid"));
        r.addProperty("goodsname", req.get("goodsname"));
        r.addProperty("goodsid", req.get("goodsid"));
        r.addProperty("add_time", new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date()));
        r.addProperty("state", "待处理");
        r.add("pics", pics);
        req.store.list("maintain_requests").add(r);
        return Store.ok().toString();
    }

    /** Each file of the Base64 zip as {name, data (Base64 of its bytes)}; none for an empty text. */
    private static JsonArray unzip(String base64) throws IOException {
        JsonArray pics = new JsonArray();
        if (base64.trim().isEmpty()) {
            return pics;
        }
        byte[] zip = Base64.getMimeDecoder().decode(base64.trim());
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            byte[] buf = new byte[8192];
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                if (entry.isDirectory()) {
                    continue;
                }
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                for (int n; (n = in.read(buf)) > 0; ) {
                    bytes.write(buf, 0, n);
                }
                JsonObject pic = new JsonObject();
                pic.addProperty("name", entry.getName());
                pic.addProperty("data", Base64.getEncoder().encodeToString(bytes.toByteArray()));
                pics.add(pic);
            }
        }
        return pics;
    }
}
