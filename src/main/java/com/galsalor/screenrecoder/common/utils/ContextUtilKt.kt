/*
 * Context helpers for starting an activity with optional flags and extras, casting a system
 * service to the requested type, and showing long toasts that replace one another through the
 * shared toast variable.
 */
@file:JvmName("ContextUtilKt")

package com.galsalor.screenrecoder.common.utils

import android.app.Activity
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast

var toast: Toast? = null

fun <T> T.applyIf(condition: Boolean, block: T.() -> Unit) = apply {
    if (condition)
        block()
}

/**
 * Starting from a Service adds FLAG_ACTIVITY_NEW_TASK, because a Service has no activity task to
 * join.
 */
inline fun <reified T : Activity> Context.startActivity(flags: Int? = null, extras: Bundle? = null) =
    startActivity(
        Intent(this, T::class.java)
            .applyIf(this is Service) { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
            .applyIf(flags != null) { addFlags(flags!!) }
            .applyIf(extras != null) { putExtras(extras!!) }
    )

inline fun <reified T> Context.systemService(name: String): T {
    return getSystemService(name) as T
}

fun Context.toast(message: Int) {
    // Cancelling the stored toast first keeps messages from queueing behind each other.
    toast?.cancel()
    Toast.makeText(this, message, Toast.LENGTH_LONG).apply {
        show()
        toast = this
    }
}

fun Context.toast(message: String) {
    toast?.cancel()
    Toast.makeText(this, message, Toast.LENGTH_LONG).apply {
        show()
        toast = this
    }
}
