/*
 * Runtime-retained, method-only annotation holding one required int value, which reflection can
 * read from the tagged method.
 */
package com.sylavia.lily_mine.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 权限申请被拒绝了，并且勾选了不再提示的情况
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnMPermissionNeverAskAgain {
    int value();
}
