/*
 * Hosts the app's four main tabs in a ViewPager with custom icon tabs and unread badges, and
 * starts the user's messaging and socket connections. onCreate registers for EventBus and opens
 * the database. initView runs a native signature check, logs a stored user into MIMC, and opens
 * the WebSocket when the stored match flag is set. Badges come from stored counters and are
 * redrawn on resume and on MsgCount events, while a MatchEvent recreates the socket. open sends
 * the user's info once the socket connects.
 */
package com.ralvovio.hollow.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.badgeview.BGABadgeFrameLayout;

import com.google.gson.Gson;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.App;
import com.ralvovio.hollow.base.BaseActivity;
import com.ralvovio.hollow.bus.MatchEvent;
import com.ralvovio.hollow.bus.MsgCount;
import com.ralvovio.hollow.entity.SocketMsg;
import com.ralvovio.hollow.entity.UserEntity;
import com.ralvovio.hollow.interfaxx.SocketConnectionListener;
import com.ralvovio.hollow.jni.J2CMethod;
import com.ralvovio.hollow.mimc.UserManager;
import com.ralvovio.hollow.mimc.db.DbManager;
import com.ralvovio.hollow.utils.DeviceUtils;
import com.ralvovio.hollow.utils.PrefserHelperUtil;
import com.ralvovio.hollow.utils.StringUtils;
import com.ralvovio.hollow.view.fragment.Find2Fragment;
import com.ralvovio.hollow.view.fragment.MainFragment;
import com.ralvovio.hollow.view.fragment.MessageFragment;
import com.ralvovio.hollow.view.fragment.MyFragment;
import com.ralvovio.hollow.view.socket.SocketUtil;
import com.umeng.commonsdk.statistics.common.DeviceConfig;
import com.xiaomi.mimc.MIMCUser;

import okhttp3.Response;
import okhttp3.WebSocket;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainPage extends BaseActivity implements SocketConnectionListener {
    private static final String POSITION_ID = "YOUR_POSITION_ID";


    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.viewpager_tab)
    SmartTabLayout mViewpagerTab;
    @BindView(R.id.splash_ad_container)
    ViewGroup mContainer;
    private String TAG = "广告";
    FragmentPagerItemAdapter mFragmentAdapter;
    /**
     * Set by onPageSelected to the index of the page last selected.
     */
    int currentTabIndex;
    /**
     * Time in ms of the previous tap on the first tab. It starts at 0, so the very first tap can
     * never count as a double tap.
     */
    long firstClickTime;
    boolean isFirstClick;
    BGABadgeFrameLayout mBadge4MsgNotification;
    BGABadgeFrameLayout mBadge4FollowNotification;
    WebSocket mWebSocket;
    Gson mGson;
    SocketMsg mSocketMsg;
    String uid;
    MIMCUser user;
    UserEntity userEntity;


    public static Intent getCallingIntent(Context context) {
        Intent intent = new Intent(context, MainPage.class);
        return intent;
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.main_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy; Event and MatchEvent only receive posts while
        // the activity is registered.
        EventBus.getDefault().register(this);
        DbManager.getInstance().openDb(App.getInstance());//初始化db
    }




    @Override
    protected void initView() {
        // signature check against repackaging
        int result = J2CMethod.verificationSHA1(DeviceUtils.sHA1(this));
        // Any nonzero result from the native check shows the blocking dialog from closeApp.
        if (result != 0) {
            closeApp();
        }
        uid = PrefserHelperUtil.getUid();
        userEntity = PrefserHelperUtil.getUserInfo();

        // MIMC login only runs when a uid is stored; with an empty uid, user stays null.
        if (!StringUtils.isEmpty(uid)) {
            user = UserManager.getInstance().newMIMCUser(uid);
            user.login();
        }
        // The socket opens here only if the stored match flag is set; otherwise it is created when
        // a MatchEvent arrives.
        if (PrefserHelperUtil.getUserMatchMe()) {
            initSocket();
        }
        String[] adPermission = getTestDeviceInfo(this);
        Log.i("设备信息", adPermission.toString());

    }

    /**
     * Creates the socket through SocketUtil and prepares the message template and Gson that open()
     * needs. It reads userEntity, so getUserInfo must have returned a user first.
     */
    private void initSocket() {

        mWebSocket = SocketUtil.instance(MainPage.this, null);
        mSocketMsg = new SocketMsg(userEntity.getUid(),userEntity.getNickName(),userEntity.getHeadCover(),userEntity.getSex());
        mGson = new Gson();
    }


    /**
     * Returns a two-slot array holding the device id, then the MAC address. A null context, or an
     * exception from DeviceConfig, leaves the affected slots null.
     */
    public static String[] getTestDeviceInfo(Context context) {
        String[] deviceInfo = new String[2];
        if (context != null) {
            try {
                deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(context);
                deviceInfo[1] = DeviceConfig.getMac(context);
            } catch (Exception e) {
            }
        }
        return deviceInfo;
    }

    @Override
    protected void setUpTabs() {

        String s = new Intent(this, MainPage.class).toUri(Intent.URI_INTENT_SCHEME);
        Log.i("MainPage", s);
        final LayoutInflater inflater = LayoutInflater.from(this);

        FragmentPagerItems mItems = FragmentPagerItems.with(this)
                .add(R.string.index, MainFragment.class)
                .add(R.string.find, Find2Fragment.class)
                .add(R.string.msg, MessageFragment.class)
                .add(R.string.me, MyFragment.class)
                .create();

        mFragmentAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), mItems);
        // With the limit equal to the page count, all four fragments stay created while swiping,
        // so no page is dropped when it goes off screen.
        mViewpager.setOffscreenPageLimit(mItems.size());
        mViewpager.setAdapter(mFragmentAdapter);

        // Icons and titles are indexed by tab position and must stay in the same order as the
        // pages added above.
        final int[] tabIcons = {R.drawable.main_tab_sel_index, R.drawable.main_tab_sel_find, R.drawable.main_tab_sel_chat, R.drawable.main_tab_sel_mine};
        final int[] texts = {R.string.index, R.string.find, R.string.msg, R.string.me};
        mViewpagerTab.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                View tabIcon = inflater.inflate(R.layout.view_custom_tab, container, false);
                ImageView iv_arrow = (ImageView) tabIcon.findViewById(R.id.iv_arrow);
                TextView tv_text = (TextView) tabIcon.findViewById(R.id.tv_text);
                // The modulo keeps the index in range; with four entries, positions 0 to 3 map to
                // themselves.
                iv_arrow.setBackgroundResource(tabIcons[position % tabIcons.length]);
                tv_text.setText(texts[position % tabIcons.length]);
                return tabIcon;

            }
        });
        mViewpagerTab.setViewPager(mViewpager);

    }

    @Override
    protected void setUpListener() {
        mViewpagerTab.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(int position) {
                if (position == 0) {
                    // double tap on the first tab refreshes it
                    if (System.currentTimeMillis() - firstClickTime < 1000) {
                        ((MainFragment) mFragmentAdapter.getPage(position)).refresh();
                    }


                    // Saved after the check so each tap is compared with the one before it. For
                    // example, a tap at 10,000 ms followed by one at 10,600 ms gives a 600 ms gap,
                    // which is under 1000 and triggers refresh.
                    firstClickTime = System.currentTimeMillis();
                }
            }
        });
        mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentTabIndex = position;


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * setCancelable(false) stops Back or an outside touch from dismissing the dialog, and both
     * buttons finish the activity.
     */
    private void closeApp() {
        new AlertDialog.Builder(this).setTitle("警告").setMessage("app被二次打包，请到应用商店重新下载").setCancelable(false)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }

    /**
     * Tabs 2 and 3 are the message and me tabs built in setUpTabs, so the tab layout must already
     * be attached to the pager. Their badge views are kept for showBadgeNumber.
     */
    @Override
    protected void setUpPager() {
        // 获取Tab view
        View tabMessage = mViewpagerTab.getTabAt(2);
        View tabMe = mViewpagerTab.getTabAt(3);
        // 设置消息未读数提示
        mBadge4MsgNotification = (BGABadgeFrameLayout) tabMessage.findViewById(R.id.badgeView);
        mBadge4FollowNotification = (BGABadgeFrameLayout) tabMe.findViewById(R.id.badgeView);

        showBadgeNumber();
    }


    @Subscribe
    public void Event(MsgCount str) {
        // The badges are assigned in setUpPager; a MsgCount that arrives before then is ignored
        // instead of touching null views.
        if (mBadge4MsgNotification != null && mBadge4FollowNotification != null) {
            showBadgeNumber();
        }
    }

    @Subscribe
    public void MatchEvent(MatchEvent event) {
        // Each MatchEvent builds a new socket, message template and Gson, replacing whatever the
        // fields held before.
        initSocket();

        Log.i("socket", "socket");
    }

    /**
     * The message badge sums six stored counters and the me-tab badge shows the follow count. For
     * example, 2 unread messages plus 1 comment gives 3, which shows "3", while a total of 0 hides
     * the badge.
     */
    private void showBadgeNumber() {
        // 显示消息未读数
        int msgCount = (PrefserHelperUtil.getUnReadMsgCount() + PrefserHelperUtil.getLikeCount() + PrefserHelperUtil.getCommentCount() + PrefserHelperUtil.getSystemCount() + PrefserHelperUtil.getFindCount() + PrefserHelperUtil.getReceiveBusinessCount());
        int followCount = PrefserHelperUtil.getFollowCount();
        Log.i("关注通知", followCount + "----------");
        if (msgCount > 0) {
            mBadge4MsgNotification.showTextBadge(String.valueOf(msgCount));
        } else {
            mBadge4MsgNotification.hiddenBadge();
        }
        if (followCount > 0) {
            mBadge4FollowNotification.showTextBadge(String.valueOf(followCount));
        } else {
            mBadge4FollowNotification.hiddenBadge();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputes the badges each time the activity returns to the foreground, picking up
        // counters that changed elsewhere.
        showBadgeNumber();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only if still registered, matching the register call in onCreate; the saved
        // QN token is then overwritten and the shared socket closed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);

        }

        PrefserHelperUtil.saveQNToken("");
        SocketUtil.close();
    }


    /**
     * Socket callback that marks the template with type user_info and sends it as JSON. It relies
     * on initSocket having set mSocketMsg, mGson and mWebSocket.
     */
    @Override
    public void open(WebSocket webSocket, Response response) {
        mSocketMsg.setType("user_info");
        String json = mGson.toJson(mSocketMsg);
        Log.i("发送的消息",json);
        mWebSocket.send(json);



    }






}
