package com.netease.nis.quicklogin.listener;

/**
 * Stand-in for the carrier one-tap login SDK (not served): result of prefetching the number.
 */
public interface QuickLoginPreMobileListener {
    void onGetMobileNumberSuccess(String YDToken, String mobileNumber);

    void onGetMobileNumberError(String YDToken, String msg);
}
