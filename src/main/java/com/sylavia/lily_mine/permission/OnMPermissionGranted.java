/*
 * Retained at runtime and allowed only on methods, it tags a granted-permission handler with one
 * int value.
 */
package com.sylavia.lily_mine.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnMPermissionGranted {

    int value();
}
