/*
 * Helpers to notify every listener in a nullable list, and a reified-type Gson fromJson.
 */
@file:JvmName("ExtKt")

package cn.galsalor.utils

import com.google.gson.Gson

fun <T> callback2Listeners(listeners: List<T>?, callback: T.() -> Unit) {
    listeners?.forEach(callback)
}

inline fun <reified T> Gson.fromJson(json: String) = this.fromJson(json, T::class.java) as T
