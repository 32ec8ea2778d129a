/*
 * Builds one lesson's student comment list as a function object that takes a SchoolController and
 * launches in the EvaluateViewModel's viewModelScope, returning the Job. It fetches stored
 * comments, merges them with the supplied members into baseController.comments, then fetches
 * teaching-time statistics to set each comment's online flag before posting the list.
 */
package cn.galsalor.liveroom.viewmodel

import androidx.lifecycle.viewModelScope

import cn.galsalor.control.SchoolController
import cn.galsalor.entity.StudentCommentInfo
import cn.galsalor.storage.database.entity.room.RoomMemberEntity

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class StudentCommentLoader(private val baseController:EvaluateViewModel,private val roomId:Long,private val lessonId:Long,private val memberMap:Map<Long, RoomMemberEntity>,private val periodId:Long) :(SchoolController) -> Job{
    override fun invoke(controller: SchoolController): Job {
        return baseController.viewModelScope.launch {
            val commentResult = controller.getStudentComment(roomId, lessonId)
            if (commentResult.isSuccess) {
                commentResult.data?.run {
                    val curCommentMap = result
                    val studentMap = mutableMapOf<Long, RoomMemberEntity>()
                    memberMap.forEach {
                        // Only members whose identity equals 1 get a comment entry.
                        if (it.value.identity == 1){
                            studentMap[it.key] = it.value
                        }
                    }
                    studentMap.forEach {
                        // Stored comments are keyed by the uid as a string; a student without one
                        // gets a new StudentCommentInfo built from the member's own data.
                        val comment = curCommentMap[it.key.toString()]
                            ?: StudentCommentInfo(
                                it.value.memberUid,
                                it.value.awardNum,
                                0,
                                "",
                                it.value.titleName,
                                it.value.online.toByte(),
                                false
                            )
                        // Uid, award count and nickname always come from the current member data,
                        // overriding what the stored comment held.
                        comment.studentUid = it.value.memberUid
                        comment.awardNum = it.value.awardNum
                        comment.userNick = it.value.titleName
                        baseController.comments.add(comment)
                    }
                    controller.getTeachTimeStatisticsInfo(roomId, periodId, lessonId) {
                        // Nothing is posted when the statistics come back null or the comment
                        // request fails. A uid with onlineTime 0 is marked offline (0) and any
                        // positive time online (1); comments without statistics keep their earlier
                        // flag.
                        if (it != null) {
                            it.memberTimeInfos.forEach { info ->
                                baseController.comments.find { comment ->
                                    comment.studentUid == info.uid
                                }?.online = (if (info.onlineTime > 0) 1 else 0).toByte()
                            }
                            baseController.commentsLiveData.postValue(baseController.comments)
                        }
                    }
                }
            }
        }
    }
}
