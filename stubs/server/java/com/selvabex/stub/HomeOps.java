package com.selvabex.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Iterator;

/**
 * Personal-centre operations: the account pick after a shared login, logout, phone number,
 * password change and reset, and the head picture. Codes sent "by SMS" are generated here and
 * kept in the store (collections reset_codes and phone_codes) until used.
 */
class HomeOps {
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(StubServer server) {
        server.on("user_duplication", HomeOps::duplication);
        server.on("logout", HomeOps::logout);
        server.on("get_Mobile", HomeOps::getMobile);
        server.on("get_phone_code", HomeOps::phoneCode);
        server.on("set_Mobile", HomeOps::setMobile);
        server.on("resetpassword", HomeOps::alterPassword);
        server.on("reset_password_vcode", HomeOps::resetCode);
        server.on("reset_password_password", HomeOps::resetPassword);
        server.on("addphoto", HomeOps::addPhoto);
    }

    /** The teacher account code (its user_id) among those sharing username and password. */
    static String duplication(StubServer.Request r) {
        JsonObject user = r.store.find("users", "user_id", r.get("code"));
        if (user == null || !"tea".equals(UserOps.str(user, "user_type"))
                || !UserOps.str(user, "username").equals(r.get("username"))
                || !UserOps.str(user, "password").equals(r.get("password"))) {
            return Store.fail("用户名或密码错误");
        }
        return UserOps.session(r, user);
    }

    /** Ends the session and forgets the device's push registration (apikey). */
    static String logout(StubServer.Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Store.fail(UserOps.NO_SESSION);
        }
        r.store.closeSession(r.get("session_key"));
        remove(r.store, "push_devices", "appid", r.get("apikey"));
        return Store.ok().toString();
    }

    static String getMobile(StubServer.Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Store.fail(UserOps.NO_SESSION);
        }
        JsonObject o = Store.ok();
        o.addProperty("mobile", UserOps.str(user, "phone"));
        return o.toString();
    }

    /** {"result":"true","vcode":code}: a new 4-digit code for the user, kept until set_Mobile. */
    static String phoneCode(StubServer.Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Store.fail(UserOps.NO_SESSION);
        }
        return code(r.store, "phone_codes", user, 4).toString();
    }

    /** Needs a code issued by get_phone_code; no must be 11 digits. */
    static String setMobile(StubServer.Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Store.fail(UserOps.NO_SESSION);
        }
        if (!r.get("no").matches("1\\d{10}")) {
            return Store.fail("手机号码格式不正确");
        }
        if (!remove(r.store, "phone_codes", "user_id", UserOps.str(user, "user_id"))) {
            return Store.fail("请先获取验证码");
        }
        user.addProperty("phone", r.get("no"));
        return Store.ok().toString();
    }

    static String alterPassword(StubServer.Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Store.fail(UserOps.NO_SESSION);
        }
        if (!UserOps.str(user, "password").equals(r.get("oldpassword"))) {
            return Store.fail("原密码错误");
        }
        if (r.get("newpassword").isEmpty()) {
            return Store.fail("新密码不能为空");
        }
        user.addProperty("password", r.get("newpassword"));
        return Store.ok().toString();
    }

    /** {"result":"true","userid":id,"vcode":code} for the account of this phone and user type. */
    static String resetCode(StubServer.Request r) {
        JsonObject user = null;
        for (JsonElement e : r.store.list("users")) {
            JsonObject u = e.getAsJsonObject();
            if (!r.get("phone").isEmpty() && r.get("phone").equals(UserOps.str(u, "phone"))
                    && r.get("usertype").equals(UserOps.str(u, "user_type"))) {
                user = u;
            }
        }
        if (user == null) {
            return Store.fail("该手机号码未绑定账号");
        }
        JsonObject o = code(r.store, "reset_codes", user, 6);
        o.addProperty("userid", UserOps.str(user, "user_id"));
        return o.toString();
    }

    /** Sets the password of an account that has an unused reset code. */
    static String resetPassword(StubServer.Request r) {
        JsonObject user = r.store.find("users", "user_id", r.get("userid"));
        if (user == null || !remove(r.store, "reset_codes", "user_id", r.get("userid"))) {
            return Store.fail("请先获取验证码");
        }
        if (r.get("password").isEmpty()) {
            return Store.fail("新密码不能为空");
        }
        user.addProperty("password", r.get("password"));
        return Store.ok().toString();
    }

    /** Keeps the Base64 picture and makes it the user's head_pic: {"result":"true","headpic":url}. */
    static String addPhoto(StubServer.Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Store.fail(UserOps.NO_SESSION);
        }
        String name = "head" + r.store.nextId() + "_" + r.get("filename");
        String refusal = UserOps.keepImage(r.store, name, r.get("fileContext"));
        if (refusal != null) {
            return Store.fail(refusal);
        }
        String url = r.store.address("/upload/" + name);
        user.addProperty("head_pic", url);
        JsonObject o = Store.ok();
        o.addProperty("headpic", url);
        return o.toString();
    }

    /** A new code of this many digits for the user in the collection (replacing an older one). */
    private static JsonObject code(Store store, String collection, JsonObject user, int digits) {
        String id = UserOps.str(user, "user_id");
        remove(store, collection, "user_id", id);
        String code = String.valueOf((int) Math.pow(10, digits - 1) + RANDOM.nextInt(9 * (int) Math.pow(10, digits - 1)));
        JsonObject item = new JsonObject();
        item.addProperty("user_id", id);
        item.addProperty("code", code);
        store.list(collection).add(item);
        JsonObject o = Store.ok();
        o.addProperty("vcode", code);
        return o;
    }

    /** Removes the collection's items whose field equals value; true when one was there. */
    private static boolean remove(Store store, String collection, String field, String value) {
        boolean found = false;
        for (Iterator<JsonElement> it = store.list(collection).iterator(); it.hasNext(); ) {
            if (value.equals(UserOps.str(it.next().getAsJsonObject(), field))) {
                it.remove();
                found = true;
            }
        }
        return found;
    }
}
