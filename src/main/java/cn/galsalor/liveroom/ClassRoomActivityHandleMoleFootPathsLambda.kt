/*
 * Builds, only when invoked, a log line with the foot path and its history-data flag.
 */
package cn.galsalor.liveroom

import cn.galsalor.protocol.liveroom.FootPath

internal class ClassRoomActivityHandleMoleFootPathsLambda(private val path: FootPath) : () -> String {
    override fun invoke(): String = "handleMoleFootPaths = ${path.path} isHistoryData = ${path.isHistoryData}"
}
