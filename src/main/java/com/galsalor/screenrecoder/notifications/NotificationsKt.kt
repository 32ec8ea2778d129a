/*
 * Intent action strings for starting or stopping recording and exiting the foreground, plus extra
 * keys for the stop-foreground and recording flags.
 */
@file:JvmName("NotificationsKt")

package com.galsalor.screenrecoder.notifications

const val START_ACTION = "com.galsalor.screenrecoder.service.START_RECORDING"
const val STOP_ACTION = "com.galsalor.screenrecoder.service.STOP_RECORDING"
const val EXIT_ACTION = "com.galsalor.screenrecoder.service.EXIT_FOREGROUND"
const val EXTRA_STOP_FOREGROUND = "stop_foreground"
const val EXTRA_RECORDING = "recording"
