package com.ralvovio.hollow.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.mob.MobSDK;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.inject.ComponentReflectionInjector;
import com.ralvovio.hollow.base.inject.Injector;
import com.ralvovio.hollow.bus.MsgCount;
import com.ralvovio.hollow.di.component.ApiComponent;
import com.ralvovio.hollow.di.component.AppComponent;
import com.ralvovio.hollow.di.component.DaggerApiComponent;
import com.ralvovio.hollow.di.component.DaggerAppComponent;
import com.ralvovio.hollow.di.module.AppModule;
import com.ralvovio.hollow.mimc.MIMCListener;
import com.ralvovio.hollow.mimc.UserManager;
import com.ralvovio.hollow.mimc.notification.NotificationHelper;
import com.ralvovio.hollow.utils.PrefserHelperUtil;
import com.ralvovio.hollow.utils.StringUtils;
import com.ralvovio.hollow.utils.SystemUtil;
import com.ralvovio.hollow.widget.ImageLoaderConfig;
import com.qq.e.comm.managers.GDTADManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述: Application
 */
public class App extends MultiDexApplication implements Injector {

    private static App instance;
    private AppComponent appComponent;
    private ComponentReflectionInjector<ApiComponent> injector;
    private ApiComponent apiComponent;

    private List<Activity> container = new ArrayList<>();
    public Object mEveryDayHaveHope = new Object();
    boolean isOpenVoice;
    boolean isOPenShock;
    PushAgent mPushAgent;

    public boolean frontDeskBoolean = true;

    private boolean background;

    public static final int STATE_NORMAL = 0;

    public static final int STATE_BACK_TO_FRONT = 1;

    public static final int STATE_FRONT_TO_BACK = 2;

    /**
     * 页面返回前台的时间
     */
    private static long backToFrontTime;

    /**
     * 页面进入后台的时间
     */
    private static long frontToBackTime;

    /**
     * This starts at 0, which is STATE_NORMAL, so canShowAd() is false until a return to the
     * foreground has been seen.
     */
    private static int sAppState;

    /**
     * 判断是否需要展示广告（回到前台且在后台停留超过10分钟）
     */
    public static boolean canShowAd() {
        // 600000 ms is ten minutes. Example: sent to background at 1000 and resumed at 602000
        // gives 601000, which passes. Exactly 600000 does not pass, and neither does any resume
        // outside STATE_BACK_TO_FRONT.
        if (sAppState == STATE_BACK_TO_FRONT && (backToFrontTime - frontToBackTime) > 600000L) {
            return true;
        }
        return false;
    }

    private boolean flag;

    @Override
    public void onCreate() {
        super.onCreate();

        // This is set first so that getInstance() already returns this object while the SDKs below
        // initialise.
        instance = this;
        final String TAG = "X5内核";

        //x5内核初始化接口
        QbSdk.initX5Environment(this, new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean arg0) {
                Log.d(TAG, String.valueOf(arg0));
            }

            @Override
            public void onCoreInitFinished() {
            }
        });
        GDTADManager.getInstance().initWith(this, "YOUR_GDT_APP_ID");

        MobSDK.init(this);
        Logger.addLogAdapter(new AndroidLogAdapter());
        // UserManager is initialised here, before initMimcListener() attaches its listener further
        // down.
        UserManager.getInstance().init(this);
        if (isDebug()) {           // 这两行必须写在init之前，否则这些配置在init过程中将无效
            ARouter.openLog();     // 打印日志
            ARouter.openDebug();   // 开启调试模式
        }
        ARouter.init(this);
        //友盟
        mPushAgent = PushAgent.getInstance(this);
        // Both components must be built before any inject() call. Until then, injector is null.
        initializeInjector();
        initializeInjectorApi();
        Fresco.initialize(this, ImageLoaderConfig.getImagePipelineConfig(this));//初始化图片加载器
        NotificationHelper.createNotification(getApplicationContext(), null);//创建通知栏id
        setRefresh();
        //init mi push
        initMiPush();
        //init mimc user sdk listener.
        initMimcListener();
        openMiPushLogCat();
        initUmeng();
        isOpenVoice = PrefserHelperUtil.getIsOpenVoice();
        isOPenShock = PrefserHelperUtil.getIsOpenShock();
        // 设置中保存的语言（SettingLanguagePage），启动时按同样的方式应用
        String language = PrefserHelperUtil.instance().get("language", String.class, "");
        if ("jtzw".equals(language) || "ftzw".equals(language)) {
            Configuration config = getResources().getConfiguration();
            config.locale = "ftzw".equals(language) ? Locale.TAIWAN : Locale.CHINA;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }

        // 1: SDK控制开启, 2: SDK控制关闭
        if (isOpenVoice) {
            mPushAgent.setNotificationPlaySound(1);
        } else {
            mPushAgent.setNotificationPlaySound(2);
        }
        if (isOPenShock) {
            mPushAgent.setNotificationPlayVibrate(1);
        } else {
            mPushAgent.setNotificationPlayVibrate(2);
        }

        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Any started activity marks the app as in front. Only onActivityStopped clears
                // this, when the app is no longer on top.
                frontDeskBoolean = true;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Either marker means the app is returning from the background. background comes
                // from onTrimMemory and flag from onActivityStopped. Both are cleared here, so the
                // next resume between the app's own pages falls to STATE_NORMAL and showAd goes
                // back to false.
                if (background || flag) {
                    background = false;
                    flag = false;
                    sAppState = STATE_BACK_TO_FRONT;
                    backToFrontTime = System.currentTimeMillis();
                    Log.e("App前后台状态", "onResume: STATE_BACK_TO_FRONT");
                    frontDeskBoolean = true;
                    if (canShowAd()) {
                        showAd = true;
                        Log.e("App前后台状态", "可以展示了");
                    }
                } else {
                    sAppState = STATE_NORMAL;
                    showAd = false;
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                // This tells leaving the app apart from moving between the app's own activities.
                // Only the first case records frontToBackTime and sets flag.
                boolean curAppTop = SystemUtil.isCurAppTop(activity);
                if (!curAppTop) {
                    showAd = false;
                    sAppState = STATE_FRONT_TO_BACK;
                    frontToBackTime = System.currentTimeMillis();
                    //广告切倒后台的时候标记一下
                    flag = true;
                    frontDeskBoolean = false;
                    Log.e("App前后台状态", "onStop: STATE_FRONT_TO_BACK");
                } else {
                    showAd = false;
                    sAppState = STATE_NORMAL;
                    frontDeskBoolean = true;
                    //APP切换不广告
                }

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    public boolean showAd = false;

    public boolean getAppStatus() {
        return frontDeskBoolean;
    }

    /**
     * 检测应用和运行情况
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Levels not listed leave background as it was. If it is still true from an earlier call,
        // frontToBackTime keeps its earlier value, so canShowAd measures from the first call.
        boolean wasBackground = background;
        switch (level) {
            case TRIM_MEMORY_UI_HIDDEN:
                background = true;
                break;
            case TRIM_MEMORY_BACKGROUND:
                background = true;
                break;
            case TRIM_MEMORY_COMPLETE:
                // At this level the app may still be in front, so background is set only when the
                // app is not on top.
                background = !SystemUtil.isCurAppTop(this);
                break;
        }
        if (background) {
            if (!wasBackground) {
                frontToBackTime = System.currentTimeMillis();
            }
            sAppState = STATE_FRONT_TO_BACK;
            Log.e("App", "onTrimMemory: TRIM_MEMORY_UI_HIDDEN || TRIM_MEMORY_BACKGROUND");
        } else {
            sAppState = STATE_NORMAL;
            //展示广告还需要返回前台，才展示
        }
    }

    private void initializeInjector() {
        // Each component gets its own AppModule, so objects scoped in one component are not shared
        // with the other.
        appComponent = DaggerAppComponent.builder()
                .appModule(new AppModule())
                .build();
    }

    private void initializeInjectorApi() {
        apiComponent = DaggerApiComponent.builder()
                .appModule(new AppModule())
                .build();
        // inject() hands every object to this reflective injector over ApiComponent. AppComponent
        // is not used for injection.
        injector = new ComponentReflectionInjector<>(ApiComponent.class, apiComponent);
    }

    private void initUmeng() {

        UMShareAPI.get(this);

        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "", 0, "YOUR_UMENG_MESSAGE_SECRET");
//        微信
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
//        QQ
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
//        新浪
        PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET", "http://sns.whalecloud.com");


        // While the app is in the foreground, pushed notifications are not shown in the status
        // bar.
        mPushAgent.setNotificaitonOnForeground(false);
        // At most five of this agent's notifications stay shown at once.
        mPushAgent.setDisplayNotificationNumber(5);

        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                Log.i("注册成功", deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                Log.i("注册失败", s);
            }
        });
        UmengMessageHandler messageHandler = new UmengMessageHandler() {

            @Override
            public void dealWithNotificationMessage(Context context, final UMessage msg) {

                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // This runs on the main thread, after the counters have been read from
                        // preferences. EventBus subscribers therefore get MsgCount on the main
                        // thread, and it is posted even when the message has no type.
                        PrefserHelperUtil.getAllMsgCount();
                        int likeCount = PrefserHelperUtil.getLikeCount();
                        int followCount = PrefserHelperUtil.getFollowCount();
                        int commentCount = PrefserHelperUtil.getCommentCount();
                        int systemCount = PrefserHelperUtil.getSystemCount();
                        int findCount = PrefserHelperUtil.getFindCount();
                        int receiveBusinessCount = PrefserHelperUtil.getReceiveBusinessCount();
                        if (msg.extra != null && !StringUtils.isEmpty(msg.extra.get("type"))) {
                            switch (msg.extra.get("type")) {
                                case "like":
                                    likeCount = likeCount + 1;
                                    break;
                                case "comment":
                                    commentCount = commentCount + 1;
                                    break;
                                case "follow":
                                    followCount = followCount + 1;
                                    break;
                                case "system":
                                    systemCount = systemCount + 1;
                                    break;
                                case "banned":
                                    // msg.text must hold an integer for "banned" messages.
                                    // Otherwise parseInt throws inside this Runnable on the main
                                    // thread.
                                    int status = Integer.parseInt(msg.text);
                                    PrefserHelperUtil.saveUserStatus(status);
                                    break;
                                case "find":
                                    findCount = findCount + 1;
                                    break;
                                case "business":
                                    receiveBusinessCount = receiveBusinessCount + 1;
                                    break;

                            }
                            Log.i("通知类型", msg.extra.get("type"));
                            PrefserHelperUtil.saveLikeCount(likeCount);
                            PrefserHelperUtil.saveCommentCount(commentCount);
                            PrefserHelperUtil.saveSystemCount(systemCount);
                            PrefserHelperUtil.saveFollowCount(followCount);

                            // The total adds five counters. followCount is saved above but is not
                            // part of this sum.
                            int count = likeCount + commentCount + systemCount + findCount + receiveBusinessCount;
                            PrefserHelperUtil.saveAllMsgtCount(count);

                            PrefserHelperUtil.saveFindCount(findCount);
                            PrefserHelperUtil.saveReceiveBusinessCount(receiveBusinessCount);
                        }
                        EventBus.getDefault().post(new MsgCount(0));
                    }
                });
                // The Runnable above was only posted, so it may run after the default notification
                // handling here.
                super.dealWithNotificationMessage(context, msg);
            }

            @Override
            public Notification getNotification(Context context, UMessage msg) {
                return super.getNotification(context, msg);
            }
        };
        mPushAgent.setMessageHandler(messageHandler);

    }

    public static App getInstance() {
        return instance;
    }

    public Context getContext() {
        return getApplicationContext();
    }

    @Override
    public void inject(Object object) {
        injector.inject(object);
    }

    private void setRefresh() {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // This runs for each layout that gets the default header, so every such layout
                // gets these two colours.
                layout.setPrimaryColorsId(R.color.transparent, R.color.secret_time_color);//全局设置主题颜色
                return new ClassicsHeader(context);
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }

    private void initMiPush() {
        // Push registration happens only in the main process. Other processes of the app also run
        // onCreate.
        if (shouldInit()) {
            MiPushClient.registerPush(this, "YOUR_MI_PUSH_APP_ID", "YOUR_MI_PUSH_APP_KEY");
        }
    }

    private void initMimcListener() {
        UserManager.getInstance().setHandleMIMCMsgListener(new MIMCListener());
    }

    /**
     * 包名判断是否为主进程
     */
    private boolean shouldInit() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            // Both pid and process name must match, so a secondary process such as ":remote" is
            // not treated as main.
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    private void openMiPushLogCat() {
        com.xiaomi.mipush.sdk.Logger.setLogger(this, new LoggerInterface() {

            @Override
            public void setTag(String tag) {
                // ignore
            }

            @Override
            public void log(String content, Throwable t) {
                Log.d("MiPush-Throwable", content, t);
            }

            @Override
            public void log(String content) {
                Log.d("MiPush-Success", content);
            }
        });
    }

    public void recordPage(Activity activity) {
        container.add(activity);
    }

    public void removeRecordPage(Activity activity) {
        container.remove(activity);
    }

    public void removeAllRecordPage(Activity activity) {
        // Null entries are skipped. The list is emptied afterwards whether or not each finish()
        // has taken effect.
        int len = container.size();
        for (int i = 0; i < len; i++) {
            if (container.get(i) != null) {
                container.get(i).finish();
            }
        }
        container.clear();
    }

    private boolean isDebug() {
        PackageManager pm = this.getPackageManager();
        try {
            // FLAG_DEBUGGABLE follows the build's debuggable setting. An unknown package name
            // counts as not debuggable.
            return (pm.getApplicationInfo(this.getPackageName(), 0).flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


}
