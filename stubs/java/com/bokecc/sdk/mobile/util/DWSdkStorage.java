package com.bokecc.sdk.mobile.util;

/**
 * Stand-in for the CC video SDK (proprietary, not served): the key-value storage the app hands to the
 * SDK for its own settings.
 */
public interface DWSdkStorage {
    void put(String key, String value);

    String get(String key);
}
