// Stand-in for the app's unserved backend: the in-memory data of the replacement server.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

/**
 * All data of the server. Model fields that the app reads keep the JSON key names of the app's
 * entities (Gson writes them as they are); server-only fields are transient. Every id comes from
 * one counter, so a user id, a secret id, a comment id and a report id never coincide and a
 * parameter can be told apart by looking it up. Handlers run while holding this object's lock.
 */
public class Store {

    static final long DAY = 24L * 3600 * 1000;
    /** userStatus: 4 muted until unlockTime, 5 banned for good (utils/user/UserStatusUtil). */
    static final int MUTED = 4;
    static final int BANNED = 5;

    private final AtomicLong ids = new AtomicLong(10000);
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Secret> secrets = new LinkedHashMap<>();
    final Map<String, Comment> comments = new LinkedHashMap<>();
    final List<Like> likes = new ArrayList<>();
    final Map<Integer, Topic> topics = new LinkedHashMap<>();
    /** uid → followed uid → time */
    final Map<String, Map<String, Long>> follows = new HashMap<>();
    /** uid → blacked uid → time */
    final Map<String, Map<String, Long>> blacks = new HashMap<>();
    /** owner uid → business card */
    final Map<String, Card> cards = new LinkedHashMap<>();
    final Map<Long, BizRequest> requests = new LinkedHashMap<>();
    final Map<String, Report> reports = new LinkedHashMap<>();
    final Map<Long, UserReport> userReports = new LinkedHashMap<>();
    final List<Notice> notices = new ArrayList<>();
    final List<SysNote> sysNotes = new ArrayList<>();
    final List<String[]> feedback = new ArrayList<>();
    final Set<String> bannedDevices = new HashSet<>();
    /** device ids or phones whose users are admins (system property backend.admins) */
    final Set<String> adminKeys = new HashSet<>();
    int autoIds;

    int versionCode = Integer.getInteger("backend.version.code", 1);
    String versionName = System.getProperty("backend.version.name", "1.0." + versionCode);
    String updateContent = System.getProperty("backend.version.content", "修复了一些问题");
    boolean forceUpdate;

    Store() {
        for (String key : System.getProperty("backend.admins", "").split(",")) {
            if (!key.trim().isEmpty()) {
                adminKeys.add(key.trim());
            }
        }
    }

    // ---------------------------------------------------------------- for tests and settings

    /** Marks a user (uid, device id or phone) as admin, now and when such a user is created. */
    public synchronized void makeAdmin(String key) {
        adminKeys.add(key);
        for (User u : users.values()) {
            if (key.equals(u.uid) || key.equals(u.deviceId) || key.equals(u.phone)) {
                u.userIdentity = 2;
                u.userLabel = "管理员";
            }
        }
    }

    /** The version checkVersion offers; the app updates past its own 1266 (IndexFragment), so the default 1 offers none. */
    public synchronized void setVersion(int code, String name, String content, boolean force) {
        versionCode = code;
        versionName = name;
        updateContent = content;
        forceUpdate = force;
    }

    public synchronized User user(String uid) {
        return uid == null ? null : users.get(uid);
    }

    public synchronized User userByDevice(String deviceId) {
        for (User u : users.values()) {
            if (deviceId.equals(u.deviceId)) {
                return u;
            }
        }
        return null;
    }

    public synchronized List<User> users() {
        return new ArrayList<>(users.values());
    }

    public synchronized List<Secret> secrets() {
        return new ArrayList<>(secrets.values());
    }

    public synchronized List<Comment> comments() {
        return new ArrayList<>(comments.values());
    }

    public synchronized List<String[]> feedback() {
        return new ArrayList<>(feedback);
    }

    // ---------------------------------------------------------------- shared helpers

    String id() {
        return String.valueOf(ids.incrementAndGet());
    }

    static String now() {
        return String.valueOf(System.currentTimeMillis());
    }

    static long startOfToday() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    boolean isAdmin(User u) {
        return u.userIdentity == 2 || u.userIdentity == 4 || "管理员".equals(u.userLabel);
    }

    static boolean muted(User u) {
        return u.userStatus == BANNED || u.userStatus == MUTED && u.unlockTime > System.currentTimeMillis();
    }

    boolean blocked(String a, String b) {
        return a != null && b != null && (blacks.getOrDefault(a, new HashMap<>()).containsKey(b)
                || blacks.getOrDefault(b, new HashMap<>()).containsKey(a));
    }

    boolean follows(String a, String b) {
        return follows.getOrDefault(a, new HashMap<>()).containsKey(b);
    }

    /** The user the parameter names, or a failure (102) when nobody has that id. */
    User user(HollowServer.Req r, String param) throws HollowServer.Fail {
        User u = users.get(r.need(param));
        if (u == null) {
            throw new HollowServer.Fail(102, "用户不存在");
        }
        return u;
    }

    /** The first of the parameters whose value is a user id, or null. */
    User anyUser(HollowServer.Req r, String... params) {
        for (String p : params) {
            User u = r.s(p) == null ? null : users.get(r.s(p));
            if (u != null) {
                return u;
            }
        }
        return null;
    }

    User admin(HollowServer.Req r, String param) throws HollowServer.Fail {
        User u = user(r, param);
        if (!isAdmin(u)) {
            throw new HollowServer.Fail(20, "权限不够");
        }
        return u;
    }

    /** Page (from 1) of the list; an empty page answers code 100 (no data). */
    static <T> List<T> page(List<T> all, int page, int size) throws HollowServer.Fail {
        page = Math.max(page, 1);
        size = size > 0 ? size : 20;
        int from = (page - 1) * size;
        if (from >= all.size()) {
            throw new HollowServer.Fail(100, "没有更多数据了");
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** The user as entity/UserEntity; hearts and the sign flag are computed. */
    JsonObject userJson(User u) {
        JsonObject o = HollowServer.GSON.toJsonTree(u).getAsJsonObject();
        int sent = 0;
        int received = 0;
        for (Like l : likes) {
            if (l.uid.equals(u.uid)) {
                sent++;
            }
            Secret s = secrets.get(l.secretId);
            if (s != null && s.uid.equals(u.uid)) {
                received++;
            }
        }
        o.addProperty("sendHeartNum", String.valueOf(sent));
        o.addProperty("receiveHeartNum", String.valueOf(received));
        o.addProperty("booleanBindPhone", u.phone != null);
        o.addProperty("booleanSign", u.signTime < startOfToday());
        return o;
    }

    /** userJson with the public face of an anonymous author. */
    JsonObject maskedUserJson(User u) {
        JsonObject o = userJson(u);
        o.addProperty("nickName", "匿名用户");
        o.addProperty("sex", "保密");
        o.addProperty("headCover", "");
        o.addProperty("signature", "");
        o.remove("userLabel");
        return o;
    }

    // ---------------------------------------------------------------- the model

    /** entity/UserEntity */
    public static class User {
        public String uid;
        public String nickName;
        public String headCover = "";
        public String sex;
        public String signature = "";
        public String createTime = now();
        public String profilePath = "";
        public String uid2QQ;
        public String uid2WB;
        public String bannedNums = "0";
        public int exp;
        public int integral;
        public int userIdentity;
        public int userStatus;
        public int reportNum;
        public long unlockTime;
        public long openAppTime;
        public String serviceVersion = "1002";
        public String userLabel;
        public boolean pmStatus = true;
        public boolean matchMe = true;
        public transient String phone;
        public transient String password;
        public transient String deviceId;
        /** the Umeng push registration token given at createUser / getUserInfo */
        public transient String pushToken;
        public transient int signDays;
        public transient int allSignDays;
        public transient long signTime;
    }

    /** entity/SecretEntity (the author's fields, love and isComment are added per viewer) */
    public static class Secret {
        public int autoId;
        public String scId;
        public String uid;
        public String content = "";
        public String type = "";
        public String pic;
        public String articlePath;
        public String audioSecond = "0";
        public String city;
        public String createTime = now();
        public String findPeople;
        public String topicInfo;
        public String pmStatus = "1";
        /** 0 anonymous, 1 public, 2 diary */
        public String isSecrecy = "1";
        public int commentNum;
        public int likeNum;
        public int lookNum;
        /** deleted by an admin: the author still sees it, marked deleted */
        public boolean delete;
        public transient String cityCode;
        /** deleted by its author: gone everywhere */
        public transient boolean removed;
        public transient final List<Integer> topicIds = new ArrayList<>();
        /** viewer uid → last look time */
        public transient final Map<String, Long> lookers = new LinkedHashMap<>();
        public transient int floors;
    }

    /** entity/CommentEntity; sid is the commenter's uid */
    public static class Comment {
        public String cid;
        public String sid;
        public String content = "";
        public String commentType = "common";
        public String picUrl;
        public String audioUrl;
        public int audioSecond;
        public String createTime = now();
        public String findPeople;
        public int floor;
        public int replayFloor;
        public String replayContent;
        public String rNickName;
        public String pmStatus = "1";
        public boolean deleteStatus;
        public transient String secretId;
        public transient String replyUid;
        public transient boolean onlyMe;
    }

    public static class Like {
        final String secretId;
        final String uid;
        final long time = System.currentTimeMillis();

        Like(String secretId, String uid) {
            this.secretId = secretId;
            this.uid = uid;
        }
    }

    /** entity/TopicEntity (allHot, todayHot and postCount are computed) */
    public static class Topic {
        public int id;
        public String name;
        public String summary;
        public String cover_pic;
        public String createUserId;
        public int lookCount;
        public transient boolean hot;
        /** heat events: time → points */
        public transient final List<long[]> heat = new ArrayList<>();
    }

    /** entity/UserBusiness (userInfo is added) */
    public static class Card {
        public long id;
        public String age;
        public String constellation;
        public int agePosition;
        public int constellationPosition;
        public String summary;
        public String summaryPic;
        /** 0 new, 1 passed, 2 refused */
        public int reviewStatus;
        public int showStatus = 1;
        public long createTime = System.currentTimeMillis();
        public long activeTime = System.currentTimeMillis();
        public transient String uid;
    }

    /** a chat request with one's business card (entity/ReceiveBusinessEntity) */
    public static class BizRequest {
        long id;
        String from;
        String to;
        /** 0 waiting, 1 accepted, 2 refused */
        int status;
        final long time = System.currentTimeMillis();
    }

    /** entity/Report (coveReportUid is added); reportType 1 secret, 2 comment, 3 message */
    public static class Report {
        public String id;
        public String reportType;
        public String reason;
        public String content;
        public String secretId;
        public String picUrl;
        public transient String reporter;
        public transient String reported;
        public transient String commentId;
        /** 0 open, else the action taken */
        public transient String state = "0";
    }

    /** entity/UserReport (passiveUser is added) */
    public static class UserReport {
        public long id;
        public String reason;
        public transient String reporter;
        public transient String reported;
        public transient String state = "";
    }

    /** entity/NoticePeopleEntity: a user was @-named in a secret */
    public static class Notice {
        public long id;
        public String noticeContent;
        public String noticeType = "secret";
        public String noticeUserId;
        public String sendNoticeUserId;
        public String sendNoticeUserName;
        public String sendNoticeUserHeader;
        public String sendNoticeUserSex;
        public String secretId;
        public long createTime = System.currentTimeMillis();
    }

    /** entity/SystemNotification (pushToUser is added) */
    public static class SysNote {
        public String id;
        public String type;
        public String pushContent;
        public String createTime = now();
        public String extra;
        public transient String to;
    }

    static <T> List<T> reversed(Iterable<T> items) {
        List<T> list = new ArrayList<>();
        for (T t : items) {
            list.add(t);
        }
        Collections.reverse(list);
        return list;
    }
}
