package com.sylavia.lily;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sylavia.lily_base.bean.User;
import com.sylavia.lily_base.network.RetrofitHelper;
import com.sylavia.lily_base.utils.sp.InfoManager;

import org.json.JSONObject;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the parts' test supports share: waiting on the main looper, a login on the backend stand-in. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /**
     * Runs the main looper until cond holds, letting sleepMs of real time pass for other threads each
     * round; the looper's clock moves stepMs a round (0: only what is due runs).
     */
    public static void waitUntil(String what, long timeoutMs, long sleepMs, long stepMs, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + timeoutMs;
        shadowOf(Looper.getMainLooper()).idle();
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(sleepMs);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            if (stepMs > 0) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs));
            } else {
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    /** Logs in on the backend stand-in with the app's own login call and stores the user as the app does. */
    public static User login(String phone, String password) throws Exception {
        String reply = RetrofitHelper.getInstance()
                .verifyCodeLogin("", phone, password, null, null, "1").blockingFirst().string();
        JSONObject data = new JSONObject(reply).getJSONObject("data");
        User user = new User();
        user.setUserId(data.getLong("userId"));
        user.setToken(data.getString("token"));
        user.setNickName(data.optString("name"));
        user.setAvatar(data.optString("headImg"));
        user.setPhone(data.optString("phone"));
        InfoManager.setUserInfo(user);
        return user;
    }
}
