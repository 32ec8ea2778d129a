/*
 * Suspending statistics lookup by three ids through schoolControllerSuspend; the result may be
 * null.
 */
package cn.galsalor.control

import cn.galsalor.protocol.liveroom.RoomTeachTimeStatisticsInfo

suspend fun MeetingController.meetingStatisticsInfo(firstId: Long, secondId: Long, thirdId: Long): RoomTeachTimeStatisticsInfo? {
  return schoolControllerSuspend { teachTimeStatisticsInfo(firstId, secondId, thirdId) }
}
