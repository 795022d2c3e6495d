/*
 * Drives voice calls end to end between the app and a second MIMC user. Before each test, the app
 * is launched as a fresh user and waits until it is online. A peer then comes online with an RTS
 * call handler that records its call events, keeps the app content of the call it was offered and
 * counts the audio packets it receives. Each test either has the peer dial the app and then opens
 * the call screen with that callId, or opens the screen with callId 0 so the app dials. It then
 * waits on the peer's events, the notification, toasts and screen texts. The peer is logged out
 * after every test.
 */
package com.ralvovio.hollow.mimc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.ralvovio.hollow.AppHost;
import com.ralvovio.hollow.AppTestBase;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.common.router.RouterConstant;
import com.ralvovio.hollow.common.router.RouterPath;
import com.ralvovio.hollow.entity.VoipCallMsgInfo;
import com.ralvovio.hollow.view.MainPage;
import com.xiaomi.mimc.MIMCRtsCallHandler;
import com.xiaomi.mimc.common.MIMCConstant;
import com.xiaomi.mimc.data.RtsDataType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Voice calls between the app's user (launched from the start) and a second MIMC user in this JVM,
 * through the route /im/voiceCallActivity, which nothing in the app navigates to yet.
 */
public class VoiceCallTest extends AppTestBase {

    /**
     * Static so it survives across test instances; each test bumps it, which gives the two users
     * of every test names no earlier test in the run has used.
     */
    private static int round;

    private AppHost host;
    private String me;
    private String myName;
    private ChatTest.Peer peer;
    /** The peer's call events: "launched|answered|closed:callId[:accepted]" */
    private final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * Counts only data packets of exactly AudioCapture.BUFFER_SIZE bytes, which is how the tests
     * tell that the app's captured audio reaches the peer. Like the list above and the volatile
     * field below, it is updated by the handler callbacks and read by the polling lambdas.
     */
    private final AtomicInteger peerHeard = new AtomicInteger();
    /**
     * The appContent of the call the peer was offered; it stays null until the app dials, which is
     * what the route test waits for.
     */
    private volatile byte[] launchedContent;

    @Before
    public void launchWithPeer() {
        // Incremented before any name is built, so the first test uses 来电甲1/来电乙1, the next
        // 来电甲2/来电乙2, and so on.
        round++;
        host = new AppHost();
        myName = "来电甲" + round;
        me = host.launchAs(myName, "男");
        // The tests dial or receive a call right away, so the app's own MIMC user must be online
        // before the peer is created.
        host.until(() -> UserManager.getInstance().getStatus() == MIMCConstant.OnlineStatus.ONLINE, 5000);
        peer = new ChatTest.Peer("来电乙" + round);
        peer.user.registerRtsCallHandler(new MIMCRtsCallHandler() {
            @Override
            public void onLaunched(String fromAccount, String toAccount, long callId, byte[] appContent) {
                launchedContent = appContent;
                events.add("launched:" + callId + ":" + fromAccount);
            }

            @Override
            public void onAnswered(long callId, boolean accepted, String desc) {
                events.add("answered:" + callId + ":" + accepted);
            }

            @Override
            public void onClosed(long callId, String desc) {
                events.add("closed:" + callId);
            }

            @Override
            public void handleData(long callId, RtsDataType dataType, byte[] data) {
                // Packets of any other length are ignored, so the 640-byte buffer the peer sends
                // never adds to this count.
                if (data.length == device.AudioCapture.BUFFER_SIZE) peerHeard.incrementAndGet();
            }
        });
        // Both sides must be online before a test body runs.
        host.until(() -> peer.user.isOnline(), 5000);
    }

    @After
    public void peerLogsOut() {
        peer.user.logout();
    }

    /** The peer calls; the app notifies, the route opens the call, answering carries audio both ways, the app hangs up. */
    @Test
    public void incomingCallIsNotifiedAnsweredCarriesAudioBothWaysAndHangingUpEndsItForThePeer() {
        VoipCallMsgInfo info = new VoipCallMsgInfo();
        info.setSenderId(peer.uid);
        info.setSenderName(peer.name);
        // The app content is the JSON of a VoipCallMsgInfo carrying the peer's id and name. The
        // app uses the name in its notification text, as the assertion below checks.
        long callId = peer.user.dialCall(me, JSON.toJSONString(info).getBytes(StandardCharsets.UTF_8));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits for exactly one notification, so a duplicate or missing one times out instead of
        // passing.
        host.until(() -> shadowOf(manager).size() == 1, 5000);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(peer.name + ":邀请你语音通话...", notification.extras.getString(Notification.EXTRA_TEXT));

        // A non-zero callId makes the screen show the incoming call with an answer button, unlike
        // the outgoing case opened with 0.
        VoiceCallActivity call = openCall(callId);
        assertTrue(host.texts().contains(peer.name));
        assertTrue(host.texts().contains("邀请你语音通话"));
        call.findViewById(R.id.btn_answer).performClick();
        host.until(() -> events.contains("answered:" + callId + ":true"), 5000);
        assertTrue(host.texts().contains("通话中"));
        assertEquals(View.GONE, call.findViewById(R.id.btn_answer).getVisibility());

        // Waiting for at least five packets proves that audio flows from the app to the peer. Then
        // 640 zero bytes flow the other way, and the player must report exactly 640 bytes played.
        host.until(() -> peerHeard.get() >= 5, 5000);
        peer.user.sendRtsData(callId, new byte[640], RtsDataType.AUDIO);
        host.until(() -> call.player.getPlayedBytes() == 640, 5000);

        call.findViewById(R.id.btn_hang_up).performClick();
        assertTrue(host.texts().contains("通话已结束"));
        host.until(() -> events.contains("closed:" + callId), 5000);
        host.waitFor(MainPage.class, 3000);
        // Snapshot the packet count and wait 500 ms; an unchanged count shows the app stopped
        // sending audio once the call ended.
        int heard = peerHeard.get();
        host.settle(500);
        assertEquals(heard, peerHeard.get());
    }

    /** The route with no call_id dials app_account; the peer answers, hears the app, and its hang-up closes the app's screen. */
    @Test
    public void callPlacedThroughTheRouteIsAnsweredAndEndsWhenThePeerHangsUp() {
        // callId 0 makes the route dial app_account, here the peer's uid, and wait for an answer.
        VoiceCallActivity call = openCall(0);
        assertTrue(host.texts().contains("正在等待对方接听…"));
        host.until(() -> launchedContent != null, 5000);
        VoipCallMsgInfo info = JSON.parseObject(new String(launchedContent, StandardCharsets.UTF_8), VoipCallMsgInfo.class);
        assertEquals(myName, info.getSenderName());
        assertEquals(peer.uid, info.getToAccount());
        // The first event has the form launched:<callId>:<fromAccount>, so field 1 is the id; the
        // next line checks that the caller is the app's user.
        long callId = Long.parseLong(events.get(0).split(":")[1]);
        assertEquals("launched:" + callId + ":" + me, events.get(0));

        peer.user.answerCall(callId, true);
        host.until(() -> host.texts().contains("通话中"), 5000);
        host.until(() -> peerHeard.get() >= 3, 5000);

        // The peer ends the call, and the app must show the ended text, return to MainPage and
        // finish its call screen.
        peer.user.closeCall(callId);
        host.until(() -> host.texts().contains("通话已结束"), 5000);
        host.waitFor(MainPage.class, 3000);
        assertTrue(call.isFinishing());
    }

    /** Calls that don't connect: the peer refuses, the app refuses, the peer is offline. */
    @Test
    public void refusedOrUnreachableCallsEndOnBothSides() {
        openCall(0);
        host.until(() -> !events.isEmpty(), 5000);
        // Same launched:<callId>:... parsing as in the route test.
        long dialed = Long.parseLong(events.get(0).split(":")[1]);
        peer.user.answerCall(dialed, false);
        host.until(() -> ShadowToast.showedToast("对方已拒绝"), 5000);
        host.waitFor(MainPage.class, 3000);

        // An incoming call with an empty VoipCallMsgInfo. Pressing hang-up before answering must
        // reach the peer as answered with accepted false.
        long incoming = peer.user.dialCall(me, JSON.toJSONString(new VoipCallMsgInfo()).getBytes(StandardCharsets.UTF_8));
        openCall(incoming).findViewById(R.id.btn_hang_up).performClick();
        host.until(() -> events.contains("answered:" + incoming + ":false"), 5000);
        host.waitFor(MainPage.class, 3000);

        // This logs out before the @After hook, which then calls logout a second time.
        peer.user.logout();
        host.until(() -> !peer.user.isOnline(), 3000);
        openCall(0);
        host.until(() -> ShadowToast.showedToast("对方不在线"), 5000);
        host.waitFor(MainPage.class, 3000);
    }

    /**
     * The only way the tests open the call screen: the peer's name and uid as the other party, and
     * callId 0 to dial or a real id to take an incoming call. Returns the activity once it is
     * current, within 2 seconds.
     */
    private VoiceCallActivity openCall(long callId) {
        ARouter.getInstance().build(RouterPath.ROUTER_PATH_TO_VOICE_CALL_ACTIVITY)
                .withString(RouterConstant.ROUTER_PARAM_TO_APP_NAME, peer.name)
                .withString(RouterConstant.ROUTER_PARAM_TO_APP_ACCOUNT, peer.uid)
                .withLong(RouterConstant.ROUTER_PARAM_TO_CALL_ID, callId)
                .navigation();
        return host.waitFor(VoiceCallActivity.class, 2000);
    }
}
