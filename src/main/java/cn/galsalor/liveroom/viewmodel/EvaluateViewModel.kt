/*
 * Loads student evaluations for one lesson. loadStudentList empties comments, snapshots the room
 * members into a map keyed by memberUid, and passes it with the ids to a StudentCommentLoader run
 * through schoolController. evaluateList is just another name for commentsLiveData, so observers
 * of either see the same values.
 */
package cn.galsalor.liveroom.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import cn.galsalor.component.basic.BaseViewModel
import cn.galsalor.control.liveRoomController
import cn.galsalor.control.schoolController
import cn.galsalor.entity.StudentCommentInfo

/**
 * 课后评价学生：课堂成员中的学生（身份 1）与服务器上已有的评价合并成列表，
 * 再按课时统计补上出勤，结果发到 evaluateList。
 */
class EvaluateViewModel(application: Application) : BaseViewModel(application) {

    val comments = ArrayList<StudentCommentInfo>()

    val commentsLiveData = MutableLiveData<List<StudentCommentInfo>>()

    val evaluateList: MutableLiveData<List<StudentCommentInfo>>
        get() = commentsLiveData

    fun loadStudentList(schoolId: Long, courseId: Long, lessonId: Long) {
        comments.clear()
        // associateBy keeps the last member for a repeated memberUid.
        val members = liveRoomController { roomMembers.associateBy { it.memberUid } }
        schoolController(StudentCommentLoader(this, schoolId, lessonId, members, courseId))
    }
}
