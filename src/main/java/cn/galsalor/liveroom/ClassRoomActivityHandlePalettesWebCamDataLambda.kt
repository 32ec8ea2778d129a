/*
 * Builds a video-controller log line from the web-cam data's string form, only when invoked.
 */
package cn.galsalor.liveroom

import cn.galsalor.protocol.liveroom.WebCamData

internal class ClassRoomActivityHandlePalettesWebCamDataLambda(private val webCamData: WebCamData) : () -> String {
    override fun invoke(): String = "molePalettes->videoController ===$webCamData"
}
