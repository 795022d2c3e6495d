package com.ralvovio.hollow;

import android.support.v4.content.FileProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.soloader.SoLoader;
import com.ralvovio.hollow.mimc.db.DbManager;
import com.ralvovio.hollow.utils.PrefserHelperUtil;
import com.ralvovio.hollow.view.socket.SocketUtil;
import com.ralvovio.hollow.widget.MediaManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Base of the app's tests: before the app is created, the backend replacement runs (the app's
 * API setting points at it, see {@link Backend}) and the host gets what a device gives it.
 * Robolectric's application has no native library directory, which Fresco's SoLoader reads in
 * App.onCreate, so SoLoader loads no native code here: the host loads Fresco's imagepipeline
 * (the stand-in from stubs/native) the way a device's loader would, from this class, which
 * Robolectric's sandbox class loader loads like Fresco's NativeMemoryChunk.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @BeforeClass
    public static void prepareHost() {
        if (System.getProperty("hollow.api.base") == null) {
            Backend.start();
        }
        SoLoader.setInTestMode();
        System.loadLibrary("imagepipeline");
    }

    /**
     * Each test is a new start of the app, but Robolectric renews only Android's static state, not
     * the app's: the statics that would carry the previous test's application (preferences, the
     * router's context, FileProvider's folders of the earlier sandbox) and its screens (the
     * default event bus with their subscriptions, the media player, the match socket) start
     * afresh, as in a new process.
     */
    @Before
    public void newProcess() throws ReflectiveOperationException {
        set(PrefserHelperUtil.class, "mPrefser", null);
        set(PrefserHelperUtil.class, "mContext", RuntimeEnvironment.getApplication());
        set(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext", RuntimeEnvironment.getApplication());
        set(EventBus.class, "defaultInstance", null);
        set(MediaManager.class, "sMediaPlayer", null);
        ((Map<?, ?>) get(FileProvider.class, "sCache")).clear();
        SocketUtil.close();
    }

    /**
     * The next test's App starts the router and opens the message database again, as a new
     * process would: the router's init flags are cleared and this test's database is closed.
     */
    @After
    public void endProcess() throws ReflectiveOperationException {
        set(ARouter.class, "hasInit", false);
        set(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "hasInit", false);
        DbManager.getInstance().closeDb();
        set(DbManager.class, "instance", null);
        SocketUtil.close();
    }

    private static Object get(Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    private static void set(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
