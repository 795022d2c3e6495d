// Stand-in for the app's unserved backend: topics, their heat, and the find page's cards and banners.
package backend;

import backend.HollowServer.Fail;
import backend.HollowServer.Req;
import backend.Store.Secret;
import backend.Store.Topic;
import backend.Store.User;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * topic/* and app/getFindCard. A topic's heat: +5 per secret, +2 per comment, +1 per like or look
 * of its secrets and per visit of the topic; todayHot counts since midnight. The find page is
 * built from what exists: the hottest topic, unseen and hot secrets (routeType "secret" with the
 * list type as route), the online business cards, the random match and a web page this server
 * serves at /page/hollow.
 */
class Topics {

    private final HollowServer s;
    private final Store db;

    Topics(HollowServer s) {
        this.s = s;
        this.db = s.store();
        s.on("topic/findTopic", this::findTopic);
        s.on("topic/getTopicInfo", this::info);
        s.on("topic/getHotTopic", r -> Store.page(sorted(false), 1, 10));
        s.on("topic/getHotTopic2Find", r -> Store.page(sorted(true), r.i("page", 1), r.i("size", 20)));
        s.on("topic/createTopic", this::create);
        s.on("topic/editTopic", this::edit);
        s.on("app/getFindCard", this::findCard);
        s.onRaw("page/hollow", this::page);
    }

    /** The topic with that id, else the one with that name (# marks and case ignored). */
    Topic find(String id, String name) {
        if (id != null && id.matches("\\d{1,9}") && db.topics.containsKey(Integer.parseInt(id))) {
            return db.topics.get(Integer.parseInt(id));
        }
        String n = name == null ? null : name.replace("#", "").trim();
        for (Topic t : db.topics.values()) {
            if (t.name.equalsIgnoreCase(n)) {
                return t;
            }
        }
        return null;
    }

    void heat(Secret sc, int points) {
        for (int id : sc.topicIds) {
            db.topics.get(id).heat.add(new long[]{System.currentTimeMillis(), points});
        }
    }

    private int hot(Topic t, long since) {
        int sum = 0;
        for (long[] h : t.heat) {
            sum += h[0] >= since ? h[1] : 0;
        }
        return sum;
    }

    JsonObject topicJson(Topic t) {
        JsonObject o = HollowServer.GSON.toJsonTree(t).getAsJsonObject();
        int posts = 0;
        for (Secret sc : db.secrets.values()) {
            posts += sc.topicIds.contains(t.id) && !sc.removed && !sc.delete ? 1 : 0;
        }
        o.addProperty("allHot", hot(t, 0));
        o.addProperty("todayHot", hot(t, Store.startOfToday()));
        o.addProperty("postCount", posts);
        return o;
    }

    /** Topics by today's heat (for the find page) or marked-hot first then by all heat. */
    private List<JsonObject> sorted(boolean today) {
        List<Topic> list = new ArrayList<>(db.topics.values());
        long midnight = Store.startOfToday();
        Comparator<Topic> byHeat = Comparator.comparingInt((Topic t) -> hot(t, 0));
        if (today) {
            list.sort(Comparator.comparingInt((Topic t) -> hot(t, midnight)).thenComparing(byHeat).reversed());
        } else {
            list.sort(Comparator.comparing((Topic t) -> t.hot).thenComparing(byHeat).reversed());
        }
        List<JsonObject> out = new ArrayList<>();
        for (Topic t : list) {
            out.add(topicJson(t));
        }
        return out;
    }

    /** findTopic(uid, topicName) or TopicApi's findTopic(keyword); the app puts the keyword in uid. */
    private Object findTopic(Req r) throws Fail {
        String key = r.s("keyword");
        for (String p : new String[]{"topicName", "uid"}) {
            if (key == null && r.s(p) != null && !db.users.containsKey(r.s(p))) {
                key = r.s(p);
            }
        }
        if (key == null || key.replace("#", "").trim().isEmpty()) {
            throw new Fail(101, "请输入话题");
        }
        String k = key.replace("#", "").trim().toLowerCase();
        List<JsonObject> out = new ArrayList<>();
        for (Topic t : db.topics.values()) {
            if (t.name.toLowerCase().contains(k)) {
                out.add(topicJson(t));
            }
        }
        return Store.page(out, 1, 50);
    }

    private Object info(Req r) throws Fail {
        Topic t = find(r.need("topicId"), null);
        if (t == null) {
            throw new Fail(100, "话题不存在");
        }
        t.lookCount++;
        t.heat.add(new long[]{System.currentTimeMillis(), 1});
        return topicJson(t);
    }

    /** createTopic(uid, topicId, topicName, nick) as CreateTopicFragment sends it: summary, cover, name. */
    private Object create(Req r) throws Fail {
        User u = db.user(r, "uid");
        if (Store.muted(u)) {
            throw new Fail(20, "禁言中，暂时不能创建话题");
        }
        String name = r.s("nick", r.s("topicName", "")).replace("#", "").trim();
        if (name.isEmpty()) {
            throw new Fail(101, "请输入话题名称");
        }
        if (find(null, name) != null) {
            throw new Fail(109, "话题已经存在");
        }
        Topic t = new Topic();
        t.id = Integer.parseInt(db.id());
        t.name = name;
        t.summary = r.s("topicId", "");
        t.cover_pic = r.s("topicName", "");
        t.createUserId = u.uid;
        db.topics.put(t.id, t);
        return topicJson(t);
    }

    /**
     * editTopic(uid, topicId, topicName, nick, isHot) as CreateTopicFragment sends it: name,
     * summary, cover and the topic's id in isHot; with a topic id in topicId instead: name,
     * summary, and isHot 1 marks the topic hot.
     */
    private Object edit(Req r) throws Fail {
        User u = db.user(r, "uid");
        Topic byHotParam = find(r.s("isHot"), null);
        Topic t = byHotParam != null ? byHotParam : find(r.s("topicId"), null);
        if (t == null) {
            throw new Fail(100, "话题不存在");
        }
        if (!u.uid.equals(t.createUserId) && !db.isAdmin(u)) {
            throw new Fail(20, "只有话题的创建者可以修改");
        }
        if (byHotParam != null) {
            t.name = r.s("topicId", t.name).replace("#", "").trim();
            t.summary = r.s("topicName", t.summary);
            t.cover_pic = r.s("nick", t.cover_pic);
        } else {
            t.name = r.s("topicName", t.name).replace("#", "").trim();
            t.summary = r.s("nick", t.summary);
            t.hot = db.isAdmin(u) ? r.i("isHot", 0) == 1 : t.hot;
        }
        return topicJson(t);
    }

    // ---------------------------------------------------------------- find page

    private static JsonObject card(String title, String summary, String pic, String route, String routeType, String color) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("summary", summary);
        o.addProperty("pic", pic);
        o.addProperty("route", route);
        o.addProperty("routeType", routeType);
        o.addProperty("labelColor", color);
        return o;
    }

    private static JsonObject banner(String type, String route, String cover, String summary) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("route", route);
        o.addProperty("cover", cover);
        o.addProperty("summary", summary);
        return o;
    }

    private Object findCard(Req r) {
        User u = db.anyUser(r, "uid");
        String v = u == null ? null : u.uid;
        JsonArray banners = new JsonArray();
        JsonArray cards = new JsonArray();
        Secret top = null;
        int unseen = 0;
        int today = 0;
        for (Secret sc : db.secrets.values()) {
            if (!s.secrets.visible(sc, v)) {
                continue;
            }
            unseen += !sc.uid.equals(v) && !sc.lookers.containsKey(v) ? 1 : 0;
            today += Long.parseLong(sc.createTime) >= Store.startOfToday() ? 1 : 0;
            if (sc.pic != null && !"audio_secret".equals(sc.type)
                    && (top == null || sc.likeNum + sc.commentNum > top.likeNum + top.commentNum)) {
                top = sc;
            }
        }
        if (top != null) {
            String excerpt = top.content.length() > 20 ? top.content.substring(0, 20) + "…" : top.content;
            banners.add(banner("secret", top.scId, top.pic.split(",")[0], excerpt));
        }
        List<JsonObject> topics = sorted(true);
        if (!topics.isEmpty()) {
            JsonObject t = topics.get(0);
            String name = t.get("name").getAsString();
            String cover = t.has("cover_pic") ? t.get("cover_pic").getAsString() : "";
            banners.add(banner("topic", t.get("id").getAsString(), cover, "#" + name + "#"));
            cards.add(card("#" + name + "#", "今日热度 " + t.get("todayHot").getAsInt(), cover,
                    t.get("id").getAsString(), "topic", "#FF7043"));
        }
        String web = s.baseUrl() + "page/hollow";
        banners.add(banner("web", web, "", "树洞日报"));
        cards.add(card("错过的秘密", "还有 " + unseen + " 条秘密你没看过", "", "before_miss", "secret", "#42A5F5"));
        cards.add(card("热门秘密", "今天新增 " + today + " 条秘密", "", "hot", "secret", "#EF5350"));
        cards.add(card("今日在线", s.business.online(v).size() + " 张名片在线", "", "", "business", "#66BB6A"));
        cards.add(card("随机匹配", s.socket.waiting() + " 人正在匹配", "", "", "match_chat", "#AB47BC"));
        cards.add(card("树洞日报", db.users.size() + " 位用户 · " + db.secrets.size() + " 条秘密", "", web, "web", "#FFA726"));
        JsonObject o = new JsonObject();
        o.add("banner", banners);
        o.add("card", cards);
        return o;
    }

    /** The web card's page: the store's figures and today's hottest topics. */
    private void page(Req r) throws java.io.IOException {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>树洞日报</title></head><body><h2>树洞日报</h2>");
        synchronized (db) {
            html.append("<p>").append(db.users.size()).append(" 位用户，").append(db.secrets.size())
                    .append(" 条秘密，").append(db.comments.size()).append(" 条评论</p><ol>");
            for (JsonObject t : sorted(true)) {
                html.append("<li>#").append(t.get("name").getAsString().replace("<", "&lt;"))
                        .append("# 今日热度 ").append(t.get("todayHot").getAsInt()).append("</li>");
            }
        }
        html.append("</ol></body></html>");
        r.send(200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }
}
