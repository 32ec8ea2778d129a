/*
 * Offers meeting queries as suspend functions, mostly by delegating to the shared SchoolController
 * and turning a null result into an empty list. Remote lookups go through the meeting repository.
 * meetingMinuteLessons combines both sources: it reads local history meeting ids, sends them to
 * the remote repository with loginId, and loads the meetings for the ids returned.
 */
package cn.galsalor.control

import cn.galsalor.entity.CallbackResult
import cn.galsalor.entity.MeetingEnterMethod
import cn.galsalor.entity.OnlineCountInfo
import cn.galsalor.http.RemoteRepositoryManager
import cn.galsalor.storage.database.entity.school.ClassEntity
import cn.galsalor.storage.database.entity.school.ClassMemberEntity
import cn.galsalor.utils.AccountUtils
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/**
 * 会议控制器
 */
class MeetingController : BaseController() {

  /** 当前登录用户标识符 */
  private var loginId = AccountUtils.getCurrentLoginId()

  /**
   * Refreshes loginId at init; meetingMinuteLessons sends this value as the user id.
   */
  override fun onInit() {
    loginId = AccountUtils.getCurrentLoginId()
    logInfo("Meeting Controller initialized with User $loginId")
  }

  suspend fun fetchMeetingsByClasses(userId: Long, classJson: String): CallbackResult<List<Long>> = RemoteRepositoryManager.Companion.meetingRepository().getMeetingMinutesClass(userId, classJson)

  suspend fun attendMembers(firstId: Long, secondId: Long, thirdId: Long): List<ClassMemberEntity> {
    // Passes 0 as the last classMembers argument; a null result becomes an empty list.
    return schoolControllerSuspend { classMembers(firstId, secondId, thirdId, 0) } ?: emptyList()
  }

  /**
   * 获取会议参会成员
   *
   * 废弃：可用 [attendMembers] 替代
   */
  @Deprecated("废弃", ReplaceWith("attendMembers"))
  suspend fun getAttendMeetingMembers(firstId: Long, secondId: Long, thirdId: Long): List<ClassMemberEntity> {
    return schoolControllerSuspend { classMembers(firstId, secondId, thirdId, 0) } ?: emptyList()
  }

  /**
   * 获取会议在线人数信息
   *
   * @return 在线人数信息，SchoolController 不可用时返回 NULL
   */
  suspend fun getMeetingOnlineCountInfo(firstId: Long, secondId: Long, thirdId: Long): OnlineCountInfo? {
    // Calls the controller directly rather than through schoolControllerSuspend, so a missing
    // controller yields null instead of a default.
    return ControlFactory.mSchoolController?.getClassOnlineCountInfo(firstId, secondId, thirdId)
  }

  /**
   * 获取有效会议
   *
   * @return 有效会议列表
   */
  suspend fun effectiveMeetings(): List<ClassEntity> {
    return schoolControllerSuspend { effectiveMeetings() } ?: emptyList()
  }

  /**
   * 获取历史会议
   * @param anchorCid 锚点会议标识符
   * @param limit 加载会议数量
   * @return 历史会议列表
   */
  suspend fun historyMeetings(anchorCid: Long, limit: Long): List<ClassEntity> {
    return schoolControllerSuspend { historyMeetings(anchorCid, limit) } ?: emptyList()
  }

  suspend fun meetingMinuteLessons(): List<ClassEntity> {
    return coroutineScope {
      val localMeetingIds: LongArray = schoolController { getHistoryMeetingIds() } ?: LongArray(0)
      val meetings = mutableListOf<ClassEntity>()
      // With no local ids, the remote request is skipped and an empty list is returned.
      if (localMeetingIds.isEmpty()) {
        return@coroutineScope meetings
      }
      // 获取远程会议数据
      val classJson = Gson().toJson(localMeetingIds)
      // The ids go out as a JSON array, e.g. [12,15]; null data yields no ids, so getMeetings
      // receives an empty array.
      val remoteClassIds: List<Long> = fetchMeetingsByClasses(loginId, classJson).data ?: emptyList()
      meetings.addAll(schoolController { getMeetings(remoteClassIds.toLongArray()) } ?: emptyList())

      meetings
    }
  }

  /**
   * 会议的进入方式(公开课链接), 回调在主线程
   */
  fun getMeetingEnterMethod(scope: CoroutineScope, sid: Long, courseId: Long, cid: Long,
                            callback: (CallbackResult<MeetingEnterMethod>) -> Unit) {
    // Scope and callback go straight to the repository, which per this method's comment calls back
    // on the main thread.
    RemoteRepositoryManager.meetingRepository().getMeetingEnterMethod(scope, sid, courseId, cid, callback)
  }

}
