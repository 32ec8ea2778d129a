/*
 * Loads user info for each attend member in member order; entries stay null where the user
 * controller returns none, unlike attendUsers.
 */
package cn.galsalor.control

import cn.galsalor.storage.database.entity.user.UserGeneralEntity
import kotlinx.coroutines.coroutineScope

/**
 * 获取指定会议参会用户信息
 */
suspend fun MeetingController.getAttendMeetingUserInfos(firstId: Long, secondId: Long, thirdId: Long): List<UserGeneralEntity?> {
  return coroutineScope { attendMembers(firstId, secondId, thirdId).map { userControllerSuspend { userInfo(it.memberUid) } } }
}
