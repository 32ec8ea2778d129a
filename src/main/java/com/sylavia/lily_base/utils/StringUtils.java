/*
 * Null-or-empty checks for CharSequence values and object arrays, where null counts as empty in
 * both.
 */
package com.sylavia.lily_base.utils;

/**
 * 字符串判空
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    /**
     * A non-null array that holds only null elements still counts as non-empty.
     */
    public static boolean isEmptyArray(Object[] array) {
        return array == null || array.length == 0;
    }
}
