package com.bokecc.sdk.mobile.util;

/**
 * Stand-in for the CC video SDK (proprietary, not served): holds the storage the app sets.
 */
public class DWStorageUtil {

    private static DWSdkStorage dwSdkStorage;

    public static void setDWSdkStorage(DWSdkStorage storage) {
        dwSdkStorage = storage;
    }

    public static DWSdkStorage getDWSdkStorage() {
        return dwSdkStorage;
    }
}
