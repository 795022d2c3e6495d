package com.ralvovio.hollow;

import android.content.ContextWrapper;
import android.content.SharedPreferences;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.soloader.SoLoader;
import com.ralvovio.hollow.mimc.db.DbManager;
import com.ralvovio.hollow.utils.PrefserHelperUtil;
import com.ralvovio.hollow.view.socket.SocketUtil;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
     * Each test starts a new application in the same class loader, where a device would start a
     * new process: what the app keeps in statics from an earlier start is let go here, so the next
     * App.onCreate / MainPage starts it afresh (ARouter's init with that application, the message
     * database under that application's files dir, the preferences of that application, the match
     * socket).
     */
    @After
    public void endProcess() throws Exception {
        staticField(ARouter.class, "hasInit").set(null, false);
        staticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "hasInit").set(null, false);
        DbManager.getInstance().closeDb();
        staticField(DbManager.class, "instance").set(null, null);
        staticField(PrefserHelperUtil.class, "mPrefser").set(null, null);
        staticField(PrefserHelperUtil.class, "mContext").set(null, new CurrentApplication());
        SocketUtil.close();
    }

    /** PrefserHelperUtil's context (set once per process): the application of the test that runs. */
    private static final class CurrentApplication extends ContextWrapper {
        CurrentApplication() {
            super(null);
        }

        @Override
        public String getPackageName() {
            return RuntimeEnvironment.getApplication().getPackageName();
        }

        @Override
        public SharedPreferences getSharedPreferences(String name, int mode) {
            return RuntimeEnvironment.getApplication().getSharedPreferences(name, mode);
        }
    }

    private static java.lang.reflect.Field staticField(Class<?> type, String name) throws NoSuchFieldException {
        java.lang.reflect.Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
