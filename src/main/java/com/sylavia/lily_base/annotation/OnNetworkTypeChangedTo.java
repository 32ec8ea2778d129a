/*
 * Runtime-visible marker for a no-argument method, carrying the network type whose arrival
 * triggers it.
 */
package com.sylavia.lily_base.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注无参方法：网络切换到type时回调（type见NetworkStateWatcher.NETWORK_*，NETWORK_MOBILE匹配任一移动网络）
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnNetworkTypeChangedTo {
    int type();
}
