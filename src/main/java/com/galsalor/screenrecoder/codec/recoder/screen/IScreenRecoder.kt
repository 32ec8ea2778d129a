/*
 * Declares the screen recording contract: setup methods for projection, display, size, path and
 * encoder settings, followed by start, pause/resume and stop controls, with progress and results
 * reported through OnScreenCallBack.
 */
package com.galsalor.screenrecoder.codec.recoder.screen

import android.content.Context
import android.hardware.display.DisplayManager
import android.media.projection.MediaProjection

/**
 * The setters and init are meant to be called before startRecoder; afterwards pauseRecoder and
 * stopRecoder act on the recording that startRecoder began.
 */
interface IScreenRecoder {
    /**
     * 视频的宽/高/密度
     */
    fun init(
        projection: MediaProjection?,
        displayManager: DisplayManager?,
        screen_width:Int,
        screen_height:Int,
        screen_dpi:Int);

    /**
     * 设置上下文
     */
    fun setContext(context: Context?);

    /**
     * 回调设置
     */
    fun setOnScreenCallBack(onScreenCallBack: OnScreenCallBack?);

    /**
     * 录屏的路径/是否支持暂停录屏
     */
    fun setSaveFilePath(path: String?,status: Boolean);

    /**
     *  设置视频帧率
     */
    fun setVideoFrameRate(rate: Int);

    /**
     * 设置视频码流
     */
    fun setVideoBit(bit: Int);

    /**
     * 设置视频的fps
     * 帧/秒
     */
    fun setVideoFPS(fps: Int);

    /**
     * 开始录屏 1 单独
     */
    fun startRecoder();

    /**
     * 开始暂停 2 单独
     */
    fun pauseRecoder(status: Boolean);

    /**
     * 停止录屏 3 单独
     */
    fun stopRecoder();
}
