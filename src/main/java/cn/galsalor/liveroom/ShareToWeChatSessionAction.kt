/*
 * Fetches the class link and, once the class entity and room basic info are both loaded, shares it
 * to a WeChat session as a web card. The card has the class name as title, an invite line naming
 * the teacher, and a thumbnail. Only a successful share gives feedback: a confirmation message
 * followed by openPictureAfter on the activity. A failed fetch or a missing entity ends silently.
 */
package cn.galsalor.liveroom

import android.app.Activity
import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import cn.galsalor.control.SchoolController
import ezy.sdk3rd.social.ShareSDK
import ezy.sdk3rd.social.sdk.OnCallback
import ezy.sdk3rd.social.share.image.resource.ImageResource
import ezy.sdk3rd.social.share.image.resource.ResIdResource
import ezy.sdk3rd.social.share.image.resource.UrlResource
import ezy.sdk3rd.social.share.media.MoWeb

internal class ShareToWeChatSessionAction(private val activity: ClassRoomActivity) :
    Function1<SchoolController, Unit> {
    override fun invoke(controller: SchoolController) {
        controller.getMeetingClassUrl(
            activity.lifecycleScope,
            activity.roomId,
            activity.courseId,
            activity.classId
        ) { result ->
            if (result.isSuccess && activity.roomBasicInfo != null && activity.classEntity != null) {
                // The bundled avatar drawable is the fallback thumbnail; it is replaced by the
                // class photo URL when that is neither null nor empty.
                var image: ImageResource = ResIdResource(activity, R.drawable.meeting_avatar_icon, true)
                if (!TextUtils.isEmpty(activity.classEntity!!.photoUrl)) {
                    image = UrlResource(activity.classEntity!!.photoUrl)
                }
                ShareSDK.make(
                    activity,
                    MoWeb(result.data!!.classUrl)
                )
                    .withTitle(activity.classEntity!!.className)
                    .withDescription(
                        activity.getString(
                            R.string.meeting_invite_member_title,
                            activity.classEntity!!.teacherName
                        )
                    )
                    .withUrl(result.data!!.classUrl)
                    .withThumb(image)
                    .share("wxsession", object : OnCallback<String> {
                        // The callback's own activity argument is unused; messages go through the
                        // ClassRoomActivity captured by this action.
                        override fun onSucceed(activity1: Activity, data: String) {
                            activity.showMessage(activity.getString(R.string.meeting_share_ok))
                            activity.openPictureAfter()
                        }

                        // Failure, start and completion are ignored, so a failed share shows
                        // nothing to the user.
                        override fun onFailed(activity1: Activity, code: Int, message: String?) {}

                        override fun onCompleted(activity1: Activity) {}
                        override fun onStarted(activity1: Activity) {}
                    })
            }
        }
    }
}
