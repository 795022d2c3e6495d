/*
 * Checks the rank page against data seeded on the backend, in Robolectric. The first test writes
 * sign history straight into the Store, then signs, posts and likes through Backend calls. It
 * opens the page with openRanks and finds each list's fragment with fragment(). rows() reads each
 * list, rowAt() scrolls to every position before reading it, and row() finds one row so it can be
 * clicked. The second test reopens the page to check the tip dialog. Both tests drive the app
 * through the shared AppHost, whose settle calls let pending UI and request work finish before
 * views are read.
 */
package com.ralvovio.hollow.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvovio.hollow.AppHost;
import com.ralvovio.hollow.AppTestBase;
import com.ralvovio.hollow.Backend;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.view.MainPage;
import com.ralvovio.hollow.view.follow.OthersHomePage;
import com.ralvovio.hollow.view.rank.RankMainPage;
import com.ralvovio.hollow.view.rank.ft.RankFragment;
import com.ralvovio.hollow.view.rank.ft.SignFragment;

import backend.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The rank page from the Find tab, its sign, heat and experience lists, rows → OthersHomePage. */
public class RankTest extends AppTestBase {

    /**
     * Names of the users the first test creates; rows() keeps only these, so rows of any other
     * user, such as the launched viewer, do not change the expected lists.
     */
    private static final List<String> MINE = Arrays.asList("榜甲", "榜乙", "榜丙");
    private final AppHost host = new AppHost();

    /**
     * 榜甲 kept a 5-day streak that broke 3 days ago, 榜乙 signed yesterday on a 3-day streak; both
     * sign today (+10 exp, +15 on a streak). Each posts a secret (+5 exp, 5 heat); 榜甲 and 榜丙 like
     * 榜乙's, 榜甲 likes 榜丙's (1 heat each).
     */
    @Test
    public void ranksListUsersTheBackendRanksAndRowsOpenTheirHomePages() {
        String a = Backend.userWithProfile("rank-a", "榜甲", "男");
        String b = Backend.userWithProfile("rank-b", "榜乙", "女");
        String c = Backend.userWithProfile("rank-c", "榜丙", "男");
        // Writes the sign state before today's sign call, so the sign works from it: 榜甲's streak
        // broke, so it restarts at 1 while the total goes from 5 to 6; 榜乙 signed yesterday, so the
        // streak goes from 3 to 4 and the total from 4 to 5.
        signedBefore(a, 3, 5, 5);
        signedBefore(b, 1, 3, 4);
        Backend.call("rank/sign", "uid", a);
        Backend.call("rank/sign", "uid", b);
        post(a);
        // Heat traced from the likes below: 榜乙 has 5 for the post plus 2 likes, making 7; 榜丙 has 5
        // plus 1, making 6; 榜甲 has only the 5. Experience: 榜乙 15+5=20, 榜甲 10+5=15, 榜丙 5.
        String secretB = post(b);
        String secretC = post(c);
        Backend.call("secret/likeSecret", "uid", a, "postId", secretB);
        Backend.call("secret/likeSecret", "uid", c, "postId", secretB);
        Backend.call("secret/likeSecret", "uid", a, "postId", secretC);

        RankMainPage page = openRanks();
        // A null rank type matches any SignFragment without reading its arguments; 榜丙 never signs,
        // so it is expected in neither sign list.
        SignFragment sign = fragment(page.getSupportFragmentManager().getFragments(), SignFragment.class, null);
        List<Fragment> signTabs = sign.getChildFragmentManager().getFragments();
        // Child tab 0 ranks by streak (4 above 1), and child tab 1 ranks by total sign days (6
        // above 5).
        assertEquals(Arrays.asList("榜乙", "连签4天", "榜甲", "连签1天"), rows(signTabs.get(0)));
        ((ViewPager) sign.getView().findViewById(R.id.viewpager)).setCurrentItem(1);
        host.settle(800);
        assertEquals(Arrays.asList("榜甲", "总签6天", "榜乙", "总签5天"), rows(signTabs.get(1)));

        ViewPager tabs = page.findViewById(R.id.viewpager);
        // Outer tab 2 is the experience list, whose fragment carries the rank type
        // "rank_user_exo"; the settle gives the pager time to create it and load its rows.
        tabs.setCurrentItem(2);
        host.settle(800);
        assertEquals(Arrays.asList("榜乙", "20Exp", "榜甲", "15Exp", "榜丙", "5Exp"),
                rows(fragment(page.getSupportFragmentManager().getFragments(), RankFragment.class, "rank_user_exo")));
        tabs.setCurrentItem(1);
        host.settle(800);
        RankFragment hot = fragment(page.getSupportFragmentManager().getFragments(), RankFragment.class, "rank_user_hot");
        // the rows show the heat of the last seven days, and the list is ranked by it
        assertEquals(Arrays.asList("榜乙", "7人气", "榜丙", "6人气", "榜甲", "5人气"), rows(hot));

        // row() scrolls the heat list to 榜丙's row; clicking it must open that user's home page
        // within three seconds.
        row(hot, "榜丙").performClick();
        OthersHomePage home = host.waitFor(OthersHomePage.class, 3000);
        host.settle(800);
        assertTrue(host.describe(), host.texts().contains("榜丙"));
    }

    /** The tip shows until its confirm button is pressed; the confirmed tip stays away. */
    @Test
    public void rankTipShowsUntilConfirmed() {
        openRanks();
        assertTrue(host.describe(), host.texts().contains("小提示"));
        // Finishing the rank page returns to MainPage, where the rank button is still reachable
        // for reopening.
        host.current().finish();
        host.settle(300);
        host.current().findViewById(R.id.ll_rank).performClick();
        host.waitFor(RankMainPage.class, 3000);
        host.settle(300);
        // Without confirmation the tip comes back on the second opening.
        assertTrue(host.describe(), host.texts().contains("小提示"));
        // Presses the confirm button inside the latest dialog's view tree; after this, the third
        // opening must show no tip.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        host.current().finish();
        host.settle(300);
        host.current().findViewById(R.id.ll_rank).performClick();
        host.waitFor(RankMainPage.class, 3000);
        host.settle(300);
        assertFalse(host.describe(), host.texts().contains("小提示"));
    }

    /** Launches as a user, opens the Find tab and its rank button. */
    private RankMainPage openRanks() {
        // The nick is built from the device id; tab 1 of the main pager is the Find tab that holds
        // the rank button.
        host.launchAs("看榜" + host.deviceId(), "男");
        MainPage main = (MainPage) host.current();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);
        host.settle(500);
        main.findViewById(R.id.ll_rank).performClick();
        RankMainPage page = host.waitFor(RankMainPage.class, 3000);
        host.settle(1000);
        return page;
    }

    private static void signedBefore(String uid, int daysAgo, int streak, int all) {
        Store.User u = Backend.start().store().user(uid);
        // 24L makes the product a long; in int arithmetic the milliseconds would overflow past
        // about 24 days. 3 days gives 259,200,000 ms.
        u.signTime = System.currentTimeMillis() - daysAgo * 24L * 3600 * 1000;
        u.signDays = streak;
        u.allSignDays = all;
    }

    private static String post(String uid) {
        Map<String, String> secret = new HashMap<>();
        secret.put("uid", uid);
        secret.put("content", "榜单上的秘密");
        // Returns the new secret's scId from the response's data object, so the caller can like
        // it.
        return Backend.callJson("secret/sendSecrets", secret).getAsJsonObject("data").get("scId").getAsString();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(List<Fragment> fragments, Class<T> type, String rankType) {
        for (Fragment f : fragments) {
            // The cast below is backed by the isInstance check; when a rank type is given, the
            // fragment must have arguments to read RANK_TYPE from.
            if (type.isInstance(f) && (rankType == null || rankType.equals(f.getArguments().getString(RankFragment.RANK_TYPE)))) {
                return (T) f;
            }
        }
        // Fails the test naming the type and rank type that were looked for.
        throw new AssertionError("no " + type.getSimpleName() + " " + rankType);
    }

    /** Name and figure of this test's users' rows, in list order. */
    private List<String> rows(Fragment list) {
        RecyclerView recycler = list.getView().findViewById(R.id.recycler_view);
        List<String> out = new ArrayList<>();
        // tv_exp holds the list's figure, such as streak, total days, experience or heat, which is
        // why one reader serves every list.
        for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
            View row = rowAt(recycler, i);
            String name = ((TextView) row.findViewById(R.id.tv_nick_name)).getText().toString();
            if (MINE.contains(name)) {
                out.add(name);
                out.add(((TextView) row.findViewById(R.id.tv_exp)).getText().toString());
            }
        }
        return out;
    }

    private View row(Fragment list, String name) {
        RecyclerView recycler = list.getView().findViewById(R.id.recycler_view);
        for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
            View row = rowAt(recycler, i);
            // The first row whose nickname equals the name exactly wins.
            if (name.equals(((TextView) row.findViewById(R.id.tv_nick_name)).getText().toString())) return row;
        }
        throw new AssertionError("no row " + name);
    }

    /** The row at the position, scrolled into view as a user would. */
    private View rowAt(RecyclerView recycler, int position) {
        recycler.scrollToPosition(position);
        host.settle(50);
        // A view holder exists only for a laid-out position, hence the scroll and short settle
        // first.
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks the view showing the text, or the nearest clickable parent of it. */
    private static boolean click(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
