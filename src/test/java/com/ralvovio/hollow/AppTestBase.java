package com.ralvovio.hollow;

import com.facebook.soloader.SoLoader;
import com.ralvovio.hollow.utils.PrefserHelperUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
     * Each test is a fresh device: PrefserHelperUtil keeps its store in static fields made from
     * the first test's application, so without this a test would read the device id, uid and
     * identity an earlier test stored (TransitionPage reuses a stored device id).
     */
    @Before
    public void freshPreferences() throws ReflectiveOperationException {
        Class<?> prefs = PrefserHelperUtil.class;
        Field context = prefs.getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        Field store = prefs.getDeclaredField("mPrefser");
        store.setAccessible(true);
        store.set(null, null);
    }
}
