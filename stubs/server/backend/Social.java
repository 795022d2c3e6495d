// Stand-in for the app's unserved backend: follows, the black list, reports with their review, and system notifications.
package backend;

import backend.HollowServer.Fail;
import backend.HollowServer.Req;
import backend.Store.Comment;
import backend.Store.Report;
import backend.Store.Secret;
import backend.Store.SysNote;
import backend.Store.User;
import backend.Store.UserReport;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Follow and black-list endpoints, report/* and msg/getSystemNotifications. Report review
 * (actionReport with reportType/result, ReportType codes): 1 pass, 2 ignore, 3 mute the reported
 * user for 7 days, 4 delete the content, 5 ban the user and the device; every code but 2 counts
 * one more report against the user. User reports: state 1 passes (clears the reported profile
 * part), 0 refuses. Review endpoints need an admin (userIdentity 2 or 4).
 */
class Social {

    private final HollowServer s;
    private final Store db;

    Social(HollowServer s) {
        this.s = s;
        this.db = s.store();
        s.on("user/follow", this::follow);
        s.on("user/cancelFollow", this::cancelFollow);
        s.on("user/getFollowAndFansNum", this::counts);
        s.on("user/userFollowList", r -> people(r, true));
        s.on("user/userFansList", r -> people(r, false));
        s.on("user/getOtherUserInfo", this::otherUser);
        s.on("black/addBlackList", r -> black(r, true));
        s.on("black/cancelBlackList", r -> black(r, false));
        s.on("black/getBlackList", this::blackList);
        s.on("black/unblock", r -> db.user(r, "targetUid").reportNum = 0);
        s.on("report/report", this::report);
        s.on("report/reportUser", this::reportUser);
        s.on("report/getReportInfo", this::reports);
        s.on("report/getUserReport", this::userReports);
        s.on("report/actionReport", this::action);
        s.on("msg/getSystemNotifications", this::notes);
    }

    /** Keeps a system notification for the user and pushes "system". */
    void note(User to, String type, String content, String extra) {
        SysNote n = new SysNote();
        n.id = db.id();
        n.type = type;
        n.pushContent = content;
        n.extra = extra;
        n.to = to.uid;
        db.sysNotes.add(n);
        s.push.send(to, "system", "系统通知", content);
    }

    private Map<String, Long> following(String uid) {
        return db.follows.computeIfAbsent(uid, k -> new LinkedHashMap<>());
    }

    private Object follow(Req r) throws Fail {
        User me = db.user(r, "uid");
        User to = db.user(r, "followedId");
        if (me == to) {
            throw new Fail(109, "不能关注自己");
        }
        if (!following(me.uid).containsKey(to.uid)) {
            following(me.uid).put(to.uid, System.currentTimeMillis());
            s.push.send(to, "follow", "新的关注", me.nickName + " 关注了你");
        }
        return null;
    }

    /** Ends uid's follow of followedId (FollowPage removes a fan with the fan as uid and itself as followedId). */
    private Object cancelFollow(Req r) throws Fail {
        following(db.user(r, "uid").uid).remove(db.user(r, "followedId").uid);
        return null;
    }

    private Object counts(Req r) throws Fail {
        User u = db.user(r, "uid");
        JsonObject o = new JsonObject();
        o.addProperty("userCount", following(u.uid).size());
        o.addProperty("coverUserCount", fans(u.uid).size());
        return o;
    }

    private List<String> fans(String uid) {
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, Map<String, Long>> e : db.follows.entrySet()) {
            if (e.getValue().containsKey(uid)) {
                out.add(e.getKey());
            }
        }
        out.sort((x, y) -> Long.compare(db.follows.get(y).get(uid), db.follows.get(x).get(uid)));
        return out;
    }

    private Object people(Req r, boolean followed) throws Fail {
        User u = db.user(r, "uid");
        List<String> ids = followed ? Store.reversed(following(u.uid).keySet()) : fans(u.uid);
        List<JsonObject> out = new ArrayList<>();
        for (String id : ids) {
            out.add(db.userJson(db.users.get(id)));
        }
        return Store.page(out, r.i("pages", 1), r.i("size", 20));
    }

    private Object otherUser(Req r) throws Fail {
        User me = db.anyUser(r, "userId");
        User other = db.user(r, "targetUid");
        JsonObject o = new JsonObject();
        o.add("userEntity", db.userJson(other));
        o.addProperty("follow", me != null && db.follows(me.uid, other.uid));
        return o;
    }

    /** add/cancelBlackList(uid, targetUid, reportId): the other user is whichever of targetUid/reportId is a uid. */
    private Object black(Req r, boolean add) throws Fail {
        User me = db.user(r, "uid");
        User other = null;
        for (String p : new String[]{"targetUid", "reportId"}) {
            User u = db.anyUser(r, p);
            other = other == null && u != null && u != me ? u : other;
        }
        if (other == null) {
            throw new Fail(102, "用户不存在");
        }
        Map<String, Long> mine = db.blacks.computeIfAbsent(me.uid, k -> new LinkedHashMap<>());
        if (add) {
            mine.putIfAbsent(other.uid, System.currentTimeMillis());
        } else {
            mine.remove(other.uid);
        }
        return null;
    }

    /** entity/BlackEntity: blackUid (for cancelling), blackNickname, createTime. */
    private Object blackList(Req r) throws Fail {
        User me = db.user(r, "uid");
        List<JsonObject> out = new ArrayList<>();
        Map<String, Long> mine = db.blacks.getOrDefault(me.uid, new LinkedHashMap<>());
        for (String id : Store.reversed(mine.keySet())) {
            JsonObject o = new JsonObject();
            o.addProperty("blackUid", id);
            o.addProperty("blackNickname", db.users.get(id).nickName);
            o.addProperty("createTime", String.valueOf(mine.get(id)));
            out.add(o);
        }
        return Store.page(out, r.i("page", 1), r.i("size", 20));
    }

    /**
     * report(uid, reportedId, postType, postId, commentId, content, files, status). The app's screens
     * send the pictures in postId, the reason in commentId, the secret id in files and a comment id
     * in status; each value is placed by what it is.
     */
    private Object report(Req r) throws Fail {
        User me = db.user(r, "uid");
        User reported = db.user(r, "reportedId");
        Report rep = new Report();
        for (String p : new String[]{"postId", "files"}) {
            String v = r.s(p);
            if (v != null && db.secrets.containsKey(v)) {
                rep.secretId = rep.secretId == null ? v : rep.secretId;
            } else if (v != null) {
                rep.picUrl = rep.picUrl == null ? v : rep.picUrl;
            }
        }
        for (String p : new String[]{"commentId", "status"}) {
            String v = r.s(p);
            if (v != null && db.comments.containsKey(v)) {
                rep.commentId = v;
            } else if (v != null && rep.reason == null) {
                rep.reason = v;
            }
        }
        for (Report old : db.reports.values()) {
            if (old.state.equals("0") && old.reporter.equals(me.uid) && old.reported.equals(reported.uid)
                    && String.valueOf(old.secretId).equals(String.valueOf(rep.secretId))
                    && String.valueOf(old.commentId).equals(String.valueOf(rep.commentId))) {
                return null;
            }
        }
        rep.id = db.id();
        rep.reportType = String.valueOf(r.i("postType", 1));
        rep.reason = rep.reason == null ? "其他行为" : rep.reason;
        rep.content = r.s("content", "");
        rep.reporter = me.uid;
        rep.reported = reported.uid;
        db.reports.put(rep.id, rep);
        return null;
    }

    private Object reportUser(Req r) throws Fail {
        User me = db.user(r, "uid");
        User reported = db.user(r, "reportUid");
        String reason = r.s("reason", "用户信息违规");
        for (UserReport old : db.userReports.values()) {
            if (old.state.isEmpty() && old.reporter.equals(me.uid) && old.reported.equals(reported.uid) && old.reason.equals(reason)) {
                return null;
            }
        }
        UserReport ur = new UserReport();
        ur.id = Long.parseLong(db.id());
        ur.reason = reason;
        ur.reporter = me.uid;
        ur.reported = reported.uid;
        db.userReports.put(ur.id, ur);
        return null;
    }

    private Object reports(Req r) throws Fail {
        db.admin(r, "uid");
        List<JsonObject> out = new ArrayList<>();
        for (Report rep : Store.reversed(db.reports.values())) {
            if (rep.state.equals("0")) {
                JsonObject o = HollowServer.GSON.toJsonTree(rep).getAsJsonObject();
                o.add("coveReportUid", db.userJson(db.users.get(rep.reported)));
                out.add(o);
            }
        }
        return Store.page(out, r.i("page", 1), r.i("size", 20));
    }

    private Object userReports(Req r) throws Fail {
        db.admin(r, "uid");
        List<JsonObject> out = new ArrayList<>();
        for (UserReport ur : Store.reversed(db.userReports.values())) {
            if (ur.state.isEmpty()) {
                JsonObject o = HollowServer.GSON.toJsonTree(ur).getAsJsonObject();
                o.add("passiveUser", db.userJson(db.users.get(ur.reported)));
                out.add(o);
            }
        }
        return Store.page(out, r.i("page", 1), r.i("size", 20));
    }

    /**
     * actionReport(uid, reportType, reportId, result) on a report — the review screens send the
     * reported uid, the action code and the report id in these three, so the report and the code
     * are found among them — or actionReport(uid, reportId, state) on a user report.
     */
    private Object action(Req r) throws Fail {
        db.admin(r, "uid");
        if (r.s("result") == null && r.s("reportType") == null) {
            return userAction(r);
        }
        Report rep = null;
        String code = null;
        for (String p : new String[]{"result", "reportId", "reportType"}) {
            String v = r.s(p, "");
            rep = rep == null ? db.reports.get(v) : rep;
            code = code == null && v.matches("[1-5]") ? v : code;
        }
        if (rep == null) {
            throw new Fail(100, "举报不存在");
        }
        if (code == null) {
            throw new Fail(104, "处理结果为 1 至 5");
        }
        User reported = db.users.get(rep.reported);
        rep.state = code;
        if (!code.equals("2")) {
            reported.reportNum++;
        }
        if (code.equals("4") || code.equals("5")) {
            Comment c = rep.commentId == null ? null : db.comments.get(rep.commentId);
            Secret sc = rep.secretId == null ? null : db.secrets.get(rep.secretId);
            if (c != null) {
                c.deleteStatus = true;
                db.secrets.get(c.secretId).commentNum = Math.max(0, db.secrets.get(c.secretId).commentNum - 1);
            } else if (sc != null) {
                sc.delete = true;
            }
            note(reported, "system", "你发布的内容因「" + rep.reason + "」被删除", rep.secretId);
        }
        if (code.equals("3")) {
            s.users.setStatus(reported, Store.MUTED, 7);
            note(reported, "system", "你因「" + rep.reason + "」被禁言 7 天", null);
        } else if (code.equals("5")) {
            s.users.setStatus(reported, Store.BANNED, 0);
            if (reported.deviceId != null) {
                db.bannedDevices.add(reported.deviceId);
            }
        }
        note(db.users.get(rep.reporter), "system", code.equals("2") ? "你的举报未被采纳" : "你的举报已处理，感谢你的反馈", rep.secretId);
        return null;
    }

    private Object userAction(Req r) throws Fail {
        UserReport ur = db.userReports.get(r.id("reportId"));
        if (ur == null) {
            throw new Fail(100, "举报不存在");
        }
        ur.state = r.s("state", "0");
        User reported = db.users.get(ur.reported);
        if (ur.state.equals("1")) {
            reported.reportNum++;
            if (ur.reason.contains("背景图")) {
                reported.profilePath = "";
            } else {
                reported.headCover = "";
                reported.nickName = "用户" + reported.uid;
                reported.signature = "";
            }
            note(reported, "system", "你的资料因「" + ur.reason + "」被重置", null);
        }
        note(db.users.get(ur.reporter), "system", ur.state.equals("1") ? "你的举报已处理，感谢你的反馈" : "你的举报未被采纳", null);
        return null;
    }

    /** entity/SystemNotification, newest first. */
    private Object notes(Req r) throws Fail {
        User me = db.user(r, "uid");
        List<JsonObject> out = new ArrayList<>();
        for (SysNote n : Store.reversed(db.sysNotes)) {
            if (n.to.equals(me.uid)) {
                JsonObject o = HollowServer.GSON.toJsonTree(n).getAsJsonObject();
                o.add("pushToUser", db.userJson(me));
                out.add(o);
            }
        }
        return Store.page(out, r.i("page", 1), r.i("size", 20));
    }
}
