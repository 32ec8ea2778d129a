/*
 * Returns a new default RoomBackstageExit on each call, with false and three zeros.
 */
package cn.galsalor.liveroom

import app.classroom.ui.model.RoomBackstageExit

/**
 * 创建默认的后台退出信息
 */
object RoomBackstageExitInfo : () -> RoomBackstageExit {
    override fun invoke(): RoomBackstageExit = RoomBackstageExit(false, 0L, 0L, 0L)
}
