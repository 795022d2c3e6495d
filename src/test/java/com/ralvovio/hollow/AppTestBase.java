package com.ralvovio.hollow;

import com.facebook.soloader.SoLoader;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
     * Each test gets a new App, but static fields live as long as the test JVM: the store
     * PrefserHelperUtil keeps from the first App (while LoginStatus reads the current one) is
     * pointed at this test's App, and FileProvider forgets the folders of an earlier App's
     * sandbox, as in a process that starts once.
     */
    @Before
    public void storeOfThisApp() throws ReflectiveOperationException {
        Class<?> util = Class.forName("com.ralvovio.hollow.utils.PrefserHelperUtil");
        java.lang.reflect.Field context = util.getDeclaredField("mContext");
        java.lang.reflect.Field prefser = util.getDeclaredField("mPrefser");
        context.setAccessible(true);
        prefser.setAccessible(true);
        context.set(null, com.ralvovio.hollow.base.App.getInstance().getContext());
        prefser.set(null, null);
        java.lang.reflect.Field paths = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((java.util.Map<?, ?>) paths.get(null)).clear();
    }
}
