/*
 * Tests the settings page reached from the Me tab: the private-message and matching switches,
 * feedback, language and lifting a block. Each test launches a user, opens the page through
 * openSettings and checks effects in the backend store, in saved preferences or in the texts on
 * screen. Several tests close every activity and launch again, to check what a later start of the
 * app picks up from the server or preferences.
 */
package com.ralvovio.hollow.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import com.ralvovio.hollow.AppHost;
import com.ralvovio.hollow.AppTestBase;
import com.ralvovio.hollow.Backend;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.App;
import com.ralvovio.hollow.utils.PrefserHelperUtil;
import com.ralvovio.hollow.view.MainPage;
import com.ralvovio.hollow.view.common.UnblockPage;
import com.ralvovio.hollow.view.fragment.MyFragment;
import com.ralvovio.hollow.view.secret.SettingLanguagePage;
import com.ralvovio.hollow.view.secret.SettingPage;

import backend.HollowServer;
import backend.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Locale;

/** SettingPage, from the Me tab's settings menu. */
public class SettingsTest extends AppTestBase {

    private final AppHost host = new AppHost();
    private final String tag = Long.toString(System.nanoTime(), 36);
    /**
     * The backend is started when the field is set, so later store checks and socket checks use
     * the same server.
     */
    private final HollowServer server = Backend.start();

    /**
     * Shared with other tests in the package. It calls the settings item of the Me tab's toolbar
     * menu directly instead of opening the menu.
     */
    public static SettingPage openSettings(AppHost host) {
        MyFragment mine = Ui.tab(host, R.string.me, MyFragment.class);
        ((Toolbar) mine.getView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_setting, 0);
        return host.waitFor(SettingPage.class, 2000);
    }

    /**
     * Searches depth first and returns the first EditText at or under the view, or null when there
     * is none. It is used to find the feedback dialog's input.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) return (EditText) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** The switches reach the server; matching switched on opens MainPage's match socket. */
    @Test
    public void switchesReachTheServerAndMatchingOpensTheSocket() {
        String me = host.launchAs("设置者" + tag, "男");
        SettingPage settings = openSettings(host);
        SwitchCompat pm = settings.findViewById(R.id.sw_pm);
        SwitchCompat match = settings.findViewById(R.id.sw_match);
        // Both switches start on for a new user, and the server agrees for matching.
        assertTrue(pm.isChecked() && match.isChecked());
        assertTrue(server.store().user(me).matchMe);

        pm.performClick();
        host.until(() -> !server.store().user(me).pmStatus, 3000);
        match.performClick();
        // Turning matching off is confirmed through the saved preference, then on the server.
        host.until(() -> !PrefserHelperUtil.getUserMatchMe(), 3000);
        assertFalse(server.store().user(me).matchMe);

        // the next start of the app opens no match socket
        while (host.current() != null) {
            host.current().finish();
            host.settle(100);
        }
        // Waits until the server has dropped the old socket. Otherwise the check after the
        // relaunch could still see the socket from the first start.
        host.until(() -> !server.onMatchSocket(me), 3000);
        host.launch();
        host.waitFor(MainPage.class, 8000);
        // A second is allowed for MainPage to open a socket, so the check that it didn't is
        // meaningful.
        host.settle(1000);
        assertFalse(server.onMatchSocket(me));

        settings = openSettings(host);
        match = settings.findViewById(R.id.sw_match);
        assertFalse(match.isChecked());
        match.performClick();
        // Turning matching back on opens the socket without a restart.
        host.until(() -> server.onMatchSocket(me), 3000);
        assertTrue(server.store().user(me).matchMe);
    }

    @Test
    public void feedbackIsStoredAndAnEmptyOneRefused() {
        String me = host.launchAs("反馈者" + tag, "女");
        SettingPage settings = openSettings(host);

        settings.findViewById(R.id.tv_feedback).performClick();
        // Confirming with nothing typed must be refused with the edit_empty toast.
        Ui.tapDialog("确定");
        host.settle(100);
        assertTrue(ShadowToast.showedToast(settings.getString(R.string.edit_empty)));

        settings.findViewById(R.id.tv_feedback).performClick();
        editText(Ui.dialog().getWindow().getDecorView()).setText("希望加个夜间模式" + tag);
        Ui.tapDialog("确定");
        host.until(() -> ShadowToast.showedToast(settings.getString(R.string.feedback_success)), 3000);
        assertTrue(server.store().feedback().stream().anyMatch(f -> f[0].equals(me) && f[1].equals("希望加个夜间模式" + tag)));
        // Exactly one entry for this user shows that the empty attempt was not stored. Each entry
        // is an array of uid and text.
        assertEquals(1, server.store().feedback().stream().filter(f -> f[0].equals(me)).count());
    }

    @Test
    public void languageSwitchesToTraditionalAndRestartsMain() {
        host.launchAs("繁体" + tag, "女");
        openSettings(host).findViewById(R.id.tv_language).performClick();
        SettingLanguagePage page = host.waitFor(SettingLanguagePage.class, 2000);

        page.findViewById(R.id.rb_ftzw).performClick();
        Ui.menu(page, R.id.action_save);
        host.settle(500);
        // Saving the language is expected to restart into MainPage within 500 ms.
        assertTrue(host.describe(), host.current() instanceof MainPage);
        assertEquals(Locale.TAIWAN, host.current().getResources().getConfiguration().locale);
        assertEquals("ftzw", PrefserHelperUtil.instance().get("language", String.class, ""));
        assertTrue(host.describe(), host.texts().containsAll(Arrays.asList("首頁", "發現")));

        // the next start of the app: a new process has the device's locale until App applies the saved one
        while (host.current() != null) {
            host.current().finish();
            host.settle(100);
        }
        // These qualifiers give the new process an English (US) device locale, so the Chinese tab
        // titles below can only come from App applying the saved choice in onCreate.
        RuntimeEnvironment.setQualifiers("en-rUS");
        App.getInstance().onCreate();
        host.launch();
        host.waitFor(MainPage.class, 8000);
        assertTrue(host.describe(), host.texts().containsAll(Arrays.asList("首頁", "發現")));
        // the language page shows the saved choice
        openSettings(host).findViewById(R.id.tv_language).performClick();
        assertTrue(((RadioButton) host.waitFor(SettingLanguagePage.class, 2000).findViewById(R.id.rb_ftzw)).isChecked());
        // the preference would otherwise reach the next test's App through PrefserHelperUtil's statics
        PrefserHelperUtil.instance().remove("language");
    }

    /** Lifting one's own block needs more than two reports against one and no ad to click (the ad here never comes). */
    @Test
    public void unblockClearsReportsOnlyPastTwo() {
        Store.User me = server.store().user(Backend.userWithProfile(host.deviceId(), "被举报多次" + tag, "男"));
        // With 2 reports, the tap must be refused with the not_unblock toast, leaving the count at
        // 2.
        me.reportNum = 2;
        host.launchAs("被举报多次" + tag, "男");
        openSettings(host).findViewById(R.id.tv_unblock).performClick();
        UnblockPage page = host.waitFor(UnblockPage.class, 2000);
        page.findViewById(R.id.btn_start_unblock).performClick();
        assertTrue(ShadowToast.showedToast(page.getString(R.string.not_unblock)));
        assertEquals(2, me.reportNum);

        // With 3 reports, the app is started again before the page is reopened. This time the tap
        // clears the count to 0 and returns to SettingPage.
        me.reportNum = 3;
        while (host.current() != null) {
            host.current().finish();
            host.settle(100);
        }
        host.launch();
        host.waitFor(MainPage.class, 8000);
        openSettings(host).findViewById(R.id.tv_unblock).performClick();
        page = host.waitFor(UnblockPage.class, 2000);
        host.settle(300);
        page.findViewById(R.id.btn_start_unblock).performClick();
        host.waitFor(SettingPage.class, 3000);
        assertEquals(0, me.reportNum);
        assertTrue(ShadowToast.showedToast(page.getString(R.string.unblock_success)));
    }
}
