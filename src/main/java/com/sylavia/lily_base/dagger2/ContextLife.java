/*
 * Declares a runtime-kept Dagger qualifier. Its string value tells apart bindings that share the
 * same type.
 */
package com.sylavia.lily_base.dagger2;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

//通过Qualifier注解，注入正确的上下文
@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface ContextLife {
    String value() default "Application";
}
