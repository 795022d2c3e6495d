package com.ralvovio.hollow;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.soloader.SoLoader;
import com.ralvovio.hollow.base.App;
import com.ralvovio.hollow.utils.PrefserHelperUtil;
import com.ralvovio.hollow.widget.MediaManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * Base of the app's tests: before the app is created, the backend replacement runs (the app's
 * API setting points at it, see {@link Backend}) and the host gets what a device gives it.
 * Robolectric's application has no native library directory, which Fresco's SoLoader reads in
 * App.onCreate, so SoLoader loads no native code here.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @BeforeClass
    public static void prepareHost() {
        if (System.getProperty("hollow.api.base") == null) {
            Backend.start();
        }
        SoLoader.setInTestMode();
    }

    /**
     * Every test is a new start of the app's process, but Robolectric keeps the classes (and their
     * static fields) between tests: what they kept from an earlier test's App — the preferences
     * helper's context, the media player, the default EventBus's subscribers, ARouter's context —
     * is made again for this test's App.
     */
    @Before
    public void freshProcess() throws Exception {
        setStatic(PrefserHelperUtil.class, "mContext", App.getInstance().getContext());
        setStatic(PrefserHelperUtil.class, "mPrefser", null);
        setStatic(MediaManager.class, "sMediaPlayer", null);
        setStatic(EventBus.class, "defaultInstance", null);
        ARouter.getInstance().destroy();
        ARouter.init(App.getInstance());
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
