/*
 * Builds a video-controller log line from the global web-cam data's string form, only when
 * invoked.
 */
package cn.galsalor.liveroom

import app.classroom.data.WebCamGlobalData

internal class ClassRoomActivityHandlePalettesWebCamGlobalDataLambda(private val webCamGlobalData: WebCamGlobalData) : () -> String {
    override fun invoke(): String = "molePalettes->videoController $webCamGlobalData"
}
