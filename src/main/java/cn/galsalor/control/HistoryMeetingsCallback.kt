/*
 * Passes a SchoolController's history meetings for anchorCid and limit to callback; both fields
 * stay 0 unless set.
 */
package cn.galsalor.control

import cn.galsalor.storage.database.entity.school.ClassEntity

private class HistoryMeetingsCallback : (SchoolController) -> Unit {
  var anchorCid: Long = 0
  var limit: Long = 0
  lateinit var callback: (List<ClassEntity>) -> Unit
  override fun invoke(it: SchoolController) {
    callback(it.historyMeetings(anchorCid, limit))
  }
}
