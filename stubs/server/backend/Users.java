// Stand-in for the app's unserved backend: accounts, profile settings, sign-in and the ranks.
package backend;

import backend.HollowServer.Fail;
import backend.HollowServer.Req;
import backend.Store.User;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * user/* account and profile endpoints, app/feedback and rank/*. createUser(phone = device id,
 * pwd = push token) finds or makes the device's user. Experience and integral: sign-in +10 exp
 * (+15 on a streak, as MyFragment tells) and +2 integral; a secret +5 exp +3 integral; a comment
 * +2/+2; a like +1 integral; sharing +5 integral; forceChat costs 20 integral.
 */
class Users {

    private final HollowServer s;
    private final Store db;

    Users(HollowServer s) {
        this.s = s;
        this.db = s.store();
        s.on("user/createUser", this::createUser);
        s.on("user/registered", this::registered);
        s.on("user/login", this::login);
        s.on("user/resetPwd", this::resetPwd);
        s.on("user/otherLogin", this::otherLogin);
        s.on("user/bindPhone", this::bindPhone);
        s.on("user/bindAccount", this::bindAccount);
        s.on("user/getUserInfo", this::getUserInfo);
        s.on("user/shareSuccess", r -> reward(db.user(r, "uid"), 0, 5));
        s.on("user/editUserInfo", this::editUserInfo);
        s.on("user/updatePmStatus", r -> db.user(r, "uid").pmStatus = yes(r.s("sendStatus")));
        s.on("user/updateMatchStatus", r -> db.user(r, "uid").matchMe = yes(r.s("postMatch")));
        s.on("user/updateProfile", r -> db.user(r, "uid").profilePath = r.need("profile"));
        s.on("user/forceChat", this::forceChat);
        s.on("user/searchUser", this::searchUser);
        s.on("user/unlock", this::unlock);
        s.on("user/lockUser", this::lockUser);
        s.on("app/feedback", this::feedback);
        s.on("rank/sign", this::sign);
        s.on("rank/getUserRank2Exp", this::expRank);
        s.on("rank/getHotRank", this::hotRank);
        s.on("rank/getSignRank", this::signRank);
    }

    private static boolean yes(String v) {
        return "1".equals(v) || "true".equalsIgnoreCase(v);
    }

    private User newUser() {
        User u = new User();
        u.uid = db.id();
        u.nickName = "用户" + u.uid;
        db.users.put(u.uid, u);
        return u;
    }

    /** Admins named by backend.admins (or makeAdmin) get identity 2, those named by backend.superAdmins identity 4. */
    private void applyAdmin(User u) {
        List<String> superAdmins = Arrays.asList(System.getProperty("backend.superAdmins", "").split(","));
        boolean superAdmin = superAdmins.contains(u.uid) || superAdmins.contains(u.deviceId) || superAdmins.contains(u.phone);
        if (superAdmin || db.adminKeys.contains(u.uid) || db.adminKeys.contains(u.deviceId) || db.adminKeys.contains(u.phone)) {
            u.userIdentity = superAdmin ? 4 : 2;
            u.userLabel = "管理员";
        }
    }

    private void checkAllowed(User u) throws Fail {
        if (u.deviceId != null && db.bannedDevices.contains(u.deviceId)) {
            throw new Fail(108, "该设备已被封禁");
        }
        if (u.userStatus == Store.BANNED) {
            throw new Fail(108, "账号已被封禁");
        }
    }

    /** The user answered to its owner: with a fresh upload token. */
    JsonObject own(User u) {
        u.openAppTime = System.currentTimeMillis();
        JsonObject o = db.userJson(u);
        o.addProperty("qnUpToken", s.upload.token());
        return o;
    }

    private Object createUser(Req r) throws Fail {
        String device = r.need("phone");
        if (db.bannedDevices.contains(device)) {
            throw new Fail(108, "该设备已被封禁");
        }
        User u = db.userByDevice(device);
        if (u == null) {
            u = newUser();
            u.deviceId = device;
        }
        if (r.s("pwd") != null) {
            u.pushToken = r.s("pwd");
        }
        applyAdmin(u);
        checkAllowed(u);
        return own(u);
    }

    private User byPhone(String phone) {
        for (User u : db.users.values()) {
            if (phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    /** registered(phone, password, …, code): the device's user (code = device id) gets the phone. */
    private Object registered(Req r) throws Fail {
        String phone = r.need("phone");
        if (byPhone(phone) != null) {
            throw new Fail(114, "手机号已经存在");
        }
        User u = r.s("code") == null ? null : db.userByDevice(r.s("code"));
        if (u == null || u.phone != null) {
            u = newUser();
        }
        u.phone = phone;
        u.password = r.need("password");
        applyAdmin(u);
        return own(u);
    }

    private Object login(Req r) throws Fail {
        User u = byPhone(r.need("phone"));
        if (u == null || !r.need("password").equals(u.password)) {
            throw new Fail(102, "手机号或密码错误");
        }
        checkAllowed(u);
        return own(u);
    }

    private Object resetPwd(Req r) throws Fail {
        User u = byPhone(r.need("phone"));
        if (u == null) {
            throw new Fail(102, "该手机号未注册");
        }
        u.password = r.need("passwordNew");
        return null;
    }

    private static boolean weibo(String type) {
        return type != null && (type.toLowerCase().contains("wb") || type.toLowerCase().contains("weibo") || type.toLowerCase().contains("sina"));
    }

    private Object otherLogin(Req r) throws Fail {
        String openId = r.need("openId");
        boolean wb = weibo(r.s("type"));
        for (User u : db.users.values()) {
            if (openId.equals(wb ? u.uid2WB : u.uid2QQ)) {
                checkAllowed(u);
                return own(u);
            }
        }
        User u = newUser();
        if (wb) {
            u.uid2WB = openId;
        } else {
            u.uid2QQ = openId;
        }
        u.nickName = r.s("nick", u.nickName);
        u.headCover = r.s("avatarUrl", "");
        u.sex = r.s("gender");
        return own(u);
    }

    /** bindPhone(phone, openId, type): the user is whichever of openId/type is a uid, the other the password. */
    private Object bindPhone(Req r) throws Fail {
        String phone = r.need("phone");
        User u = db.anyUser(r, "type", "openId");
        if (u == null) {
            throw new Fail(102, "用户不存在");
        }
        User other = byPhone(phone);
        if (other != null && other != u) {
            throw new Fail(114, "手机号已经存在");
        }
        u.phone = phone;
        u.password = u.uid.equals(r.s("type")) ? r.s("openId") : r.s("type");
        return null;
    }

    /** bindAccount(phone, openId, type): phone is the uid (or a bound phone). */
    private Object bindAccount(Req r) throws Fail {
        User u = db.anyUser(r, "phone");
        if (u == null && r.s("phone") != null) {
            u = byPhone(r.s("phone"));
        }
        if (u == null) {
            throw new Fail(102, "用户不存在");
        }
        if (weibo(r.s("type"))) {
            u.uid2WB = r.need("openId");
        } else {
            u.uid2QQ = r.need("openId");
        }
        return null;
    }

    /** getUserInfo(uid, targetUid, noticeVersion, noticeType): noticeType may carry the push token. */
    private Object getUserInfo(Req r) throws Fail {
        User me = db.user(r, "uid");
        User target = db.anyUser(r, "targetUid");
        if (target != null && target != me) {
            return db.userJson(target);
        }
        String token = r.s("noticeType");
        if (token != null && s.push.known(token)) {
            me.pushToken = token;
        }
        return own(me);
    }

    private Object editUserInfo(Req r) throws Fail {
        User u = db.user(r, "uid");
        String nick = r.s("nickName");
        if (nick != null) {
            for (User other : db.users.values()) {
                if (other != u && nick.equals(other.nickName)) {
                    throw new Fail(111, "昵称已经存在");
                }
            }
            u.nickName = nick;
        }
        u.sex = r.s("sex", u.sex);
        u.headCover = r.s("files", u.headCover);
        u.signature = r.s("signature", u.signature);
        return own(u);
    }

    Object reward(User u, int exp, int integral) {
        u.exp += exp;
        u.integral += integral;
        return null;
    }

    private Object forceChat(Req r) throws Fail {
        User u = db.user(r, "uid");
        if (Store.muted(u)) {
            throw new Fail(20, "禁言中");
        }
        if (u.integral < 20) {
            throw new Fail(109, "积分不足，强撩需要20积分");
        }
        u.integral -= 20;
        return u.integral;
    }

    /** searchUser(uid, key, self_code): "1" exact uid or nickname, else nickname containing the key. */
    private Object searchUser(Req r) throws Fail {
        db.admin(r, "uid");
        String key = r.need("uidHash");
        boolean exact = "1".equals(r.s("self_code"));
        List<JsonObject> found = new ArrayList<>();
        for (User u : db.users.values()) {
            boolean hit = exact ? key.equals(u.uid) || key.equals(u.nickName)
                    : u.uid.contains(key) || u.nickName != null && u.nickName.contains(key);
            if (hit) {
                found.add(db.userJson(u));
            }
        }
        return Store.page(found, 1, 50);
    }

    /** unlock(uid = admin, pwd = the user to unlock), as UnlockFragment sends it. */
    private Object unlock(Req r) throws Fail {
        db.admin(r, "uid");
        User u = db.user(r, "pwd");
        setStatus(u, 0, 0);
        s.social.note(u, "system", "你的账号已解封", null);
        return null;
    }

    /** lockUser(uid = admin, reason = the user): mutes the user for 7 days. */
    private Object lockUser(Req r) throws Fail {
        db.admin(r, "uid");
        User u = db.user(r, "reason");
        setStatus(u, Store.MUTED, 7);
        return db.userJson(u);
    }

    /** Sets the user's status (0 normal, 4 muted for days, 5 banned) and pushes "banned". */
    void setStatus(User u, int status, int days) {
        if (status != 0 && status != u.userStatus) {
            u.bannedNums = String.valueOf(Integer.parseInt(u.bannedNums) + 1);
        }
        u.userStatus = status;
        u.unlockTime = status == Store.MUTED ? System.currentTimeMillis() + days * Store.DAY : 0;
        s.push.send(u, "banned", "账号状态变更", String.valueOf(status));
    }

    private Object feedback(Req r) throws Fail {
        db.feedback.add(new String[]{db.user(r, "uid").uid, r.need("content"), Store.now()});
        return null;
    }

    // ---------------------------------------------------------------- sign-in and ranks

    private JsonObject rank(User u, String type) {
        JsonObject o = new JsonObject();
        o.addProperty("id", Long.parseLong(u.uid));
        o.add("user", db.userJson(u));
        long week = System.currentTimeMillis() - 7 * Store.DAY;
        o.addProperty("weekHot", hot(u, week, Long.MAX_VALUE));
        o.addProperty("lastWeekHot", hot(u, week, Long.MAX_VALUE));
        o.addProperty("signDays", streak(u));
        o.addProperty("allSignDays", u.allSignDays);
        o.addProperty("signTime", u.signTime);
        o.addProperty("type", type);
        return o;
    }

    private int streak(User u) {
        return u.signTime >= Store.startOfToday() - Store.DAY ? u.signDays : 0;
    }

    /** Heat of a user's secrets in [from, to): a post 5, a like 1, someone else's comment 2. */
    private int hot(User u, long from, long to) {
        int heat = 0;
        for (Store.Secret sc : db.secrets.values()) {
            long t = Long.parseLong(sc.createTime);
            if (sc.uid.equals(u.uid) && t >= from && t < to) {
                heat += 5;
            }
        }
        for (Store.Like l : db.likes) {
            Store.Secret sc = db.secrets.get(l.secretId);
            if (sc != null && sc.uid.equals(u.uid) && l.time >= from && l.time < to) {
                heat++;
            }
        }
        for (Store.Comment c : db.comments.values()) {
            Store.Secret sc = db.secrets.get(c.secretId);
            long t = Long.parseLong(c.createTime);
            if (sc != null && sc.uid.equals(u.uid) && !c.sid.equals(u.uid) && t >= from && t < to) {
                heat += 2;
            }
        }
        return heat;
    }

    /** rank/sign: once a day; a second sign the same day answers signDays -1. */
    private Object sign(Req r) throws Fail {
        User u = db.user(r, "uid");
        long today = Store.startOfToday();
        if (u.signTime >= today) {
            JsonObject o = rank(u, "sign");
            o.addProperty("signDays", -1);
            return o;
        }
        u.signDays = u.signTime >= today - Store.DAY ? u.signDays + 1 : 1;
        u.allSignDays++;
        u.signTime = System.currentTimeMillis();
        reward(u, u.signDays > 1 ? 15 : 10, 2);
        return rank(u, "sign");
    }

    /** The first 50; a rank nobody is on yet answers an empty list (the rank pages show it as content). */
    private static List<JsonObject> top(List<JsonObject> out) {
        return new ArrayList<>(out.subList(0, Math.min(50, out.size())));
    }

    private Object expRank(Req r) throws Fail {
        List<User> list = new ArrayList<>(db.users.values());
        list.removeIf(u -> u.exp <= 0);
        list.sort(Comparator.comparingInt((User u) -> u.exp).reversed());
        List<JsonObject> out = new ArrayList<>();
        for (User u : list) {
            out.add(db.userJson(u));
        }
        return top(out);
    }

    private Object hotRank(Req r) throws Fail {
        List<JsonObject> out = new ArrayList<>();
        for (User u : db.users.values()) {
            JsonObject o = rank(u, "hot");
            if (o.get("weekHot").getAsInt() > 0 || o.get("lastWeekHot").getAsInt() > 0) {
                out.add(o);
            }
        }
        out.sort(Comparator.comparingInt((JsonObject o) -> o.get("lastWeekHot").getAsInt()).reversed());
        return top(out);
    }

    /** getSignRank(uid): the app sends the rank type here, "continuous" or "allSign". */
    private Object signRank(Req r) throws Fail {
        String type = r.s("uid", "continuous");
        String key = "continuous".equals(type) ? "signDays" : "allSignDays";
        List<JsonObject> out = new ArrayList<>();
        for (User u : db.users.values()) {
            JsonObject o = rank(u, type);
            if (o.get(key).getAsInt() > 0) {
                out.add(o);
            }
        }
        out.sort(Comparator.comparingInt((JsonObject o) -> o.get(key).getAsInt()).reversed());
        return top(out);
    }
}
