/*
 * Wraps MMKV's default store in a lazily created singleton with typed put and get methods, plus
 * removal and clear. MMKV.initialize must have run first. Each getter returns a type-specific
 * default when the key is missing.
 */
package com.sylavia.lily_base.utils.sp;

import android.os.Parcelable;

import com.tencent.mmkv.MMKV;

/**
 * MMKV 存储封装（默认存储），MMKV.initialize 之后使用
 */
public class SpUtils {

    /**
     * volatile so that the double-checked creation in getInstance publishes a fully constructed
     * wrapper.
     */
    private static volatile SpUtils mInstance;
    private final MMKV mv;

    private SpUtils() {
        mv = MMKV.defaultMMKV();
    }

    /**
     * MMKV 以新目录重新 initialize 后（新的 Application），换用新目录下的默认存储
     */
    public static SpUtils getInstance() {
        // The identity check rebuilds the wrapper whenever MMKV.defaultMMKV() returns a different
        // object from the one cached.
        if (mInstance == null || mInstance.mv != MMKV.defaultMMKV()) {
            synchronized (SpUtils.class) {
                if (mInstance == null || mInstance.mv != MMKV.defaultMMKV()) {
                    mInstance = new SpUtils();
                }
            }
        }
        return mInstance;
    }

    public void encode(String key, String value) {
        mv.encode(key, value);
    }

    public void encode(String key, int value) {
        mv.encode(key, value);
    }

    public void encode(String key, boolean value) {
        mv.encode(key, value);
    }

    public void encode(String key, long value) {
        mv.encode(key, value);
    }

    public void encode(String key, float value) {
        mv.encode(key, value);
    }

    public void encode(String key, Parcelable value) {
        mv.encode(key, value);
    }

    public String decodeString(String key) {
        // A missing key reads back the same as a stored "" (and likewise 0, false, 0L and 0F
        // below), so these getters cannot tell absence from a stored default.
        return mv.decodeString(key, "");
    }

    public int decodeInt(String key) {
        return mv.decodeInt(key, 0);
    }

    public boolean decodeBoolean(String key) {
        return mv.decodeBool(key, false);
    }

    public long decodeLong(String key) {
        return mv.decodeLong(key, 0L);
    }

    public float decodeFloat(String key) {
        return mv.decodeFloat(key, 0F);
    }

    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) {
        return mv.decodeParcelable(key, tClass);
    }

    public void removeKey(String key) {
        mv.removeValueForKey(key);
    }

    public void clearAll() {
        // Clears every key in the default store, not only keys written through this class.
        mv.clearAll();
    }
}
