/*
 * Asks the school controller to edit the class, passing the activity's lifecycle scope, room id,
 * course id and the given string, then handles the outcome in the callback: success hides the
 * extend view and its prompt, while failure shows a message titled from the result code and logs
 * the response message.
 */
package cn.galsalor.liveroom

import android.view.View
import androidx.lifecycle.lifecycleScope
import cn.galsalor.control.SchoolController
import cn.galsalor.liveroom.utils.HttpResponseUtils

internal class ClassRoomActivityExtendClassTimeLambda(private val activity: ClassRoomActivity,
                                             private val resultInfo: String) : Function1<SchoolController, Unit> {
    override fun invoke(controls: SchoolController) {
        controls.editClass(
            activity.lifecycleScope,
            activity.roomId,
            activity.courseId,
            resultInfo
        ) {
            if (it.isSuccess) {
                activity.logger.info("extendClassRoomTime 修改成功 = $resultInfo")
                // Nothing is hidden when stateViewController is null.
                activity.stateViewController?.run {
                    this.extendView.visibility = View.GONE
                    this.extendListener?.hideExtendPrompt()
                }
            } else {
                // result code 104 is reported with the title of 10424
                val result = if (it.result == 104) 10424 else it.result
                val tips = HttpResponseUtils.getResponseTitle(activity, result)
                activity.showMessage(tips)
                activity.logger.info("extendClassRoomTime->${it.msg}")
            }
        }
    }
}
