/*
 * Bridges the callback form of teachTimeStatisticsInfo to a coroutine: invoking it resumes
 * continuation with the statistics result, possibly null. Assign continuation before invoking.
 */
package cn.galsalor.control

import cn.galsalor.protocol.liveroom.RoomTeachTimeStatisticsInfo
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

private class TeachTimeStatisticsCallback : (SchoolController) -> Unit {
  var firstId: Long = 0
  var secondId: Long = 0
  var thirdId: Long = 0
  lateinit var continuation: Continuation<RoomTeachTimeStatisticsInfo?>
  override fun invoke(it: SchoolController) {
    it.teachTimeStatisticsInfo(firstId, secondId, thirdId) {
      continuation.resume(it)
    }
  }

}
