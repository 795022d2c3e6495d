// Stand-in for the unserved SMSSDK (a sign-in service): issues codes locally, logs them under tag "SMSSDK", checks submitted codes.
package cn.smssdk;

import android.util.Log;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SMSSDK {

    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

    private static final String TAG = "SMSSDK";
    private static final List<EventHandler> HANDLERS = new CopyOnWriteArrayList<>();
    /** Last code issued per country+phone. */
    private static final Map<String, String> CODES = new HashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "SMSSDK");
        t.setDaemon(true);
        return t;
    });

    public static void registerEventHandler(EventHandler handler) {
        HANDLERS.add(handler);
    }

    public static void unregisterEventHandler(EventHandler handler) {
        HANDLERS.remove(handler);
    }

    /**
     * Unlike the real SMSSDK, whose servers text the code to the phone, this stub draws a random
     * six-digit code on its worker thread, keeps only the latest one per number and writes it to
     * the log under "SMSSDK".
     */
    public static void getVerificationCode(final String country, final String phone) {
        WORKER.execute(() -> {
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            synchronized (CODES) {
                CODES.put(key(country, phone), code);
            }
            Log.i(TAG, "verification code for +" + key(country, phone) + ": " + code);
            // false: the number was not verified without a code
            afterEvent(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, Boolean.FALSE);
        });
    }

    /**
     * The real SMSSDK checks the code on its servers; this stub compares it with the last code
     * stored for the number and drops it on a match, so each code passes only once.
     */
    public static void submitVerificationCode(final String country, final String phone, final String code) {
        WORKER.execute(() -> {
            boolean ok;
            synchronized (CODES) {
                ok = code != null && code.equals(CODES.get(key(country, phone)));
                if (ok) {
                    CODES.remove(key(country, phone));
                }
            }
            if (ok) {
                Map<String, Object> data = new HashMap<>();
                data.put("country", country);
                data.put("phone", phone);
                afterEvent(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, data);
            } else {
                afterEvent(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR,
                        new Throwable("{\"detail\":\"验证码错误\"}"));
            }
        });
    }

    /** "+86" and "86" name the same country. */
    private static String key(String country, String phone) {
        String c = country == null ? "" : country.trim();
        return (c.startsWith("+") ? c.substring(1) : c) + " " + phone;
    }

    private static void afterEvent(int event, int result, Object data) {
        for (EventHandler handler : HANDLERS) {
            handler.afterEvent(event, result, data);
        }
    }
}
