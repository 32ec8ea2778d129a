/*
 * A countdown that does nothing on each tick and, on finish, shows a persistent top-window hint
 * naming the class. The length of the countdown comes from millisInFuture, and ticks come at
 * countDownInterval.
 */
package app.classroom.callbacks

import android.os.CountDownTimer
import cn.galsalor.liveroom.ClassRoomActivity
import cn.galsalor.liveroom.R
import cn.galsalor.liveroom.utils.TopWindowUtils
import cn.galsalor.storage.database.entity.school.ClassEntity

class PreparationSwitchTimer(private val classEntity: ClassEntity, totalMillis: Long, millisInFuture: Long, countDownInterval: Long, private val activity: ClassRoomActivity)
    :CountDownTimer(millisInFuture, countDownInterval) {

    override fun onFinish() {
        // className fills the format specifier in preparation_switch_hint, and String.format
        // formats it with the default locale.
        TopWindowUtils.eternalShow(String.format(activity.getString(R.string.preparation_switch_hint),classEntity.className), null)
        cancel()
    }

    override fun onTick(millisUntilFinished: Long) {
    }
}
