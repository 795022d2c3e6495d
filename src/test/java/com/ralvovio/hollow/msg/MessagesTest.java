/*
 * Covers the Messages tab, MainPage's tab index 2. Each test logs in a new user through start,
 * which also opens that tab. It then creates activity through the test Backend, such as likes,
 * comments, follows, business cards, an unlock and a chat message, or sends raw pushes through
 * push/send. It checks the counters PrefserHelperUtil stores, the count views on the tab and the
 * badges on tabs 2 and 3. open and back enter and leave the entry pages, and opening a page is
 * expected to clear its counter. counters reads the six stored counters in a fixed order, so one
 * assertEquals can compare a whole state.
 */
package com.ralvovio.hollow.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.badgeview.BGABadgeFrameLayout;

import com.alibaba.fastjson.JSON;
import com.ralvovio.hollow.AppHost;
import com.ralvovio.hollow.AppTestBase;
import com.ralvovio.hollow.Backend;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.entity.Msg;
import com.ralvovio.hollow.main.MainPageTest;
import com.ralvovio.hollow.mimc.ConversationListPage;
import com.ralvovio.hollow.utils.PrefserHelperUtil;
import com.ralvovio.hollow.view.MainPage;
import com.ralvovio.hollow.view.SystemNotificationPage;
import com.ralvovio.hollow.view.mine.business.ReceiveBusinessPage;
import com.ralvovio.hollow.view.secret.MsgLikePage;
import com.ralvovio.hollow.view.secret.ReceiveCommentPage;
import com.ralvovio.hollow.view.topic.NoticeToMePage;
import com.umeng.message.PushAgent;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** The Messages tab, its pages and the counters the pushes keep. */
public class MessagesTest extends AppTestBase {

    private final AppHost host = new AppHost();
    private MainPage main;
    private String me;

    /**
     * Sex is passed as "1". The 300 ms settle after clicking tab 2 lets its fragment lay out
     * before tab() looks up views in it.
     */
    private void start(String name) {
        me = host.launchAs(name, "1");
        main = (MainPage) host.current();
        MainPageTest.tabs(main).getTabAt(2).performClick();
        host.settle(300);
    }

    @Test
    public void likeAndCommentFromAnotherUserReachTheBadgeAndTheirPages() {
        start("消息甲");
        String other = Backend.userWithProfile("msg-other", "消息乙", "2");
        String secret = MainPageTest.post(me, "甲的秘密", "common_secret");
        Backend.call("secret/likeSecret", "uid", other, "postId", secret);
        Backend.call("comment/sendComment", "uid", other, "postId", secret, "content", "说得好");

        // "2" is the like plus the comment. The extra second of settling lets the remaining
        // updates land before the stored counters are read exactly.
        host.until(() -> "2".equals(msgBadge()), 5000);
        host.settle(1000);
        assertEquals(1, PrefserHelperUtil.getLikeCount());
        assertEquals(1, PrefserHelperUtil.getCommentCount());
        assertEquals("1", count(R.id.tv_like_count));
        assertEquals("1", count(R.id.tv_comment_count));

        Activity likes = open(R.id.ll_like, MsgLikePage.class);
        host.until(() -> host.texts().contains("消息乙"), 3000);
        // Opening the likes page clears the like counter. After returning, the badge drops from 2
        // to 1 and the like count view is hidden.
        assertEquals(0, PrefserHelperUtil.getLikeCount());
        back(likes);
        assertEquals("1", msgBadge());
        assertEquals(View.GONE, tab(R.id.tv_like_count).getVisibility());

        Activity comments = open(R.id.ll_comment, ReceiveCommentPage.class);
        host.until(() -> host.texts().contains("说得好"), 3000);
        assertEquals(0, PrefserHelperUtil.getCommentCount());
        back(comments);
        // With both pages visited, both counters are zero and the badge is hidden, not showing
        // "0".
        assertFalse(badge(2).isShowBadge());
    }

    @Test
    public void otherEntriesListWhatTheBackendHoldsForTheUser() {
        start("入口甲");
        String other = Backend.userWithProfile("msg-other", "消息乙", "2");
        String admin = Backend.userWithProfile("msg-admin", "消息管理员", "1");
        // The admin is needed for two things: reviewing the business card and sending the unlock
        // below.
        Backend.start().store().makeAdmin(admin);
        // a secret naming me, a business card sent to me, a follow, an unlock (system notice), a chat message
        Map<String, String> named = new HashMap<>();
        named.put("uid", other);
        named.put("content", "@入口甲 你好");
        // The people JSON names this user by id, which is what routes the secret to the notice
        // entry.
        named.put("people", "[{\"id\":\"" + me + "\",\"name\":\"入口甲\",\"type\":\"people\"}]");
        Backend.callJson("secret/sendSecrets", named);
        // The card's id comes from data.id of the create response and is passed to the admin
        // review before the card is sent to this user.
        String card = Backend.call("business/createBusiness", "adminUid", other, "wechat", "乙的名片")
                .getAsJsonObject("data").get("id").getAsString();
        Backend.call("business/reviewBusiness", "adminUid", admin, "applyId", card, "reason", "1");
        Backend.call("business/sendBusiness", "uid", other, "wechat", me);
        Backend.call("user/follow", "uid", other, "followedId", me);
        Backend.call("user/unlock", "uid", admin, "pwd", me);
        chat(other, me, "在吗");

        // The follow shows on tab 3's badge, while the notice, card, system notice and chat
        // message make 4 on tab 2's badge. Both must hold before anything is read.
        host.until(() -> "4".equals(msgBadge()) && "1".equals(badge(3).getBadgeViewHelper().getBadgeText()), 5000);
        assertEquals(1, PrefserHelperUtil.getUnReadMsgCount());

        // Each page must show its expected text before it is finished and the next entry is
        // opened.
        back(open(R.id.ll_system, SystemNotificationPage.class, "你的账号已解封"));
        back(open(R.id.ll_notice, NoticeToMePage.class, "@入口甲 你好"));
        back(open(R.id.ll_business, ReceiveBusinessPage.class, "消息乙"));
        // After the three pages, the single unread chat message is all the badge still counts.
        assertEquals("1", msgBadge());
        assertEquals(0, PrefserHelperUtil.getSystemCount() + PrefserHelperUtil.getFindCount()
                + PrefserHelperUtil.getReceiveBusinessCount());

        // the conversation list keeps its unread count until the conversation is opened
        ConversationListPage chats = open(R.id.ll_chat, ConversationListPage.class, "在吗");
        assertEquals(1, PrefserHelperUtil.getUnReadMsgCount());
        android.support.v7.widget.RecyclerView rows = chats.findViewById(R.id.rv_conversation_list);
        // Opening the first conversation clears the unread count; only the list page left it at 1.
        rows.getChildAt(0).performClick();
        host.settle(500);
        assertEquals(0, PrefserHelperUtil.getUnReadMsgCount());
        assertFalse(badge(2).isShowBadge());
    }

    @Test
    public void umengHandlerCountsEachMessageType() {
        start("推送甲");
        // The registration id is the target of every push in this test.
        String token = PushAgent.getInstance(main).getRegistrationId();
        for (String type : new String[]{"like", "comment", "follow", "system", "find", "business"}) {
            push("token", token, type, "");
        }
        // Business is pushed last, so a business count of 1 means all six pushes have been
        // handled.
        host.until(() -> PrefserHelperUtil.getReceiveBusinessCount() == 1, 5000);
        assertEquals(Arrays.asList(1, 1, 1, 1, 1, 1), counters());
        // the stored total adds five counters, not follow; the badges add chat + those five, and follow
        assertEquals(5, PrefserHelperUtil.getAllMsgCount());
        assertEquals("5", msgBadge());
        assertEquals("1", badge(3).getBadgeViewHelper().getBadgeText());

        // a ban saves the status its text carries and counts nothing
        push("token", token, "banned", "5");
        // The text "5" is saved as the user status; the counters keep the values from the six
        // pushes.
        host.until(() -> PrefserHelperUtil.getUserStatus() == 5, 5000);
        assertEquals(Arrays.asList(1, 1, 1, 1, 1, 1), counters());

        // a message with no type saves nothing but still posts MsgCount; an unknown type counts
        // nothing and saves the total again
        PrefserHelperUtil.saveSystemCount(3);
        push("token", token, null, "");
        host.until(() -> "7".equals(msgBadge()), 5000);
        assertEquals(5, PrefserHelperUtil.getAllMsgCount());
        push("token", token, "other", "");
        host.until(() -> PrefserHelperUtil.getAllMsgCount() == 7, 5000);
        assertEquals(Arrays.asList(1, 1, 1, 3, 1, 1), counters());
    }

    @Test
    public void miPushReceiverCountsOnlyLikesAndComments() {
        start("小米甲");
        // IndexFragment gives the MiPush registration the uid as its alias; a push without a type counts nothing
        push("alias", me, null, "");
        push("alias", me, "like", "");
        push("alias", me, "follow", "");
        push("alias", me, "comment", "");
        host.until(() -> PrefserHelperUtil.getCommentCount() == 1, 5000);
        // Only like and comment moved; the follow push and the untyped push left their counters at
        // 0.
        assertEquals(Arrays.asList(1, 1, 0, 0, 0, 0), counters());
        assertEquals(2, PrefserHelperUtil.getAllMsgCount());
        assertEquals("2", msgBadge());
    }

    /** The push server's send API, as the app's server would use it for one registration or alias. */
    private static void push(String to, String key, String type, String text) {
        // Pairs of field name and value, starting with the target kind ("token" or "alias") and
        // its key. The type field is left out when type is null, and any reply other than code 200
        // fails the test.
        java.util.List<String> form = new java.util.ArrayList<>(Arrays.asList(to, key, "title", "通知", "text", text));
        if (type != null) form.addAll(Arrays.asList("type", type));
        assertEquals(200, Backend.call("push/send", form.toArray(new String[0])).get("code").getAsInt());
    }

    /** like, comment, follow, system, find, business */
    private static java.util.List<Integer> counters() {
        return Arrays.asList(PrefserHelperUtil.getLikeCount(), PrefserHelperUtil.getCommentCount(), PrefserHelperUtil.getFollowCount(),
                PrefserHelperUtil.getSystemCount(), PrefserHelperUtil.getFindCount(), PrefserHelperUtil.getReceiveBusinessCount());
    }

    /** Another phone sends a text chat message the way UserManager.sendTextMsg builds one. */
    private static void chat(String from, String to, String text) {
        Msg msg = new Msg();
        // nanoTime keeps ids unique between calls; the same id is the packetId.
        msg.setMsgId("m" + System.nanoTime());
        msg.setVersion(1002);
        msg.setMsgType(103);
        msg.setTimestamp(System.currentTimeMillis());
        msg.setContent(text.getBytes());
        msg.setNickName("乙".getBytes());
        msg.setHeadCover("");
        msg.setSex("2");
        // The payload is the message's JSON as UTF-8 bytes, Base64-encoded on one line with
        // NO_WRAP.
        String payload = Base64.encodeToString(JSON.toJSONString(msg).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        Backend.call("mimc/send", "from", from, "to", to, "packetId", msg.getMsgId(), "bizType", "TEXT_MSG", "payload", payload);
    }

    /**
     * Clicks an entry view inside the tab's fragment and returns the page once it is current,
     * within 3 seconds.
     */
    private <T extends Activity> T open(int entry, Class<T> page) {
        tab(entry).performClick();
        return host.waitFor(page, 3000);
    }

    private <T extends Activity> T open(int entry, Class<T> page, String shows) {
        T activity = open(entry, page);
        host.until(() -> host.texts().contains(shows), 3000);
        return activity;
    }

    /**
     * After finishing the page, the 200 ms settle gives the tab time to refresh its counts before
     * assertions read them.
     */
    private void back(Activity page) {
        page.finish();
        host.waitFor(MainPage.class, 1000);
        host.settle(200);
    }

    /**
     * Looks the id up in the view of MainPage's tab 2 fragment, so it relies on start having
     * opened that tab.
     */
    private View tab(int id) {
        return MainPageTest.page(main, 2).getView().findViewById(id);
    }

    private String count(int id) {
        return ((TextView) tab(id)).getText().toString();
    }

    private BGABadgeFrameLayout badge(int tab) {
        return MainPageTest.tabs(main).getTabAt(tab).findViewById(R.id.badgeView);
    }

    /**
     * Returns "" when the badge is hidden, so checks like "2".equals(msgBadge()) need no null
     * handling.
     */
    private String msgBadge() {
        return badge(2).isShowBadge() ? badge(2).getBadgeViewHelper().getBadgeText() : "";
    }
}
