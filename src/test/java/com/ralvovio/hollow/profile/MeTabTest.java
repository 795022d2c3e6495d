/*
 * Covers the Me tab, which Ui.tab opens by its title string. Each test logs in a tagged new user
 * and seeds the Backend, or changes its Store records directly through user. It then taps the
 * tab's views and checks the texts, toasts and badges on screen along with the stored user fields.
 * Tests cover the header counts and new-follower badge, daily sign-in, changing the cover, the
 * admin heart, and playing and deleting the user's own secrets.
 */
package com.ralvovio.hollow.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.luck.picture.lib.PictureSelectorActivity;
import com.ralvovio.hollow.AppHost;
import com.ralvovio.hollow.AppTestBase;
import com.ralvovio.hollow.Backend;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.utils.ExpUtils;
import com.ralvovio.hollow.view.MainPage;
import com.ralvovio.hollow.view.follow.FollowPage;
import com.ralvovio.hollow.view.fragment.MainFragment;
import com.ralvovio.hollow.view.fragment.MyFragment;
import com.ralvovio.hollow.view.review.ReviewInfoPage;

import backend.Store;

import cn.bingoogolapple.badgeview.BGABadgeFrameLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** The Me tab (MyFragment, MainPage's fourth tab). */
public class MeTabTest extends AppTestBase {

    private final AppHost host = new AppHost();
    private final String tag = Long.toString(System.nanoTime(), 36);

    /**
     * Reads the backend Store record itself, so tests can both check fields such as exp and
     * allSignDays and overwrite them.
     */
    private static Store.User user(String uid) {
        return Backend.start().store().user(uid);
    }

    @Test
    public void headerShowsProfileCountsAndTheNewFollowerBadge() {
        String me = host.launchAs("我自己" + tag, "男");
        String fan = Backend.userWithProfile("dev-f" + tag, "新粉丝" + tag, "女");
        Backend.call("user/follow", "uid", fan, "followedId", me);
        host.settle(500);

        MyFragment mine = Ui.tab(host, R.string.me, MyFragment.class);
        host.until(() -> Ui.find(mine.getView(), "粉丝:1") != null, 3000);
        // With no experience, the label reads 经验:0/ followed by ExpUtils.maxExp(0).
        assertTrue(host.texts().containsAll(Arrays.asList("我自己" + tag, "关注:0", "粉丝:1", "经验:0/" + ExpUtils.maxExp(0))));
        BGABadgeFrameLayout badge = mine.getView().findViewById(R.id.follow_badgeView);
        assertTrue(badge.isShowBadge());

        // For a user who is not an admin, the heart opens nothing and MainPage stays current.
        mine.getView().findViewById(R.id.iv_heart).performClick();
        host.settle(200);
        assertTrue(host.current() instanceof MainPage);

        Ui.tap(mine.getView(), "粉丝:1");
        host.waitFor(FollowPage.class, 2000);
        // The new-follower badge is cleared once the fans page has been opened.
        assertFalse(badge.isShowBadge());
    }

    @Test
    public void signsInOncePerDay() {
        String me = host.launchAs("签到者" + tag, "女");
        MyFragment mine = Ui.tab(host, R.string.me, MyFragment.class);

        mine.getView().findViewById(R.id.fab_sign).performClick();
        host.until(() -> host.texts().contains("签到成功"), 3000);
        assertEquals(1, user(me).allSignDays);
        // the server adds what the app tells: +10 for a first day, +15 on a streak
        assertTrue(ShadowToast.showedToast("签到成功！经验+10，连续签到经验奖励更丰富哦！"));
        assertEquals(10, user(me).exp);
        Ui.tapDialog("确定");

        // A second tap the same day is answered on screen, and the server's sign-in days stay at
        // 1.
        mine.getView().findViewById(R.id.fab_sign).performClick();
        host.until(() -> host.texts().contains("签过到啦"), 1000);
        assertEquals(1, user(me).allSignDays);
    }

    /** A sign-in the server already has for today (the app not knowing it) is answered with signDays -1. */
    @Test
    public void secondSignOnTheServerTheSameDayIsRefused() {
        String me = host.launchAs("又签到" + tag, "女");
        Backend.call("rank/sign", "uid", me);
        MyFragment mine = Ui.tab(host, R.string.me, MyFragment.class);

        mine.getView().findViewById(R.id.fab_sign).performClick();
        host.until(() -> ShadowToast.showedToast("今日已经签过到啦"), 3000);
        assertEquals(1, user(me).allSignDays);
        // The only exp is the +10 from the server-side sign-in made before launch.
        assertEquals(10, user(me).exp);
    }

    @Test
    public void coverIsPickedUploadedAndSavedOnceExpAllows() throws Exception {
        // Places cover.png where the picker will list it, before the app starts.
        Ui.pictureFolder("cover.png");
        String me = host.launchAs("换封面" + tag, "男");
        MyFragment mine = Ui.tab(host, R.string.me, MyFragment.class);

        mine.getView().findViewById(R.id.sv_profile).performClick();
        // At 0 exp the cover tap only shows the 200-exp notice and opens no picker.
        assertTrue(ShadowToast.showedToast("再加把劲，到达200经验值，就可以更换封面了哦~"));
        assertTrue(host.current() instanceof MainPage);

        // Writing 250 into the Store and relaunching makes the app fetch the new exp, which is
        // over the 200 needed.
        user(me).exp = 250;
        host.current().finish();
        host.launch();
        host.waitFor(MainPage.class, 8000);
        MyFragment again = Ui.tab(host, R.string.me, MyFragment.class);
        again.getView().findViewById(R.id.sv_profile).performClick();
        PictureSelectorActivity picker = host.waitFor(PictureSelectorActivity.class, 2000);
        Ui.pick(picker, "cover.png");
        // The upload finishes when the stored profilePath ends with .png, and the shown image must
        // then use that path.
        host.until(() -> user(me).profilePath.endsWith(".png"), 5000);
        SimpleDraweeView cover = again.getView().findViewById(R.id.sv_profile);
        host.until(() -> cover.getController().toString().contains(user(me).profilePath), 2000);
    }

    @Test
    public void adminHeartOpensTheReviewCentre() {
        // The device id is made an admin before launch, so the user created for it has that role.
        Backend.start().store().makeAdmin(host.deviceId());
        host.launchAs("管理员" + tag, "男");
        MyFragment mine = Ui.tab(host, R.string.me, MyFragment.class);
        // the user's identity comes with the user info the tab fetches from its second showing on
        Ui.tab(host, R.string.index, MainFragment.class);
        Ui.tab(host, R.string.me, MyFragment.class);
        host.settle(500);

        mine.getView().findViewById(R.id.iv_heart).performClick();
        host.waitFor(ReviewInfoPage.class, 2000);
    }

    @Test
    public void mySecretsPlayAndDelete() {
        String me = host.launchAs("有秘密" + tag, "男");
        Map<String, String> audio = new HashMap<>();
        audio.put("uid", me);
        audio.put("content", "我的语音" + tag);
        audio.put("type", "audio_secret");
        audio.put("filePaths", "voice" + tag + ".mp3");
        audio.put("audioSecond", "3");
        Backend.callJson("secret/sendSecrets", audio);
        String text = OthersHomeTest.post(me, "我的文字" + tag);
        // Registers a 3000 ms media file for the secret's URL, so playback can run under
        // Robolectric.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://media.example/voice" + tag + ".mp3"), new ShadowMediaPlayer.MediaInfo(3000, 0));
        MyFragment mine = Ui.tab(host, R.string.me, MyFragment.class);
        host.until(() -> Ui.find(mine.getView(), "我的语音" + tag) != null, 3000);

        View row = Ui.row(mine.getView(), "我的语音" + tag);
        row.findViewById(R.id.rl_audio).performClick();
        // During playback the length label counts down, with 2'' within 8 seconds. A second tap
        // brings back 3'', the length given by audioSecond.
        host.until(() -> Ui.find(row, "2''") != null, 8000);
        row.findViewById(R.id.rl_audio).performClick();
        host.until(() -> Ui.find(row, "3''") != null, 1000);

        Ui.row(mine.getView(), "我的文字" + tag).findViewById(R.id.iv_more).performClick();
        Ui.popupItem(R.id.action_del_secret);
        Ui.tapDialog("确定");
        // The delete takes effect when the Store marks the secret removed; the row must then leave
        // the list.
        host.until(() -> Backend.start().store().secrets().stream().anyMatch(s -> s.scId.equals(text) && s.removed), 3000);
        host.until(() -> Ui.find(mine.getView(), "我的文字" + tag) == null, 1000);
    }
}
