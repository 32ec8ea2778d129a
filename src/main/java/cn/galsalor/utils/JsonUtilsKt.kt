/*
 * Serializes a list to a JSON string with a fresh default Gson.
 */
@file:JvmName("JsonUtilsKt")

package cn.galsalor.utils

import com.google.gson.Gson

fun <T> List<T>.toJson(): String {
    return Gson().toJson(this)
}
