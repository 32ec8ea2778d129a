/*
 * Callbacks the screen encoder uses to hand out encoded frame bytes, captured bitmaps, the chosen
 * output file and errors.
 */
package com.galsalor.screenrecoder.codec.recoder.screen

import android.graphics.Bitmap

import java.io.File

/**
 * <pre>
 *     @desction :录屏回调
 * </pre>
 */
interface OnScreenCallBack {

    /*
     * 编码后信息
     */
    fun onScreenInfo(bytes: ByteArray?)

    /**
     * 完成保存
     */
    fun onFinish(saveFilePath: File?)

    fun onError(e: Exception?)

    fun onCutScreen(bitmap: Bitmap?)

    fun onSaveFile(saveFilePath: File?)

}
