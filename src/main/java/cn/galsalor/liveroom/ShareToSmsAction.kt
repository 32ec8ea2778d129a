/*
 * Asks the meeting controller how to enter the current class. When it answers with code 1 and
 * data, it opens the device's SMS composer prefilled with an invitation carrying the class name,
 * current time, teacher name and meeting URL. Any other answer is dropped without feedback.
 */
package cn.galsalor.liveroom

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.lifecycleScope
import cn.galsalor.common.util.LanguageUtils
import cn.galsalor.control.MeetingController
import java.text.SimpleDateFormat
import java.util.Calendar

internal class ShareToSmsAction(private val activity: ClassRoomActivity) :
    Function1<MeetingController, Unit> {
    override fun invoke(controller: MeetingController) {
        controller.getMeetingEnterMethod(
            activity.lifecycleScope,
            activity.roomId,
            activity.courseId,
            activity.classId
        ) { (code, _, data) ->
            if (code == 1 && data != null && activity.classEntity != null) {
                val classEntity = activity.classEntity!!
                // The pattern follows the default language, compared case-insensitively to zh,
                // while the locale used for names such as the weekday comes from the current
                // language.
                val datePattern = if (LanguageUtils.getDefaultLang(activity)
                        .equals("zh", ignoreCase = true)
                ) "yyyy年MM月dd日 (E)  HH:mm" else "yyyy-MM-dd (E)  HH:mm"
                val simpleDateFormat =
                    SimpleDateFormat(datePattern, LanguageUtils.getCurrentLanguage(activity))
                val calendar = Calendar.getInstance(LanguageUtils.getCurrentLanguage(activity))
                // Formats the moment the reply arrives, not a scheduled class time.
                var time = simpleDateFormat.format(calendar.time)
                // Swaps the weekday word 星期 for the shorter 周 in Chinese output; other languages
                // are left unchanged.
                time = time.replace("星期", "周")
                val url = activity.getString(
                    R.string.invite_other_text,
                    classEntity.className,
                    time,
                    classEntity.teacherName,
                    data.meetingUrl
                )
                // An empty smsto: target leaves the recipient for the user to pick.
                val uri = Uri.parse("smsto:")
                val intent = Intent(Intent.ACTION_SENDTO, uri)
                intent.putExtra("sms_body", url)
                activity.startActivity(intent)
            }
        }
    }
}
