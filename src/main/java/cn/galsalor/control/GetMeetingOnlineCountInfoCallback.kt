/*
 * Asks a SchoolController for online count info by the three ids and passes the result, possibly
 * null, to callback.
 */
package cn.galsalor.control

import cn.galsalor.entity.OnlineCountInfo

private class GetMeetingOnlineCountInfoCallback : (SchoolController) -> Unit {

  var firstId: Long = 0
  var secondId: Long = 0
  var thirdId: Long = 0

  lateinit var callback: (OnlineCountInfo?) -> Unit

  override fun invoke(it: SchoolController) {
    callback(it.getClassOnlineCountInfo(firstId, secondId, thirdId))
  }
}
