package com.netease.nis.quicklogin.listener;

/**
 * Stand-in for the carrier one-tap login SDK (not served): result of the authorisation screen.
 */
public interface QuickLoginTokenListener {
    void onGetTokenSuccess(String YDToken, String accessCode);

    void onGetTokenError(String YDToken, String msg);

    /**
     * The user left the authorisation screen (back or "other login").
     */
    void onCancelGetToken();
}
