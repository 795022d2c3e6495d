package com.ralvovio.hollow.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.ralvovio.hollow.AppHost;
import com.ralvovio.hollow.AppTestBase;
import com.ralvovio.hollow.Backend;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.qualifier.IntentType;
import com.ralvovio.hollow.utils.PrefserHelperUtil;
import com.ralvovio.hollow.view.MainPage;
import com.ralvovio.hollow.profile.SettingsTest;
import com.ralvovio.hollow.view.main.RegisteredPage;
import com.ralvovio.hollow.view.secret.SettingPage;

import backend.Store;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;

/**
 * RegisteredPage in its three modes, with the SMS code from the SMSSDK stand-in. Binding a
 * phone is offered in the settings; registering and resetting the password have no entry in the
 * program (it has no login page), so those tests open the page through Navigator.toRegisteredPage.
 */
public class RegisteredTest extends AppTestBase {

    private final AppHost host = new AppHost();
    private final Store store = Backend.start().store();
    private String uid;

    /** Registration gives this device's user the phone and the MD5 hex of the password. */
    @Test
    public void registersThePhoneWithTheSmsCode() {
        RegisteredPage page = open(IntentType.INTENT_TO_REGISTERED, "13800000001");
        submit(page, code("13800000001"), "secret1");

        assertEquals("13800000001", store.user(uid).phone);
        assertEquals(md5("secret1"), store.user(uid).password);
        assertTrue(ShadowToast.showedToast("注册成功，请登录"));
        assertTrue(page.isDestroyed());
        assertEquals(0, Backend.call("user/login", "phone", "13800000001", "password", md5("secret1")).get("code").getAsInt());
    }

    /** From the start: Me tab → settings → 绑定手机, then the row is gone once the phone is bound. */
    @Test
    public void bindsAPhoneToTheUserFromSettings() {
        uid = host.launchAs("绑定" + host.deviceId(), "女");
        SettingPage settings = SettingsTest.openSettings(host);
        settings.findViewById(R.id.tv_bind_phone).performClick();
        RegisteredPage page = host.waitFor(RegisteredPage.class, 3000);
        type(page, R.id.et_account, "13800000002");
        page.findViewById(R.id.btn_get_code).performClick();
        host.settle(500);
        submit(page, code("13800000002"), "bindpwd");

        assertEquals("13800000002", store.user(uid).phone);
        assertEquals(md5("bindpwd"), store.user(uid).password);
        assertTrue(PrefserHelperUtil.getBindPhoneStatus());
        assertTrue(ShadowToast.showedToast("绑定成功"));
        host.waitFor(SettingPage.class, 2000).finish();
        host.settle(200);
        assertEquals(View.GONE, SettingsTest.openSettings(host).findViewById(R.id.tv_bind_phone).getVisibility());
    }

    @Test
    public void resetsThePassword() {
        Backend.call("user/registered", "phone", "13800000003", "password", md5("oldpwd1"), "code", "another-phone");
        RegisteredPage page = open(IntentType.INTENT_TO_FORGET_PWD, "13800000003");
        submit(page, code("13800000003"), "newpwd1");

        assertEquals(0, Backend.call("user/login", "phone", "13800000003", "password", md5("newpwd1")).get("code").getAsInt());
        assertTrue(ShadowToast.showedToast("重置成功，请登录"));
    }

    /** A wrong code shows the SMS service's detail and sends nothing; a registered phone gets the server's 114. */
    @Test
    public void wrongCodeAndTakenPhoneAreRefused() {
        Backend.call("user/registered", "phone", "13800000005", "password", md5("taken11"), "code", "taken-phone");
        RegisteredPage page = open(IntentType.INTENT_TO_REGISTERED, "13800000004");
        String code = code("13800000004");
        submit(page, code.equals("000000") ? "111111" : "000000", "secret1");
        assertTrue(ShadowToast.showedToast("验证码错误或验证码"));
        assertNull(store.user(uid).phone);

        type(page, R.id.et_account, "13800000005");
        page.findViewById(R.id.btn_get_code).performClick();
        submit(page, code("13800000005"), "secret1");
        assertTrue(ShadowToast.showedToast("手机号已经存在"));
        assertNull(store.user(uid).phone);
    }

    /** The page checks the phone, the code's length and the password's length before the SMS service. */
    @Test
    public void inputIsCheckedOnThePhone() {
        RegisteredPage page = open(IntentType.INTENT_TO_REGISTERED, "2380000000");
        assertTrue(ShadowToast.showedToast("请输入正确的手机号"));
        submit(page, "12345", "secret1");
        assertTrue(ShadowToast.showedToast("请输入正确的验证码"));
        submit(page, "123456", "12345");
        assertTrue(ShadowToast.showedToast("秘密长度不能小于6位"));
    }

    /** The page leaves (and stops listening to the SMS service) so no later test's code reaches it. */
    @After
    public void closePage() {
        if (host.current() instanceof RegisteredPage) {
            host.current().finish();
            host.settle(100);
        }
    }

    /** Launches as a user, opens the page in the mode, types the phone and asks for a code. */
    private RegisteredPage open(String mode, String phone) {
        uid = host.launchAs("注册" + host.deviceId(), "女");
        MainPage main = (MainPage) host.current();
        main.navigator.toRegisteredPage(main, mode);
        RegisteredPage page = host.waitFor(RegisteredPage.class, 3000);
        type(page, R.id.et_account, phone);
        page.findViewById(R.id.btn_get_code).performClick();
        host.settle(500);
        return page;
    }

    private void submit(RegisteredPage page, String code, String password) {
        type(page, R.id.et_verify_code, code);
        type(page, R.id.et_pwd, password);
        page.findViewById(R.id.btn_login).performClick();
        host.settle(1500);
    }

    private static void type(RegisteredPage page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /** The last code the SMS stand-in sent to the phone (it logs it under "SMSSDK"). */
    private String code(String phone) {
        host.until(() -> last(phone) != null, 3000);
        return last(phone);
    }

    private static String last(String phone) {
        String code = null;
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SMSSDK");
        for (ShadowLog.LogItem item : logs) {
            if (item.msg.contains(phone)) code = item.msg.substring(item.msg.length() - 6);
        }
        return code;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
