// Stand-in for the app's unserved backend: business cards, their review, and chat requests made with them.
package backend;

import backend.HollowServer.Fail;
import backend.HollowServer.Req;
import backend.Store.BizRequest;
import backend.Store.Card;
import backend.Store.User;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * business/* endpoints. createBusiness(adminUid, subUid, level, nick, sex, wechat, remark) carries
 * the card's fields in the order of entity/UserBusiness: age, agePosition, constellation,
 * constellationPosition, summary, summaryPic; it creates or edits the card, which then waits for
 * review (reviewStatus 0, admins pass "1" or refuse "0"). Online cards are passed, shown, not one's
 * own, and of users active within the last day. sendBusiness(uid, wechat = the other user) asks
 * that user for a chat; processBusiness status 1 accepts, 2 refuses.
 */
class Business {

    private final HollowServer s;
    private final Store db;

    Business(HollowServer s) {
        this.s = s;
        this.db = s.store();
        s.on("business/getBusiness", this::get);
        s.on("business/createBusiness", this::create);
        s.on("business/getWaitReviewBusiness", this::waitReview);
        s.on("business/reviewBusiness", this::review);
        s.on("business/sendBusiness", this::send);
        s.on("business/getWaitProcess", this::waitProcess);
        s.on("business/processBusiness", this::process);
        s.on("business/activeBusiness", this::active);
        s.on("business/onlineBusiness", this::onlineList);
    }

    JsonObject cardJson(Card c) {
        JsonObject o = HollowServer.GSON.toJsonTree(c).getAsJsonObject();
        o.add("userInfo", db.userJson(db.users.get(c.uid)));
        return o;
    }

    List<Card> online(String viewer) {
        long since = System.currentTimeMillis() - Store.DAY;
        List<Card> out = new ArrayList<>();
        for (Card c : db.cards.values()) {
            User owner = db.users.get(c.uid);
            if (c.reviewStatus == 1 && c.showStatus == 1 && !c.uid.equals(viewer) && !db.blocked(viewer, c.uid)
                    && Math.max(c.activeTime, owner.openAppTime) >= since && !Store.muted(owner)) {
                out.add(c);
            }
        }
        out.sort(Comparator.comparingLong((Card c) -> Math.max(c.activeTime, db.users.get(c.uid).openAppTime)).reversed());
        return out;
    }

    private Card card(User u) throws Fail {
        Card c = db.cards.get(u.uid);
        if (c == null) {
            throw new Fail(100, "还没有名片");
        }
        return c;
    }

    private Object get(Req r) throws Fail {
        return cardJson(card(db.user(r, "adminUid")));
    }

    private Object create(Req r) throws Fail {
        User u = db.user(r, "adminUid");
        String summary = r.need("wechat");
        Card c = db.cards.get(u.uid);
        if (c == null) {
            c = new Card();
            c.id = Long.parseLong(db.id());
            c.uid = u.uid;
            db.cards.put(u.uid, c);
        }
        c.age = r.s("subUid", "");
        c.agePosition = r.i("level", 0);
        c.constellation = r.s("nick", "");
        c.constellationPosition = r.i("sex", 0);
        c.summary = summary;
        // no pictures: "" as for the other fields (the app caches the card's texts, which take no null)
        c.summaryPic = r.s("remark", "");
        c.reviewStatus = 0;
        c.activeTime = System.currentTimeMillis();
        return cardJson(c);
    }

    private Card byId(Req r) throws Fail {
        long id = r.id("applyId");
        for (Card c : db.cards.values()) {
            if (c.id == id) {
                return c;
            }
        }
        throw new Fail(100, "名片不存在");
    }

    private Object waitReview(Req r) throws Fail {
        db.admin(r, "adminUid");
        List<JsonObject> out = new ArrayList<>();
        for (Card c : db.cards.values()) {
            if (c.reviewStatus == 0) {
                out.add(cardJson(c));
            }
        }
        return Store.page(out, r.i("page", 1), r.i("size", 20));
    }

    /** reviewBusiness(adminUid, applyId, reason): "1" passes, "0" refuses. */
    private Object review(Req r) throws Fail {
        db.admin(r, "adminUid");
        Card c = byId(r);
        boolean pass = "1".equals(r.s("reason"));
        c.reviewStatus = pass ? 1 : 2;
        s.social.note(db.users.get(c.uid), "system", pass ? "你的名片已通过审核" : "你的名片未通过审核，请修改后重新提交", null);
        return null;
    }

    private Object send(Req r) throws Fail {
        User me = db.user(r, "uid");
        User to = db.user(r, "wechat");
        Card mine = db.cards.get(me.uid);
        if (mine == null || mine.reviewStatus != 1) {
            throw new Fail(109, "你的名片还未通过审核");
        }
        if (to == me) {
            throw new Fail(109, "不能向自己发送名片");
        }
        if (db.blocked(me.uid, to.uid)) {
            throw new Fail(109, "对方已将你拉黑");
        }
        for (BizRequest q : db.requests.values()) {
            if (q.from.equals(me.uid) && q.to.equals(to.uid) && q.status == 0) {
                return null;
            }
        }
        BizRequest q = new BizRequest();
        q.id = Long.parseLong(db.id());
        q.from = me.uid;
        q.to = to.uid;
        db.requests.put(q.id, q);
        s.push.send(to, "business", "收到一张名片", me.nickName + " 想和你聊天");
        return null;
    }

    /** entity/ReceiveBusinessEntity: the waiting requests to the user, newest first. */
    private Object waitProcess(Req r) throws Fail {
        User me = db.user(r, "adminUid");
        List<JsonObject> out = new ArrayList<>();
        for (BizRequest q : Store.reversed(db.requests.values())) {
            User from = db.users.get(q.from);
            if (q.to.equals(me.uid) && q.status == 0 && !db.blocked(me.uid, from.uid)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", q.id);
                o.addProperty("uid", from.uid);
                o.addProperty("userName", from.nickName);
                o.addProperty("headConver", from.headCover);
                o.addProperty("sign", from.signature);
                o.add("userBusiness", cardJson(db.cards.get(from.uid)));
                out.add(o);
            }
        }
        return Store.page(out, r.i("page", 1), r.i("size", 20));
    }

    private Object process(Req r) throws Fail {
        User me = db.user(r, "adminUid");
        BizRequest q = db.requests.get(r.id("applyId"));
        if (q == null || !q.to.equals(me.uid)) {
            throw new Fail(100, "请求不存在");
        }
        int status = r.i("status", 0);
        if (status != 1 && status != 2) {
            throw new Fail(104, "status 为 1（通过）或 2（拒绝）");
        }
        q.status = status;
        s.social.note(db.users.get(q.from), "system", me.nickName + (status == 1 ? " 通过了你的聊天请求" : " 拒绝了你的聊天请求"), me.uid);
        return null;
    }

    private Object active(Req r) throws Fail {
        card(db.user(r, "adminUid")).activeTime = System.currentTimeMillis();
        return null;
    }

    private Object onlineList(Req r) throws Fail {
        User me = db.user(r, "uid");
        List<JsonObject> out = new ArrayList<>();
        for (Card c : online(me.uid)) {
            out.add(cardJson(c));
        }
        return Store.page(out, r.i("page", 1), r.i("size", 20));
    }
}
