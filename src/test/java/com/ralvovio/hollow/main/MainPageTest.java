/*
 * Drives MainPage through AppHost against the in-JVM Backend and checks its tab pager, the badge
 * counters and the native signature and hash routines. Each UI test launches a user with
 * host.launchAs and then reads the view tree through the static helpers tabs, page and texts.
 * FeedAdapterTest reuses page and post. Secrets posted before launch show in the feed's first
 * load, while secrets posted later show only after a refresh. Waits use host.settle for fixed time
 * or host.until to poll a condition.
 */
package com.ralvovio.hollow.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bingoogolapple.badgeview.BGABadgeFrameLayout;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ralvovio.hollow.AppHost;
import com.ralvovio.hollow.AppTestBase;
import com.ralvovio.hollow.Backend;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.bus.MsgCount;
import com.ralvovio.hollow.entity.ConversationListEntity;
import com.ralvovio.hollow.jni.J2CMethod;
import com.ralvovio.hollow.mimc.MsgManager;
import com.ralvovio.hollow.utils.DeviceUtils;
import com.ralvovio.hollow.utils.PrefserHelperUtil;
import com.ralvovio.hollow.view.MainPage;
import com.ralvovio.hollow.view.fragment.Find2Fragment;
import com.ralvovio.hollow.view.fragment.MainFragment;
import com.ralvovio.hollow.view.fragment.MessageFragment;
import com.ralvovio.hollow.view.fragment.MyFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** MainPage, its four tabs, the badges and the anti-repackaging check. */
public class MainPageTest extends AppTestBase {

    /**
     * Each test instance gets its own host, so launches do not share activity state.
     */
    private final AppHost host = new AppHost();

    @Test
    public void fromStartMainPageShowsFourTabsBehindTheWarning() {
        // A second user posts before launch so the home feed has a row to show on its first load.
        String other = Backend.userWithProfile("main-other", "主页乙", "2");
        post(other, "乙的第一个秘密", "common_secret");
        host.launchAs("主页甲", "1");
        MainPage page = (MainPage) host.current();

        // the check fails here: the warning shows and can't be sent away but by its buttons
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog is read as the latest dialog shown; it must already be up right after launch.
        assertTrue(warning.isShowing());
        assertTrue(host.texts().contains("app被二次打包，请到应用商店重新下载"));
        warning.onBackPressed();
        assertTrue(warning.isShowing());

        SmartTabLayout tabs = tabs(page);
        String[] titles = {"首页", "发现", "消息", "我的"};
        Class<?>[] types = {MainFragment.class, Find2Fragment.class, MessageFragment.class, MyFragment.class};
        // Each tab is clicked and given 1500 ms so the pager creates and attaches that fragment
        // before page() reads it.
        for (int i = 0; i < 4; i++) {
            tabs.getTabAt(i).performClick();
            host.settle(1500);
            assertEquals(titles[i], ((TextView) tabs.getTabAt(i).findViewById(R.id.tv_text)).getText().toString());
            Fragment fragment = page(page, i);
            assertTrue(types[i].isInstance(fragment));
            // A fragment counts as shown only if it is added and has inflated its view.
            assertTrue(fragment.isAdded() && fragment.getView() != null);
        }
        assertTrue(texts(page(page, 0).getView()).contains("乙的第一个秘密"));
        View find = page(page, 1).getView().findViewById(R.id.multiStateView);
        // A GONE loading view on the find tab means its first load has finished.
        assertEquals(View.GONE, ((com.kennyc.view.MultiStateView) find).getView(com.kennyc.view.MultiStateView.VIEW_STATE_LOADING).getVisibility());
        assertTrue(texts(page(page, 2).getView()).containsAll(java.util.Arrays.asList("私信", "收到的红心", "收到的评论", "系统通知", "提到我的", "收到的求聊")));
        // The first argument is the failure message, so a missing nickname prints every text
        // collected from the tab.
        assertTrue(texts(page(page, 3).getView()).toString(), texts(page(page, 3).getView()).contains("主页甲"));

        // either button closes the repackaged app
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The settle lets the click's handler finish the activity before isFinishing is checked.
        host.settle(100);
        assertTrue(page.isFinishing());
    }

    @Test
    public void doubleTapOnHomeTabRefreshesTheFeed() {
        // the feed's list refreshes from its top row; an empty list has none and stays as it is
        String other = Backend.userWithProfile("main-other", "主页乙", "2");
        post(other, "先前的秘密", "common_secret");
        host.launchAs("刷新甲", "1");
        MainPage page = (MainPage) host.current();
        // This secret is posted after launch, so the feed's first load cannot contain it.
        post(other, "后来的秘密", "common_secret");
        SmartTabLayout tabs = tabs(page);
        View feed = page(page, 0).getView();

        // Home is already the selected tab, so this single tap must not reload; 300 ms later the
        // later secret is still absent.
        tabs.getTabAt(0).performClick();
        host.settle(300);
        assertFalse(texts(feed).contains("后来的秘密"));

        tabs.getTabAt(0).performClick();
        // The second tap reloads, and the new secret is polled for up to 3000 ms.
        host.until(() -> texts(feed).contains("后来的秘密"), 3000);
    }

    @Test
    public void badgesAddTheCountersFromPreferences() {
        host.launchAs("角标甲", "1");
        MainPage page = (MainPage) host.current();
        SmartTabLayout tabs = tabs(page);
        BGABadgeFrameLayout msgBadge = tabs.getTabAt(2).findViewById(R.id.badgeView);
        BGABadgeFrameLayout meBadge = tabs.getTabAt(3).findViewById(R.id.badgeView);
        // At launch every counter is zero, so neither badge shows.
        assertFalse(msgBadge.isShowBadge());
        assertFalse(meBadge.isShowBadge());

        // Distinct counts show which counters each badge adds: messages gives 1+2+3+4+5+6 = 21; me
        // gives 7 from follow alone; the 100 saved as the total would push either sum well past
        // these if it were read.
        PrefserHelperUtil.saveUnReadMsgCount(1);
        PrefserHelperUtil.saveLikeCount(2);
        PrefserHelperUtil.saveCommentCount(3);
        PrefserHelperUtil.saveSystemCount(4);
        PrefserHelperUtil.saveFindCount(5);
        PrefserHelperUtil.saveReceiveBusinessCount(6);
        PrefserHelperUtil.saveFollowCount(7);
        PrefserHelperUtil.saveAllMsgtCount(100);
        // The event's value of 0 is not what shows; posting it only makes MainPage recompute the
        // badges from the stored counters.
        EventBus.getDefault().post(new MsgCount(0));
        // messages: chat + like + comment + system + find + business; me: follow; the stored total is not read
        assertEquals("21", msgBadge.getBadgeViewHelper().getBadgeText());
        assertEquals("7", meBadge.getBadgeViewHelper().getBadgeText());

        PrefserHelperUtil.saveFollowCount(0);
        PrefserHelperUtil.saveUnReadMsgCount(0);
        PrefserHelperUtil.saveLikeCount(0);
        PrefserHelperUtil.saveCommentCount(0);
        PrefserHelperUtil.saveSystemCount(0);
        PrefserHelperUtil.saveFindCount(0);
        // Only the business counter is left at 1, so the messages badge shows 1 from it alone, and
        // follow at 0 hides the me badge.
        PrefserHelperUtil.saveReceiveBusinessCount(1);
        EventBus.getDefault().post(new MsgCount(0));
        assertEquals("1", msgBadge.getBadgeViewHelper().getBadgeText());
        assertFalse(meBadge.isShowBadge());

        // an unread chat stored on MsgManager's database thread reaches the subscribers on the main thread
        Subscriber subscriber = new Subscriber();
        EventBus.getDefault().register(subscriber);
        ConversationListEntity chat = new ConversationListEntity();
        chat.setFromAccount("角标乙");
        chat.setUnReadAmount(1);
        MsgManager.getInstance().updateConversationList(chat);
        // The badge goes from 1 to 2: the stored business count 1 plus the new chat's unread 1.
        host.until(() -> "2".equals(msgBadge.getBadgeViewHelper().getBadgeText()), 3000);
        assertEquals(Looper.getMainLooper().getThread(), subscriber.thread);
    }

    /** Subscribes as MainPage does (no thread mode) and notes the thread MsgCount arrives on. */
    public static class Subscriber {
        /**
         * Null until a MsgCount arrives; then it holds the thread of the last delivery.
         */
        Thread thread;

        @Subscribe
        public void onMsgCount(MsgCount count) {
            thread = Thread.currentThread();
        }
    }

    @Test
    public void nativeLibraryHashesAndRefusesEverySignature() throws Exception {
        // Inputs cover empty, ASCII letters, digits, accented non-ASCII, a character outside the
        // BMP (a surrogate pair in UTF-16) and 200 x's built by replacing the NULs of a fresh char
        // array.
        for (String s : new String[]{"", "abc", "123456", "密码Pässwörd", "表情😀", new String(new char[200]).replace('\0', 'x')}) {
            StringBuilder hex = new StringBuilder();
            // Reference hash from the JDK's MD5 over the UTF-8 bytes, written as two lower-case
            // hex digits per byte.
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            // The input is the failure message, so a mismatch names the string that failed.
            assertEquals(s, hex.toString(), J2CMethod.stringToMd5(s));
        }
        // The test reads any non-zero result as refusal, for the app's own signature hash under
        // Robolectric, an arbitrary colon-separated value and the empty string alike.
        assertNotEquals(0, J2CMethod.verificationSHA1(DeviceUtils.sHA1(RuntimeEnvironment.getApplication())));
        assertNotEquals(0, J2CMethod.verificationSHA1("AB:CD:EF"));
        assertNotEquals(0, J2CMethod.verificationSHA1(""));
    }

    /** MainPage's own tab bar, under its pager (the home tab's pager has a tab bar of the same id). */
    public static SmartTabLayout tabs(MainPage page) {
        View pager = page.findViewById(R.id.viewpager);
        ViewGroup bar = (ViewGroup) pager.getParent();
        // Takes the view right after the pager in their shared parent; the tab bar must directly
        // follow the pager in the layout or the cast fails.
        return (SmartTabLayout) bar.getChildAt(bar.indexOfChild(pager) + 1);
    }

    public static Fragment page(MainPage page, int position) {
        ViewPager pager = page.findViewById(R.id.viewpager);
        // Positions follow the tab order of the pager's adapter: 0 home, 1 find, 2 messages, 3 me.
        return ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(position);
    }

    /** Another phone posts a public secret; answers its id. */
    public static String post(String uid, String content, String type) {
        Map<String, String> body = new HashMap<>();
        body.put("uid", uid);
        body.put("content", content);
        body.put("type", type);
        body.put("isSecrecy", "1");
        // Reads data.scId from the JSON reply; a reply without a data object throws here.
        return Backend.callJson("secret/sendSecrets", body).getAsJsonObject("data").get("scId").getAsString();
    }

    /**
     * Collects the trimmed text of every visible, non-empty TextView in depth-first order.
     */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // An invisible or gone view cuts off its whole subtree, so text under a hidden parent is
        // never collected.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
