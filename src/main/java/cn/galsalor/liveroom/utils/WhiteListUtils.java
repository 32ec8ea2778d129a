/*
 * Checks a value case-insensitively against a fixed list of lower-case brand names, e.g. "Samsung"
 * matches.
 */
package cn.galsalor.liveroom.utils;

import java.util.Arrays;

public class WhiteListUtils {

    public static final String[] videoAnimWhiteList = {"xiaomi", "oneplus", "samsung"};


    public static boolean containsVideoAnimKey(String value) {
       return Arrays.asList(videoAnimWhiteList).contains(value.toLowerCase());
    }
}
