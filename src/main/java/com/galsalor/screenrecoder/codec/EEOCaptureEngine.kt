/*
 * Contract for a screen-and-audio capture engine. Commands (permission request, start, stop,
 * cancel, pause, resize) go one way, and Observable event streams come back, so callers drive the
 * engine directly and follow its progress through subscriptions.
 */
package com.galsalor.screenrecoder.codec

import android.app.Activity
import android.content.Context
import android.content.Intent

import io.reactivex.Observable

import java.io.File

interface EEOCaptureEngine {
    fun isStarted(): Boolean
    fun requestPermission(context: Activity, requestCode: Int)
    fun onActivityResult(context: Context, resultCode: Int, data: Intent)

    fun start(context: Context)
    fun stop()
    fun cancel()
    fun pause(status: Boolean)

    fun onStart(): Observable<Unit>
    fun onPause(): Observable<Boolean>
    fun onCancel(): Observable<Unit>

    fun onFinish(): Observable<File>
    fun onError(): Observable<Exception>
    fun onStop(): Observable<File>
    fun onAudioInfo(): Observable<ByteArray>
    fun onScreenInfo(): Observable<ByteArray>

    fun configChanged(width: Int, height: Int)


}
