/*
 * Static wrapper that hands a click key to AntiShake.Companion.check with 0L and returns its
 * verdict unchanged.
 */
package com.sylavia.lily_base.utils;

import cn.galsalor.liveroom.utils.AntiShake;

/**
 * 防连击：同一个key（view id、View等）在500ms内的重复点击返回true，调用方据此丢弃这次点击
 */
public class AntiShakeUtil {

    public static boolean check(Object key) {
        return AntiShake.Companion.check(key, 0L);
    }
}
