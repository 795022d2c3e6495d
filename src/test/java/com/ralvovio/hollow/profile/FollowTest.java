/*
 * Covers the fans and follow lists reached from the Me tab's count labels. The test creates a fan
 * who follows the app's user and an idol the user follows, through the Backend. It removes the fan
 * from the fans list and checks the result on the server and on screen. Then it opens the idol's
 * home page from the follow list. Names carry a per-instance tag, so rows from other tests on the
 * same backend cannot match.
 */
package com.ralvovio.hollow.profile;

import static org.junit.Assert.assertEquals;

import com.ralvovio.hollow.AppHost;
import com.ralvovio.hollow.AppTestBase;
import com.ralvovio.hollow.Backend;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.view.MainPage;
import com.ralvovio.hollow.view.follow.FollowPage;
import com.ralvovio.hollow.view.follow.OthersHomePage;
import com.ralvovio.hollow.view.fragment.MyFragment;

import org.junit.Test;

/** My fans and the users I follow, from the Me tab's counts. */
public class FollowTest extends AppTestBase {

    private final AppHost host = new AppHost();
    /**
     * nanoTime in base 36 gives a short suffix that differs between test instances.
     */
    private final String tag = Long.toString(System.nanoTime(), 36);

    @Test
    public void fansListRemovesAFanAndFollowListOpensTheirHome() {
        String me = host.launchAs("被关注" + tag, "女");
        String fan = Backend.userWithProfile("dev-fan" + tag, "粉丝" + tag, "男");
        String idol = Backend.userWithProfile("dev-idol" + tag, "偶像" + tag, "女");
        Backend.call("user/follow", "uid", fan, "followedId", me);
        Backend.call("user/follow", "uid", me, "followedId", idol);

        MyFragment mine = Ui.tab(host, R.string.me, MyFragment.class);
        host.until(() -> Ui.find(mine.getView(), "粉丝:1") != null, 3000);
        Ui.tap(mine.getView(), "粉丝:1");
        FollowPage page = host.waitFor(FollowPage.class, 2000);
        host.until(() -> host.texts().toString().contains("粉丝" + tag), 3000);
        // The row is the one showing the fan's name; its more button opens the popup that holds
        // the remove action.
        Ui.row(page.getWindow().getDecorView(), "粉丝" + tag).findViewById(R.id.iv_more).performClick();
        Ui.popupItem(R.id.action_remove_follow);
        // The fan's count reaches 0 after the removal, while the app user's count, driven by the
        // idol follow, stays at 1.
        host.until(() -> OthersHomeTest.counts(fan).get("userCount").getAsInt() == 0, 3000);
        assertEquals(1, OthersHomeTest.counts(me).get("userCount").getAsInt());
        host.until(() -> !host.texts().toString().contains("粉丝" + tag), 2000);

        // The fans page is finished before the Me tab's follow count is tapped.
        page.finish();
        host.waitFor(MainPage.class, 2000);
        Ui.tap(mine.getView(), "关注:1");
        page = host.waitFor(FollowPage.class, 2000);
        host.until(() -> host.texts().toString().contains("偶像" + tag), 3000);
        Ui.row(page.getWindow().getDecorView(), "偶像" + tag).performClick();
        host.waitFor(OthersHomePage.class, 2000);
        host.until(() -> host.texts().contains("偶像" + tag), 3000);
    }
}
