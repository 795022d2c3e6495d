/*
 * Exercises one-to-one chat end to end: the app's user signs in through AppHost, and a Peer, a
 * second MIMCUser in the same JVM, sends and receives payloads serialized as Msg JSON. Before each
 * test a new host and peer are made with round-numbered nicknames, and the test waits until
 * UserManager reports the app's MIMC user online; after each test the peer logs out and the picker
 * directory property is cleared. Tests move through the conversation list and chat page with
 * private helpers and check both the screen and the peer's inbox or the Backend's JSON answers.
 * Network round trips are awaited by polling with host.until.
 */
package com.ralvovio.hollow.mimc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelectorActivity;
import com.ralvovio.hollow.AppHost;
import com.ralvovio.hollow.AppTestBase;
import com.ralvovio.hollow.Backend;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.entity.ChatMsg;
import com.ralvovio.hollow.entity.Message;
import com.ralvovio.hollow.entity.Msg;
import com.ralvovio.hollow.utils.PrefserHelperUtil;
import com.ralvovio.hollow.view.MainPage;
import com.ralvovio.hollow.view.im.BlackListPage;
import com.xiaomi.mimc.MIMCMessage;
import com.xiaomi.mimc.MIMCMessageHandler;
import com.xiaomi.mimc.MIMCServerAck;
import com.xiaomi.mimc.MIMCUser;
import com.xiaomi.mimc.common.MIMCConstant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Chat between the app's user (launched from the start) and a second user, whose phone is a
 * second MIMC user in this JVM talking to the same backend replacement.
 */
public class ChatTest extends AppTestBase {

    /** Nicknames are unique on the backend, which all tests of the JVM share. */
    private static int round;

    /**
     * The host, user and peer fields are rebuilt for every test in launchWithPeer.
     */
    private AppHost host;
    private String me;
    private String myName;
    private Peer peer;

    @Before
    public void launchWithPeer() {
        // Incremented first, so the second test runs with names suffixed 2; being static, it keeps
        // counting across all tests of the class in the JVM.
        round++;
        host = new AppHost();
        myName = "阿甲" + round;
        me = host.launchAs(myName, "男");
        // Tests start only once the app's MIMC user is online, polled for up to 5000 ms.
        host.until(() -> UserManager.getInstance().getStatus() == MIMCConstant.OnlineStatus.ONLINE, 5000);
        // The peer is created after launch with its own backend account.
        peer = new Peer("阿乙" + round);
    }

    @After
    public void peerLogsOut() {
        // Cleared here rather than in the report test, so a failing report test does not leave the
        // picker directory set for later tests.
        System.clearProperty("hollow.picker.dir");
        // Logging out keeps the peer's MIMC session from outliving the test.
        peer.user.logout();
    }

    // ------------------------------------------------------------------ one test per job

    /** Messages from the peer show in the list with their unread count; opening the row reads them. */
    @Test
    public void incomingMessagesAreListedUnreadAndOpeningTheConversationReadsThem() {
        peer.send(me, "你好");
        peer.send(me, "在吗");
        // Two messages from the peer make the chat counter on the messages tab read 2.
        host.until(() -> "2".equals(textOf(R.id.tv_chat_count)), 5000);
        assertEquals("2", messagesTabBadge());

        ConversationListPage list = openConversationList();
        // Both messages fold into one conversation row whose preview is the later text.
        host.until(() -> rows(list) == 1 && "在吗".equals(rowText(list, R.id.tv_content)), 3000);
        assertEquals(peer.name, rowText(list, R.id.tv_name));
        assertEquals("2", unreadBadge(list));

        ConversationPage chat = openRow(list);
        // A new round's user has not accepted the chat rules, so the rules dialog shows on first
        // opening and must be accepted.
        acceptRules();
        host.until(() -> chat.mChatAdapter.getItemCount() == 2, 3000);
        assertTrue(host.texts().contains("你好"));
        assertEquals(peer.name, ((TextView) chat.findViewById(R.id.toolbar_title)).getText().toString());

        chat.finish();
        host.waitFor(ConversationListPage.class, 2000);
        // Back on the list, the row's unread badge must disappear once the conversation was read.
        host.until(() -> unreadBadge(list) == null, 3000);
        list.finish();
        host.waitFor(MainPage.class, 2000);
        // Back on MainPage, the chat counter is hidden and the tab badge gone.
        assertEquals(View.GONE, host.current().findViewById(R.id.tv_chat_count).getVisibility());
        assertEquals(null, messagesTabBadge());
    }

    /** Text typed on the chat page reaches the peer and the server's ack marks it sent. */
    @Test
    public void textSentFromTheChatPageReachesThePeerAndIsAcked() {
        ConversationPage chat = chatWithPeer();
        type(chat, "晚上好");

        host.until(() -> peer.texts("TEXT_MSG").contains("晚上好"), 5000);
        // Status 3 means the server acked the message, as lastStatus documents.
        host.until(() -> lastStatus(chat) == 3, 5000);
        assertEquals("晚上好", ((TextView) lastRow(chat).findViewById(R.id.tv_msg_content)).getText().toString());
        assertEquals(View.GONE, lastRow(chat).findViewById(R.id.iv_send_status).getVisibility());
        // The payload the peer receives carries the app user's nickname.
        assertEquals(myName, new String(peer.last().getNickName()));
    }

    /** A message arriving while the app is in the background raises a notification to the list. */
    @Test
    public void messageWhileInBackgroundRaisesNotificationOpeningTheConversationList() {
        // The app goes to the background before the message arrives, so it raises a notification
        // instead of updating a page.
        host.home();
        peer.send(me, "睡了吗");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        host.until(() -> shadowOf(manager).size() == 1, 5000);

        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The notification text is the sender's name, a colon and the message.
        assertEquals(peer.name + ":睡了吗", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(ConversationListPage.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // with the settings' sound and vibration switched off, the next one comes silent
        PrefserHelperUtil.savePushVoice(false);
        PrefserHelperUtil.savePushShock(false);
        peer.send(me, "晚安");
        // With sound and vibration off, the next notification must use a different channel; the
        // wait ends when the notification at index 0 has a new channel id.
        host.until(() -> !shadowOf(manager).getAllNotifications().get(0).getChannelId().equals(notification.getChannelId()), 5000);
        NotificationChannel silent = manager.getNotificationChannel(shadowOf(manager).getAllNotifications().get(0).getChannelId());
        // The preferences are removed before the asserts, so a failed assertion does not leave
        // sound and vibration off for later tests.
        PrefserHelperUtil.instance().remove("push_voice");
        PrefserHelperUtil.instance().remove("push_shock");
        assertNull(silent.getSound());
        assertFalse(silent.shouldVibrate());
    }

    /** Shielding the peer from the chat menu lists them in BlackListPage, where they can be removed. */
    @Test
    public void shieldFromChatMenuListsThePeerInBlackListPageWhichRemovesIt() {
        ConversationPage chat = chatWithPeer();
        // The shield item is selected straight from the activity's options menu.
        chat.onOptionsItemSelected(shadowOf(chat).getOptionsMenu().findItem(R.id.action_shield));
        host.until(() -> ShadowToast.showedToast(chat.getString(R.string.add_black_success)), 3000);
        // The backend's black list for the app user now has the peer as its first entry.
        assertEquals(peer.uid, blackList(me).get(0).get("blackUid").getAsString());

        chat.finish();
        ConversationListPage list = host.waitFor(ConversationListPage.class, 2000);
        // The black list page is opened from the conversation list's own menu.
        list.onOptionsItemSelected(shadowOf(list).getOptionsMenu().findItem(R.id.action_black));
        BlackListPage blackPage = host.waitFor(BlackListPage.class, 2000);
        host.until(() -> host.texts().contains(peer.name), 3000);

        View row = ((RecyclerView) blackPage.findViewById(R.id.recycler_view)).getChildAt(0);
        row.findViewById(R.id.tv_remove_black).performClick();
        host.until(() -> ShadowToast.showedToast(blackPage.getString(R.string.remove_black_success)), 3000);
        // After removal the peer's name no longer shows, and the backend list is empty too.
        assertFalse(host.texts().contains(peer.name));
        assertTrue(blackList(me).isEmpty());
    }

    /** Reporting the peer from the chat menu: a reason and a picked picture are uploaded and filed. */
    @Test
    public void reportFromChatMenuUploadsThePictureAndFilesTheReport() throws Exception {
        // An 8x8 PNG is written to external Pictures, and the picker is pointed at that directory
        // through the system property.
        File pictures = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        System.setProperty("hollow.picker.dir", pictures.getPath());
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "chat.png"))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Storage and camera permissions are granted up front, before the picker opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ConversationPage chat = chatWithPeer();
        chat.onOptionsItemSelected(shadowOf(chat).getOptionsMenu().findItem(R.id.action_report));
        View form = chat.reportPopup.getContentView();
        ((Spinner) form.findViewById(R.id.spainner)).setSelection(1);
        host.settle(100);

        form.findViewById(R.id.iv_add).performClick();
        PictureSelectorActivity picker = host.waitFor(PictureSelectorActivity.class, 3000);
        // Picks the first file in the picker's first ListView, then confirms with the button whose
        // text is the done label.
        ListView files = find(picker.getWindow().getDecorView(), ListView.class, null);
        files.performItemClick(files.getChildAt(0), 0, 0);
        find(picker.getWindow().getDecorView(), Button.class, "完成").performClick();
        host.waitFor(ConversationPage.class, 3000);

        form.findViewById(R.id.tv_submit).performClick();
        // Up to 8000 ms, as the picture is uploaded before the report is filed.
        host.until(() -> ShadowToast.showedToast("感谢您的反馈，我们会将处理结果及时告知您"), 8000);
        String admin = Backend.userWithProfile("admin-" + round, "审核" + round, "男");
        // The filed report is read back through a freshly made admin account.
        Backend.start().store().makeAdmin(admin);
        JsonObject report = Backend.call("report/getReportInfo", "uid", admin, "page", "1", "size", "20")
                .getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("低俗色情", report.get("reason").getAsString());
        assertEquals(peer.uid, report.getAsJsonObject("coveReportUid").get("uid").getAsString());
        // The uploaded picture's name starts with the reporter's uid and an underscore.
        assertTrue(report.get("picUrl").getAsString().startsWith(me + "_"));
    }

    // ------------------------------------------------------------------ rules, branches, errors

    /** The chat rules show before the first chat: "退出" leaves the chat, "知道了" is remembered. */
    @Test
    public void chatRulesShowUntilAccepted() {
        peer.send(me, "你好");
        ConversationListPage list = openConversationList();
        host.until(() -> rows(list) == 1, 3000);

        openRow(list);
        // The negative button leaves the chat and returns to the list.
        rulesDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        host.waitFor(ConversationListPage.class, 2000);

        ConversationPage chat = openRow(list);
        rulesDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        chat.finish();
        host.waitFor(ConversationListPage.class, 2000);

        // Remembering the latest dialog lets the next open prove that no new dialog appeared,
        // since the same object is still the latest.
        AlertDialog before = (AlertDialog) ShadowDialog.getLatestDialog();
        openRow(list);
        assertTrue(ShadowDialog.getLatestDialog() == before);
    }

    /** Sending while the server is unreachable times out as failed; tapping the failed mark resends. */
    @Test
    public void sendTimeoutFailsAndResendDelivers() throws Exception {
        ConversationPage chat = chatWithPeer();
        String base = System.getProperty("hollow.api.base");
        // Port 0 picks a free port, and closing the socket right away leaves nothing listening
        // there, so the API base points at a refused connection.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("hollow.api.base", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        try {
            type(chat, "收到吗");
            host.until(() -> lastStatus(chat) == 2, 5000);
        } finally {
            // Restored in finally, so a timeout in the wait still gives later steps and tests the
            // real backend.
            System.setProperty("hollow.api.base", base);
        }
        View failed = lastRow(chat).findViewById(R.id.iv_send_status);
        assertEquals(View.VISIBLE, failed.getVisibility());
        // The failed text must not have reached the peer.
        assertFalse(peer.texts("TEXT_MSG").contains("收到吗"));

        failed.performClick();
        host.until(() -> peer.texts("TEXT_MSG").contains("收到吗"), 8000);
        host.until(() -> lastStatus(chat) == 3, 5000);
        // Two items, the peer's greeting and the resent text, show that resending reuses the
        // failed row rather than adding one.
        assertEquals(2, chat.mChatAdapter.getItemCount());
    }

    /** A recall replaces the message with a notice on both sides, whoever recalls it. */
    @Test
    public void recallReplacesTheMessageWithANoticeOnBothSides() {
        ConversationPage chat = chatWithPeer();
        type(chat, "说错了");
        host.until(() -> lastStatus(chat) == 3, 5000);
        // The packet id of the app user's message is what the recall sent to the peer carries.
        String packetId = lastMine(chat).getPacketId();

        // A long click on the message text opens the popup that holds the recall item.
        lastRow(chat).findViewById(R.id.tv_msg_content).performLongClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.chat_action_recall));
        host.until(() -> host.texts().contains("你撤回了一条消息"), 3000);
        assertFalse(host.texts().contains("说错了"));
        // The peer receives a recall whose content is the recalled message's packet id.
        host.until(() -> peer.texts("TEXT_RECALL").contains(packetId), 5000);

        String peerPacket = peer.send(me, "不该发的");
        host.until(() -> host.texts().contains("不该发的"), 5000);
        // The peer recalls its own message by sending its packet id as the text with the recall
        // biz type.
        peer.send(me, peerPacket, "TEXT_RECALL");
        host.until(() -> host.texts().contains("'" + peer.name + "'撤回了一条消息"), 5000);
        assertFalse(host.texts().contains("不该发的"));
        // Three items, the greeting and two recall notices, show that each notice replaced its
        // message instead of being added.
        assertEquals(3, chat.mChatAdapter.getItemCount());
    }

    /** The server acks 101 when the peer has black-listed the sender: the chat says so and the text stays failed. */
    @Test
    public void sendingToAPeerWhoBlackListedMeFails() {
        ConversationPage chat = chatWithPeer();
        // The peer black-lists the app user directly on the backend, bypassing the peer's UI.
        Backend.call("black/addBlackList", "uid", peer.uid, "targetUid", me);

        type(chat, "为什么");
        host.until(() -> ShadowToast.showedToast(chat.getString(R.string.send_filed_2_black)), 5000);
        host.until(() -> lastStatus(chat) == 2, 3000);
        // The extra 500 ms gives a late delivery time to appear before asserting the peer never
        // got the text.
        host.settle(500);
        assertFalse(peer.texts("TEXT_MSG").contains("为什么"));
    }

    /** Deleting a conversation drops its unread count; the history goes only with "delete with record". */
    @Test
    public void deleteConversationWithAndWithoutItsHistory() {
        peer.send(me, "第一条");
        ConversationListPage list = openConversationList();
        host.until(() -> rows(list) == 1, 3000);

        // A plain delete empties the list and shows the empty state.
        deleteRow(list, R.id.action_del_conversation);
        host.until(() -> rows(list) == 0, 3000);
        assertEquals(View.VISIBLE, list.findViewById(R.id.rl_no_chat).getVisibility());
        // Deleting the conversation also clears the stored unread chat count.
        assertEquals(0, com.ralvovio.hollow.utils.PrefserHelperUtil.getUnReadMsgCount());

        peer.send(me, "第二条");
        host.until(() -> rows(list) == 1, 5000);
        ConversationPage chat = openRow(list);
        acceptRules();
        // Two items, the first and second messages, show that a plain delete kept the history.
        host.until(() -> chat.mChatAdapter.getItemCount() == 2, 3000);
        chat.finish();
        host.waitFor(ConversationListPage.class, 2000);

        // Delete with record also removes the stored history.
        deleteRow(list, R.id.action_del_conversation_record);
        host.until(() -> rows(list) == 0, 3000);
        peer.send(me, "第三条");
        host.until(() -> rows(list) == 1, 5000);
        ConversationPage again = openRow(list);
        // Only the third message remains after the history was deleted.
        host.until(() -> again.mChatAdapter.getItemCount() == 1, 3000);
        assertTrue(host.texts().contains("第三条"));
    }

    // ------------------------------------------------------------------ helpers

    /** The peer writes first; the user opens the conversation from the Messages tab and accepts the rules. */
    private ConversationPage chatWithPeer() {
        peer.send(me, "嗨");
        ConversationListPage list = openConversationList();
        host.until(() -> rows(list) == 1, 5000);
        ConversationPage chat = openRow(list);
        acceptRules();
        // One item: the greeting sent above.
        host.until(() -> chat.mChatAdapter.getItemCount() == 1, 3000);
        return chat;
    }

    private ConversationListPage openConversationList() {
        // ll_chat is looked up on the current activity, which must be MainPage here.
        host.current().findViewById(R.id.ll_chat).performClick();
        return host.waitFor(ConversationListPage.class, 3000);
    }

    private ConversationPage openRow(ConversationListPage list) {
        ((RecyclerView) list.findViewById(R.id.rv_conversation_list)).getChildAt(0).performClick();
        return host.waitFor(ConversationPage.class, 3000);
    }

    private void deleteRow(ConversationListPage list, int menuItem) {
        ((RecyclerView) list.findViewById(R.id.rv_conversation_list)).getChildAt(0).performLongClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(menuItem));
    }

    private AlertDialog rulesDialog() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Asserts the dialog is up and that the rules title is among the screen texts.
        assertTrue(dialog.isShowing());
        assertTrue(host.texts().contains("聊天须知"));
        return dialog;
    }

    private void acceptRules() {
        rulesDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The settle lets the dialog close before the test reads the chat page.
        host.settle(100);
    }

    private void type(ConversationPage chat, String text) {
        chat.mEtMsg.setText(text);
        chat.mBtnSend.performClick();
        // The settle lets the send begin before the caller polls its status.
        host.settle(100);
    }

    private int rows(ConversationListPage list) {
        RecyclerView view = list.findViewById(R.id.rv_conversation_list);
        // A hidden list counts as zero rows, since the page shows its empty state then.
        return view.getVisibility() == View.VISIBLE ? view.getChildCount() : 0;
    }

    private String rowText(ConversationListPage list, int id) {
        return ((TextView) ((RecyclerView) list.findViewById(R.id.rv_conversation_list)).getChildAt(0).findViewById(id))
                .getText().toString();
    }

    private String unreadBadge(ConversationListPage list) {
        cn.bingoogolapple.badgeview.BGABadgeFrameLayout badge = ((RecyclerView) list.findViewById(R.id.rv_conversation_list))
                .getChildAt(0).findViewById(R.id.msg_badgeView);
        // Null when the badge is hidden, so callers can wait for it to be null.
        return badge.isShowBadge() ? badge.getBadgeViewHelper().getBadgeText() : null;
    }

    /** The unread badge on MainPage's Messages tab (its tab bar is the sibling of its pager). */
    private String messagesTabBadge() {
        ViewGroup bar = (ViewGroup) host.current().findViewById(R.id.viewpager).getParent();
        // Takes the last child of the pager's parent as the tab bar; moving the bar in the layout
        // breaks this.
        View tabs = bar.getChildAt(bar.getChildCount() - 1);
        cn.bingoogolapple.badgeview.BGABadgeFrameLayout badge = ((com.ogaclejapan.smarttablayout.SmartTabLayout) tabs)
                .getTabAt(2).findViewById(R.id.badgeView);
        return badge.isShowBadge() ? badge.getBadgeViewHelper().getBadgeText() : null;
    }

    private String textOf(int id) {
        TextView view = host.current().findViewById(id);
        // Null for a hidden view, so a hidden counter and an empty one can be told apart.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    private Message lastMine(ConversationPage chat) {
        List<?> items = chat.mChatAdapter.getListItems();
        // Scans from the end, so the newest message whose sender is the app user wins; the peer's
        // messages are skipped.
        for (int i = items.size() - 1; i >= 0; i--) {
            Message m = (Message) items.get(i);
            if (me.equals(m.getSenderId())) return m;
        }
        return null;
    }

    /** The send status of the user's latest message on the chat page (1 sending, 2 failed, 3 sent), -1 if none. */
    private int lastStatus(ConversationPage chat) {
        Message mine = lastMine(chat);
        return mine == null ? -1 : mine.getSentStatus();
    }

    private View lastRow(ConversationPage chat) {
        RecyclerView rows = chat.findViewById(R.id.rv_msg);
        // The last attached child is the bottom row on screen.
        return rows.getChildAt(rows.getChildCount() - 1);
    }

    /** The first view of the type under root (with the text, if given). */
    private static <T extends View> T find(View root, Class<T> type, String text) {
        // Checks root before its children, depth first; with a text given, the type must be a
        // TextView subtype or the cast throws.
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static List<JsonObject> blackList(String uid) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject answer = Backend.call("black/getBlackList", "uid", uid, "page", "1", "size", "20");
        // An answer without a data array yields an empty list instead of throwing.
        if (answer.has("data") && answer.get("data").isJsonArray()) {
            answer.getAsJsonArray("data").forEach(e -> out.add(e.getAsJsonObject()));
        }
        return out;
    }

    /** The other phone: a second MIMC user with its own account on the backend. */
    static final class Peer {
        final String uid;
        final String name;
        final MIMCUser user;
        /**
         * Filled by the MIMC handler callback while the test thread reads it through texts and
         * last, hence a copy-on-write list.
         */
        final List<MIMCMessage> inbox = new CopyOnWriteArrayList<>();

        Peer(String nickName) {
            name = nickName;
            // The nanoTime suffix gives each peer its own device id on the shared backend.
            uid = Backend.userWithProfile("peer-" + System.nanoTime(), nickName, "女");
            user = MIMCUser.newInstance(uid);
            user.registerMessageHandler(new MIMCMessageHandler() {
                @Override
                public void handleMessage(List<MIMCMessage> messages) {
                    // Only incoming messages are recorded; acks and send timeouts are ignored.
                    inbox.addAll(messages);
                }

                @Override
                public void handleServerAck(MIMCServerAck serverAck) {
                }

                @Override
                public void handleSendMessageTimeout(MIMCMessage message) {
                }
            });
            user.login();
        }

        String send(String to, String text) {
            return send(to, text, "TEXT_MSG");
        }

        /** Sends a chat payload the way the app does (Msg JSON, msgType 103); answers its packet id. */
        String send(String to, String text, String bizType) {
            Msg msg = new Msg();
            msg.setMsgId("peer-" + System.nanoTime());
            msg.setVersion(1002);
            msg.setMsgType(103);
            msg.setTimestamp(System.currentTimeMillis());
            msg.setContent(text.getBytes());
            msg.setNickName(name.getBytes());
            msg.setHeadCover("");
            msg.setSex("女");
            // Returns the packet id from sendMessage; for a recall the text is the packet id being
            // recalled.
            return user.sendMessage(to, JSON.toJSONString(msg).getBytes(StandardCharsets.UTF_8), bizType);
        }

        List<String> texts(String bizType) {
            List<String> out = new ArrayList<>();
            for (MIMCMessage m : inbox) {
                // Decodes each payload of the given biz type as ChatMsg and keeps its content, in
                // arrival order.
                if (bizType.equals(m.getBizType())) out.add(new String(chat(m).getContent()));
            }
            return out;
        }

        ChatMsg last() {
            // Throws if nothing has arrived yet.
            return chat(inbox.get(inbox.size() - 1));
        }

        private static ChatMsg chat(MIMCMessage m) {
            return JSON.parseObject(new String(m.getPayload(), StandardCharsets.UTF_8), ChatMsg.class);
        }
    }
}
