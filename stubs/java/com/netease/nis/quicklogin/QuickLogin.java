package com.netease.nis.quicklogin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

import java.util.UUID;

/**
 * Stand-in for the carrier one-tap login SDK (not served): a sign-in service that asks the
 * carrier for the phone's own number. This stand-in answers as a phone without a carrier number
 * would: prefetching the number fails (on the main thread, as the SDK answers), no authorisation
 * screen is opened and no token is issued, so the app falls back to its own login screen.
 */
public class QuickLogin {

    public static final String NO_CARRIER_NUMBER = "no carrier number on this device";

    private static volatile QuickLogin instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;

    public static QuickLogin getInstance() {
        if (instance == null) {
            synchronized (QuickLogin.class) {
                if (instance == null) {
                    instance = new QuickLogin();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void prefetchMobileNumber(QuickLoginPreMobileListener listener) {
        String ydToken = UUID.randomUUID().toString();
        mainHandler.post(() -> listener.onGetMobileNumberError(ydToken, NO_CARRIER_NUMBER));
    }

    public void onePass(QuickLoginTokenListener listener) {
        String ydToken = UUID.randomUUID().toString();
        mainHandler.post(() -> listener.onGetTokenError(ydToken, NO_CARRIER_NUMBER));
    }

    /**
     * Closes the authorisation screen; this stand-in never opens one.
     */
    public void quitActivity() {
    }
}
