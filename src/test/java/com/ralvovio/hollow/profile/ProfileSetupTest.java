/*
 * Tests the first profile a new device sets up, and later edits made from the Me tab. Tests drive
 * the SettingUserInfoPage rows, with edit() making each text change through EditPage and
 * returning. They check the result in the backend store, found by the host's device id or the
 * launched uid. Refused attempts are checked by toasts, by the page staying open and by nothing
 * being saved.
 */
package com.ralvovio.hollow.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.luck.picture.lib.PictureSelectorActivity;
import com.ralvovio.hollow.AppHost;
import com.ralvovio.hollow.AppTestBase;
import com.ralvovio.hollow.Backend;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.view.EditPage;
import com.ralvovio.hollow.view.MainPage;
import com.ralvovio.hollow.view.SettingUserInfoPage;
import com.ralvovio.hollow.view.fragment.MyFragment;
import com.ralvovio.hollow.view.secret.SettingPage;

import backend.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The first profile, from the launcher through SettingUserInfoPage to MainPage. */
public class ProfileSetupTest extends AppTestBase {

    /**
     * A new host and tag are made for each test instance, so names such as the nickname stay
     * unique across tests.
     */
    private final AppHost host = new AppHost();
    private final String tag = Long.toString(System.nanoTime(), 36);

    /**
     * Each text row opens EditPage. Saving it must return to SettingUserInfoPage before the next
     * row is tapped, so the wait for that page orders the edits.
     */
    private void edit(int row, String text) {
        host.current().findViewById(row).performClick();
        EditPage page = host.waitFor(EditPage.class, 2000);
        ((EditText) page.findViewById(R.id.et_content)).setText(text);
        Ui.menu(page, R.id.action_save);
        host.waitFor(SettingUserInfoPage.class, 2000);
    }

    @Test
    public void newUserSetsUpProfileAndLandsOnMain() throws Exception {
        // The picture folder is prepared and the picker pointed at it before the launch, so the
        // picker lists the one file.
        Ui.pictureFolder("me.png");

        host.launch();
        // With no profile for this device, the launch lands on the profile setup page. The wait
        // allows up to 8000 ms.
        SettingUserInfoPage page = host.waitFor(SettingUserInfoPage.class, 8000);
        edit(R.id.rl_nick_name, "初来乍到" + tag);
        edit(R.id.rl_sign, "你好世界" + tag);
        page.findViewById(R.id.rl_sex).performClick();
        // Item 1 of the sex list is the one the store later holds as "女".
        Ui.chooseItem(1);
        host.settle(100);
        page.findViewById(R.id.rl_head_cover).performClick();
        PictureSelectorActivity picker = host.waitFor(PictureSelectorActivity.class, 2000);
        Ui.pick(picker, "me.png");
        host.waitFor(SettingUserInfoPage.class, 2000);
        Ui.menu(page, R.id.action_complete);
        // Completing with all fields set leads to MainPage. The fields are then read back from the
        // store by this device's id.
        host.waitFor(MainPage.class, 8000);

        Store.User me = Backend.start().store().userByDevice(host.deviceId());
        assertEquals("初来乍到" + tag, me.nickName);
        assertEquals("女", me.sex);
        assertEquals("你好世界" + tag, me.signature);
        assertTrue(me.headCover, me.headCover.endsWith(".png"));
    }

    /** Later edits go through the Me tab's settings menu; the tab (a UserBus subscriber) shows the new name. */
    @Test
    public void nicknameEditedFromTheMeTabShowsThereAndOnTheServer() {
        String me = host.launchAs("旧昵称" + tag, "男");
        MyFragment mine = Ui.tab(host, R.string.me, MyFragment.class);
        // The settings page comes from SettingsTest.openSettings, which goes through the Me tab's
        // toolbar menu.
        SettingsTest.openSettings(host).findViewById(R.id.tv_edit_info).performClick();
        SettingUserInfoPage page = host.waitFor(SettingUserInfoPage.class, 2000);
        assertTrue(host.texts().contains("旧昵称" + tag));

        edit(R.id.rl_nick_name, "新昵称" + tag);
        Ui.menu(page, R.id.action_complete);
        // Completing an edit opened from settings returns to SettingPage, not to MainPage.
        host.waitFor(SettingPage.class, 3000);
        assertEquals("新昵称" + tag, Backend.start().store().user(me).nickName);
        // The sex is checked too, to show that a nickname edit keeps the other profile fields.
        assertEquals("男", Backend.start().store().user(me).sex);
        host.current().finish();
        host.waitFor(MainPage.class, 2000);
        // The fragment taken before the edit must show the new name once MainPage is back on top.
        assertNotNull(Ui.find(mine.getView(), "新昵称" + tag));
    }

    /** Sex is required before anything is sent; a nickname someone else has is refused with code 111. */
    @Test
    public void missingSexOrTakenNicknameKeepsThePage() {
        // Another device takes the nickname first, so the server refuses it for this one.
        Backend.userWithProfile("dev-taken" + tag, "占用" + tag, "女");
        host.launch();
        SettingUserInfoPage page = host.waitFor(SettingUserInfoPage.class, 8000);
        edit(R.id.rl_nick_name, "占用" + tag);

        Ui.menu(page, R.id.action_complete);
        // The toast is checked right away, with no polling, because the missing sex is refused in
        // the app before any request.
        assertTrue(ShadowToast.showedToast(page.getString(R.string.sex_empty)));
        page.findViewById(R.id.rl_sex).performClick();
        Ui.chooseItem(0);
        host.settle(100);
        Ui.menu(page, R.id.action_complete);
        host.until(() -> ShadowToast.showedToast("昵称已经存在"), 3000);
        assertTrue(host.current() instanceof SettingUserInfoPage);
        // Nothing from the refused attempts reaches the store: the sex stays null.
        assertNull(Backend.start().store().userByDevice(host.deviceId()).sex);
    }
}
