/*
 * Forwards the three ids and callback to teachTimeStatisticsInfo, which delivers the possibly null
 * statistics itself; assign callback before invoking.
 */
package cn.galsalor.control

import cn.galsalor.protocol.liveroom.RoomTeachTimeStatisticsInfo

private class GetMeetingStatisticsInfoCallback : (SchoolController) -> Unit {
  var firstId: Long = 0
  var secondId: Long = 0
  var thirdId: Long = 0
  lateinit var callback: (RoomTeachTimeStatisticsInfo?) -> Unit
  override fun invoke(it: SchoolController) {
    it.teachTimeStatisticsInfo(firstId, secondId, thirdId, callback)
  }

}
