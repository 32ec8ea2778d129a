package com.sylavia.lily_base.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注观察者的网络变化回调方法，方法带一个int参数（网络类型，见NetworkStateWatcher.NETWORK_*）
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface NetworkStateChanged {
    /**
     * 注册时是否立即用当前网络类型回调一次
     */
    boolean notifyOnAppStart() default true;
}
