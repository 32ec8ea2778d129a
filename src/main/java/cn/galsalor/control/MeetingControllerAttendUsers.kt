/*
 * Maps attend members to their user info but drops null results, so the list can be shorter than
 * the members.
 */
package cn.galsalor.control

import cn.galsalor.storage.database.entity.user.UserGeneralEntity
import kotlinx.coroutines.coroutineScope

suspend fun MeetingController.attendUsers(firstId: Long, secondId: Long, thirdId: Long): List<UserGeneralEntity> {
  return coroutineScope { attendMembers(firstId, secondId, thirdId).map { userControllerSuspend { userInfo(it.memberUid) } }.filterNotNull() }
}
