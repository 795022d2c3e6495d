// Stand-in for the app's unserved backend: secrets, likes, comments and @-notices.
package backend;

import backend.HollowServer.Fail;
import backend.HollowServer.Req;
import backend.Store.Comment;
import backend.Store.Like;
import backend.Store.Notice;
import backend.Store.Secret;
import backend.Store.User;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * secret/*, comment/*, msg/getMsgLike and msg/getNotice. isSecrecy: "0" anonymous (the author is
 * shown masked), "1" public, "2" diary (only the author sees it). Where the app's screens pass a
 * secret id and a uid in each other's place (likeSecret, getSecret, delMySecret, getListComment,
 * getListSecret), the two are told apart by looking them up.
 */
class Secrets {

    private final HollowServer s;
    private final Store db;

    Secrets(HollowServer s) {
        this.s = s;
        this.db = s.store();
        s.on("secret/sendSecrets", this::send);
        s.on("secret/getListSecret", this::list);
        s.on("secret/likeSecret", this::like);
        s.on("secret/getSecret", this::get);
        s.on("secret/delMySecret", this::delete);
        s.on("secret/getMySecret", r -> mine(r, sc -> true));
        s.on("secret/getMyDiary", r -> mine(r, sc -> "2".equals(sc.isSecrecy)));
        s.on("secret/getJoinSecret", this::joined);
        s.on("secret/getFollowSecretList", this::ofUser);
        s.on("secret/getSecret2Topic", this::ofTopic);
        s.on("comment/sendComment", this::comment);
        s.on("comment/getListComment", this::comments);
        s.on("comment/getReplayComment", r -> replies(r, true));
        s.on("comment/getMyComment", r -> replies(r, false));
        s.on("comment/delComment", this::deleteComment);
        s.on("msg/getMsgLike", this::likes);
        s.on("msg/getNotice", this::notices);
    }

    // ---------------------------------------------------------------- views

    /** entity/SecretEntity as the viewer sees it. */
    JsonObject secretJson(Secret sc, String viewer) {
        JsonObject o = HollowServer.GSON.toJsonTree(sc).getAsJsonObject();
        User author = db.users.get(sc.uid);
        JsonObject info = "0".equals(sc.isSecrecy) ? db.maskedUserJson(author) : db.userJson(author);
        o.add("userInfo", info);
        o.add("uNickName", info.get("nickName"));
        o.addProperty("usex", info.has("sex") ? info.get("sex").getAsString() : "");
        o.add("headCover", info.get("headCover"));
        boolean love = false;
        for (Like l : db.likes) {
            love |= l.secretId.equals(sc.scId) && l.uid.equals(viewer);
        }
        boolean commented = false;
        for (Comment c : db.comments.values()) {
            commented |= c.secretId.equals(sc.scId) && c.sid.equals(viewer) && !c.deleteStatus;
        }
        o.addProperty("love", love ? "1" : "0");
        o.addProperty("isComment", commented ? "1" : "0");
        return o;
    }

    /** Shown in public lists: not deleted, not a diary, no black list between viewer and author. */
    boolean visible(Secret sc, String viewer) {
        return !sc.removed && !sc.delete && !"2".equals(sc.isSecrecy) && !db.blocked(viewer, sc.uid);
    }

    private List<JsonObject> views(List<Secret> list, String viewer) {
        List<JsonObject> out = new ArrayList<>();
        for (Secret sc : list) {
            out.add(secretJson(sc, viewer));
        }
        return out;
    }

    private List<Secret> newest(Predicate<Secret> filter) {
        List<Secret> out = new ArrayList<>();
        for (Secret sc : Store.reversed(db.secrets.values())) {
            if (filter.test(sc)) {
                out.add(sc);
            }
        }
        return out;
    }

    /** The first of the parameters whose value is a secret id. */
    private Secret anySecret(Req r, String... params) throws Fail {
        for (String p : params) {
            Secret sc = r.s(p) == null ? null : db.secrets.get(r.s(p));
            if (sc != null) {
                return sc;
            }
        }
        throw new Fail(100, "秘密不存在");
    }

    private User anyUser(Req r, String... params) throws Fail {
        User u = db.anyUser(r, params);
        if (u == null) {
            throw new Fail(102, "用户不存在");
        }
        return u;
    }

    // ---------------------------------------------------------------- secrets

    private Object send(Req r) throws Fail {
        User u = db.user(r, "uid");
        if (Store.muted(u)) {
            throw new Fail(20, "禁言中，暂时不能发布");
        }
        String content = r.s("content", "");
        if (content.trim().isEmpty() && r.s("filePaths") == null) {
            throw new Fail(101, "内容不能为空");
        }
        Secret sc = new Secret();
        sc.autoId = ++db.autoIds;
        sc.scId = db.id();
        sc.uid = u.uid;
        sc.content = content;
        sc.pic = r.s("filePaths");
        sc.type = r.s("type", "common_secret");
        sc.city = r.s("city");
        sc.cityCode = r.s("cityCode");
        sc.audioSecond = r.s("audioSecond", "0");
        sc.pmStatus = r.s("pmStatus", u.pmStatus ? "1" : "0");
        sc.isSecrecy = r.s("isSecrecy", "1");
        sc.topicInfo = r.s("topic");
        sc.findPeople = r.s("people");
        for (JsonObject t : spans(sc.topicInfo)) {
            Store.Topic topic = s.topics.find(str(t, "id"), str(t, "name"));
            if (topic != null && !sc.topicIds.contains(topic.id)) {
                sc.topicIds.add(topic.id);
            }
        }
        db.secrets.put(sc.scId, sc);
        s.topics.heat(sc, 5);
        s.users.reward(u, 5, 3);
        for (JsonObject p : spans(sc.findPeople)) {
            User named = db.users.get(str(p, "id"));
            if (named != null && named != u && !"topic".equals(str(p, "type"))) {
                notice(sc, u, named);
            }
        }
        return secretJson(sc, u.uid);
    }

    private void notice(Secret sc, User from, User to) {
        boolean anon = "0".equals(sc.isSecrecy);
        Notice n = new Notice();
        n.id = Long.parseLong(db.id());
        n.noticeContent = sc.content;
        n.noticeUserId = to.uid;
        n.sendNoticeUserId = from.uid;
        n.sendNoticeUserName = anon ? "匿名用户" : from.nickName;
        n.sendNoticeUserHeader = anon ? "" : from.headCover;
        n.sendNoticeUserSex = anon ? "保密" : from.sex;
        n.secretId = sc.scId;
        db.notices.add(n);
        s.push.send(to, "find", "有人提到了你", n.sendNoticeUserName + " 在秘密中提到了你", "secretId", sc.scId);
    }

    /** A SpannableEntity JSON array (topics or people) as objects; a bare id or name counts as one. */
    private static List<JsonObject> spans(String json) {
        List<JsonObject> out = new ArrayList<>();
        if (json == null) {
            return out;
        }
        JsonElement e;
        try {
            e = new JsonParser().parse(json);
        } catch (RuntimeException notJson) {
            e = new com.google.gson.JsonPrimitive(json);
        }
        if (e.isJsonArray()) {
            for (JsonElement one : e.getAsJsonArray()) {
                if (one.isJsonObject()) {
                    out.add(one.getAsJsonObject());
                }
            }
        } else if (e.isJsonObject()) {
            out.add(e.getAsJsonObject());
        } else if (e.isJsonPrimitive()) {
            JsonObject one = new JsonObject();
            one.addProperty("id", e.getAsString());
            one.addProperty("name", e.getAsString());
            out.add(one);
        }
        return out;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    /**
     * getListSecret(uid, identification, page, size, position, postType): one of uid/identification
     * is the viewer, the other the list type (the app sends the type as uid). position "1.0" leaves
     * out audio secrets; postType is the autoId of the last item shown, so a later page of a
     * newest-first list continues below it.
     */
    private Object list(Req r) throws Fail {
        User viewer = db.anyUser(r, "identification", "uid");
        String v = viewer == null ? null : viewer.uid;
        String type = "complex";
        for (String p : new String[]{"uid", "identification"}) {
            if (r.s(p) != null && !db.users.containsKey(r.s(p))) {
                type = r.s(p);
                break;
            }
        }
        boolean audio = !"1.0".equals(r.s("position"));
        int page = r.i("page", 1);
        int after = page > 1 ? r.i("postType", 0) : 0;
        Predicate<Secret> base = sc -> visible(sc, v) && (audio || !"audio_secret".equals(sc.type))
                && (after <= 0 || sc.autoId < after);
        List<Secret> list;
        switch (type) {
            case "hot":
                list = newest(sc -> visible(sc, v) && (audio || !"audio_secret".equals(sc.type)));
                list.sort(Comparator.comparingInt((Secret sc) -> sc.likeNum * 2 + sc.commentNum * 3 + sc.lookNum).reversed());
                return views(Store.page(list, page, r.i("size", 20)), v);
            case "secret":
                list = newest(base.and(sc -> "0".equals(sc.isSecrecy)));
                break;
            case "topic":
                list = newest(base.and(sc -> !sc.topicIds.isEmpty()));
                break;
            case "follow":
            case "follow_list":
                list = newest(base.and(sc -> db.follows(v, sc.uid) && !"0".equals(sc.isSecrecy)));
                break;
            case "before_miss":
                list = newest(base.and(sc -> !sc.uid.equals(v) && !sc.lookers.containsKey(v)));
                break;
            default:
                list = newest(base);
        }
        return views(Store.page(list, after > 0 ? 1 : page, r.i("size", 20)), v);
    }

    private Object like(Req r) throws Fail {
        User u = anyUser(r, "uid", "postId");
        Secret sc = anySecret(r, "postId", "uid");
        if (sc.removed || sc.delete) {
            throw new Fail(113, "该秘密已被删除");
        }
        boolean unliked = false;
        for (Iterator<Like> it = db.likes.iterator(); it.hasNext(); ) {
            Like l = it.next();
            if (l.secretId.equals(sc.scId) && l.uid.equals(u.uid)) {
                it.remove();
                unliked = true;
            }
        }
        if (unliked) {
            sc.likeNum = Math.max(0, sc.likeNum - 1);
        } else {
            db.likes.add(new Like(sc.scId, u.uid));
            sc.likeNum++;
            s.users.reward(u, 0, 1);
            s.topics.heat(sc, 1);
            User author = db.users.get(sc.uid);
            if (author != u) {
                s.push.send(author, "like", "收到一个赞", u.nickName + " 赞了你的秘密", "secretId", sc.scId);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("love", unliked ? "0" : "1");
        o.addProperty("likeNum", sc.likeNum);
        return o;
    }

    /** getSecret(uid, postId): a secret an admin deleted comes back marked deleted. */
    private Object get(Req r) throws Fail {
        Secret sc = anySecret(r, "postId", "uid");
        User viewer = db.anyUser(r, "uid", "postId");
        String v = viewer == null ? null : viewer.uid;
        if (sc.removed) {
            throw new Fail(113, "该秘密已被删除");
        }
        if ("2".equals(sc.isSecrecy) && !sc.uid.equals(v)) {
            throw new Fail(20, "这是别人的日记");
        }
        return secretJson(sc, v);
    }

    private Object delete(Req r) throws Fail {
        User u = anyUser(r, "uid", "postId");
        Secret sc = anySecret(r, "postId", "uid");
        if (!sc.uid.equals(u.uid) && !db.isAdmin(u)) {
            throw new Fail(20, "只能删除自己的秘密");
        }
        sc.removed = true;
        return null;
    }

    private Object mine(Req r, Predicate<Secret> filter) throws Fail {
        User u = db.user(r, "uid");
        return views(Store.page(newest(sc -> sc.uid.equals(u.uid) && !sc.removed && filter.test(sc)),
                r.i("page", 1), r.i("size", 20)), u.uid);
    }

    /** getJoinSecret(uid, targetUid): "look" the secrets the user viewed, else those commented on. */
    private Object joined(Req r) throws Fail {
        User u = db.user(r, "uid");
        Map<Secret, Long> when = new LinkedHashMap<>();
        if ("look".equals(r.s("targetUid"))) {
            for (Secret sc : db.secrets.values()) {
                if (sc.lookers.containsKey(u.uid)) {
                    when.put(sc, sc.lookers.get(u.uid));
                }
            }
        } else {
            for (Comment c : db.comments.values()) {
                if (c.sid.equals(u.uid) && !c.deleteStatus) {
                    when.put(db.secrets.get(c.secretId), Long.parseLong(c.createTime));
                }
            }
        }
        List<Secret> list = new ArrayList<>(when.keySet());
        list.removeIf(sc -> !sc.uid.equals(u.uid) && !visible(sc, u.uid) || sc.removed);
        list.sort(Comparator.comparingLong((Secret sc) -> when.get(sc)).reversed());
        return views(Store.page(list, r.i("page", 1), r.i("size", 20)), u.uid);
    }

    /** getFollowSecretList(uid, identification): the public secrets of the user identification names. */
    private Object ofUser(Req r) throws Fail {
        User viewer = db.user(r, "uid");
        User owner = db.anyUser(r, "identification");
        User o = owner == null ? viewer : owner;
        boolean self = o == viewer;
        return views(Store.page(newest(sc -> sc.uid.equals(o.uid) && !sc.removed
                && (self ? !"2".equals(sc.isSecrecy) : "1".equals(sc.isSecrecy) && visible(sc, viewer.uid))),
                r.i("page", 1), r.i("size", 20)), viewer.uid);
    }

    private Object ofTopic(Req r) throws Fail {
        User viewer = db.anyUser(r, "uid");
        String v = viewer == null ? null : viewer.uid;
        Store.Topic t = s.topics.find(r.need("topicId"), null);
        if (t == null) {
            throw new Fail(100, "话题不存在");
        }
        return views(Store.page(newest(sc -> visible(sc, v) && sc.topicIds.contains(t.id)),
                r.i("page", 1), r.i("size", 20)), v);
    }

    // ---------------------------------------------------------------- comments

    /** entity/CommentEntity; the secret's author shows as landlord (masked on an anonymous secret). */
    private JsonObject commentJson(Comment c, Secret sc) {
        JsonObject o = HollowServer.GSON.toJsonTree(c).getAsJsonObject();
        User w = db.users.get(c.sid);
        boolean landlord = c.sid.equals(sc.uid);
        JsonObject info = landlord && "0".equals(sc.isSecrecy) ? db.maskedUserJson(w) : db.userJson(w);
        o.add("sNickName", info.get("nickName"));
        o.add("headCover", info.get("headCover"));
        o.addProperty("sex", info.has("sex") ? info.get("sex").getAsString() : "");
        o.addProperty("sendUserExp", w.exp);
        o.add("sendUserInfo", info);
        o.addProperty("landlord", landlord);
        return o;
    }

    private String shownName(Secret sc, String uid) {
        User u = db.users.get(uid);
        return uid.equals(sc.uid) && "0".equals(sc.isSecrecy) ? "匿名用户" : u.nickName;
    }

    /**
     * sendComment(uid, targetId, postId, postType, content, fileType, files, duration, status,
     * onlyMe, imgCount): targetId is the comment answered (its cid), or the user answered with
     * postType as the floor of that user's comment; fileType common / audio / PIC; status the
     * comment's pmStatus.
     */
    private Object comment(Req r) throws Fail {
        User u = db.user(r, "uid");
        if (Store.muted(u)) {
            throw new Fail(20, "禁言中，暂时不能评论");
        }
        Secret sc = anySecret(r, "postId");
        if (sc.removed || sc.delete) {
            throw new Fail(113, "该秘密已被删除");
        }
        if (db.blacks.getOrDefault(sc.uid, new LinkedHashMap<>()).containsKey(u.uid)) {
            throw new Fail(109, "对方已将你拉黑");
        }
        String content = r.s("content", "");
        String files = r.s("files");
        if (content.trim().isEmpty() && files == null) {
            throw new Fail(101, "评论不能为空");
        }
        Comment c = new Comment();
        c.cid = db.id();
        c.sid = u.uid;
        c.secretId = sc.scId;
        c.content = content;
        c.commentType = r.s("fileType", "common");
        if ("audio".equals(c.commentType)) {
            c.audioUrl = files;
            c.audioSecond = r.i("duration", 0);
        } else {
            c.picUrl = files;
        }
        c.pmStatus = "0".equals(r.s("status")) ? "0" : "1";
        c.onlyMe = r.i("onlyMe", 0) == 1;
        Comment target = db.comments.get(r.s("targetId", ""));
        User answered = db.users.get(r.s("targetId", ""));
        if (answered != null) {
            for (Comment other : db.comments.values()) {
                if (other.secretId.equals(sc.scId) && other.sid.equals(answered.uid) && other.floor == r.i("postType", -1)) {
                    target = other;
                }
            }
        }
        if (target != null && target.secretId.equals(sc.scId)) {
            c.replayFloor = target.floor;
            c.replayContent = target.content;
            c.rNickName = shownName(sc, target.sid);
            c.replyUid = target.sid;
        } else if (answered != null) {
            c.replyUid = answered.uid;
            c.rNickName = shownName(sc, answered.uid);
        }
        c.floor = ++sc.floors;
        db.comments.put(c.cid, c);
        sc.commentNum++;
        s.users.reward(u, 2, 2);
        s.topics.heat(sc, 2);
        User author = db.users.get(sc.uid);
        String who = shownName(sc, u.uid);
        if (author != u) {
            s.push.send(author, "comment", "收到一条评论", who + "：" + content, "secretId", sc.scId);
        }
        User replied = c.replyUid == null ? null : db.users.get(c.replyUid);
        if (replied != null && replied != u && replied != author) {
            s.push.send(replied, "comment", "收到一条回复", who + "：" + content, "secretId", sc.scId);
        }
        return commentJson(c, sc);
    }

    /**
     * getListComment(uid, postId, type, postType): the app pages with type = page, postType = size.
     * Every opening of the detail page asks for the first page, so that counts a look.
     */
    private Object comments(Req r) throws Fail {
        Secret sc = anySecret(r, "postId", "uid");
        User viewer = db.anyUser(r, "uid", "postId");
        String v = viewer == null ? null : viewer.uid;
        if (r.i("type", 1) == 1) {
            sc.lookNum++;
            if (v != null) {
                sc.lookers.remove(v);
                sc.lookers.put(v, System.currentTimeMillis());
            }
            s.topics.heat(sc, 1);
        }
        List<JsonObject> out = new ArrayList<>();
        for (Comment c : db.comments.values()) {
            if (c.secretId.equals(sc.scId) && !db.blocked(v, c.sid)
                    && (!c.onlyMe || c.sid.equals(v) || sc.uid.equals(v))) {
                out.add(commentJson(c, sc));
            }
        }
        return Store.page(out, r.i("type", 1), r.i("postType", 20));
    }

    /** getReplayComment: others' comments on the user's secrets or answering the user; getMyComment: the user's own. */
    private Object replies(Req r, boolean received) throws Fail {
        User u = db.user(r, "uid");
        List<JsonObject> out = new ArrayList<>();
        for (Comment c : Store.reversed(db.comments.values())) {
            Secret sc = db.secrets.get(c.secretId);
            boolean hit = received ? !c.sid.equals(u.uid) && (sc.uid.equals(u.uid) || u.uid.equals(c.replyUid))
                    : c.sid.equals(u.uid);
            if (hit && !c.deleteStatus && !sc.removed && !db.blocked(u.uid, c.sid)) {
                User w = db.users.get(c.sid);
                boolean anon = c.sid.equals(sc.uid) && "0".equals(sc.isSecrecy);
                JsonObject o = new JsonObject();
                o.addProperty("commentId", c.cid);
                o.addProperty("content", c.content);
                o.addProperty("createTime", c.createTime);
                o.addProperty("floor", c.floor);
                o.addProperty("replayFloor", c.replayFloor);
                o.addProperty("replayContent", c.replayContent);
                o.addProperty("replayUserNickName", c.rNickName);
                o.addProperty("nickNameSecret", shownName(sc, sc.uid));
                o.addProperty("secretContent", sc.content);
                o.addProperty("secretId", sc.scId);
                o.addProperty("sex", anon ? "保密" : w.sex == null ? "" : w.sex);
                o.addProperty("userHeader", anon ? "" : w.headCover);
                o.addProperty("userId", w.uid);
                o.addProperty("userName", shownName(sc, w.uid));
                out.add(o);
            }
        }
        return Store.page(out, r.i("page", 1), r.i("size", 20));
    }

    private Object deleteComment(Req r) throws Fail {
        User u = anyUser(r, "uid", "commentId");
        Comment c = db.comments.get(r.s("commentId", ""));
        if (c == null) {
            c = db.comments.get(r.s("uid", ""));
        }
        if (c == null) {
            throw new Fail(100, "评论不存在");
        }
        Secret sc = db.secrets.get(c.secretId);
        if (!c.sid.equals(u.uid) && !sc.uid.equals(u.uid) && !db.isAdmin(u)) {
            throw new Fail(20, "不能删除别人的评论");
        }
        if (!c.deleteStatus) {
            c.deleteStatus = true;
            sc.commentNum = Math.max(0, sc.commentNum - 1);
        }
        return null;
    }

    /** entity/LikeEntity: likes others gave the user's secrets, newest first. */
    private Object likes(Req r) throws Fail {
        User u = db.user(r, "uid");
        List<JsonObject> out = new ArrayList<>();
        for (Like l : Store.reversed(db.likes)) {
            Secret sc = db.secrets.get(l.secretId);
            User liker = db.users.get(l.uid);
            if (sc.uid.equals(u.uid) && liker != u && !sc.removed) {
                JsonObject o = new JsonObject();
                o.addProperty("secretId", sc.scId);
                o.addProperty("secretContent", sc.content);
                o.addProperty("sendSecretUserNick", shownName(sc, sc.uid));
                o.addProperty("userName", liker.nickName);
                o.addProperty("userHeadCover", liker.headCover);
                o.addProperty("userSex", liker.sex);
                o.addProperty("createTime", String.valueOf(l.time));
                out.add(o);
            }
        }
        return Store.page(out, r.i("page", 1), r.i("size", 20));
    }

    private Object notices(Req r) throws Fail {
        User u = db.user(r, "uid");
        List<Notice> out = new ArrayList<>();
        for (Notice n : Store.reversed(db.notices)) {
            Secret sc = db.secrets.get(n.secretId);
            if (n.noticeUserId.equals(u.uid) && !sc.removed && !sc.delete) {
                out.add(n);
            }
        }
        return Store.page(out, r.i("page", 1), r.i("size", 20));
    }
}
