/*
 * Fetches the class link for the current room, course and class, then hands an SMS share to
 * ShareSDK with text naming the teacher and that link, plus the url given at construction. Any
 * other outcome shows the result message instead.
 */
package cn.galsalor.liveroom

import androidx.lifecycle.lifecycleScope
import cn.galsalor.control.SchoolController
import ezy.sdk3rd.social.ShareSDK

internal class ShareToMessageAction(
    private val activity: ClassRoomActivity,
    private val url: String
) : Function1<SchoolController, Unit> {
    override fun invoke(controller: SchoolController) {
        controller.getMeetingClassUrl(
            activity.lifecycleScope,
            activity.roomId,
            activity.courseId,
            activity.classId
        ) { result ->
            val meetingClassUrl = result.data
            // A successful result that lacks class data or a class entity also falls through to
            // the error message.
            if (result.isSuccess && meetingClassUrl != null && activity.classEntity != null) {
                ShareSDK.make(
                    activity,
                    activity.getString(
                        R.string.meeting_in_link,
                        activity.classEntity!!.teacherName,
                        meetingClassUrl.classUrl
                    )
                )
                    .withUrl(url)
                    .share("sms")
            } else {
                activity.showMessage(result.msg)
            }
        }
    }
}
