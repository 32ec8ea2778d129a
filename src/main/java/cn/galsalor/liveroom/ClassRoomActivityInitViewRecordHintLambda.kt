/*
 * Receives the class vod record and, only when it is non-null, recording, and the activity's
 * identity is lecturer, shows a centered record hint dialog sized to the activity's screen size.
 */
package cn.galsalor.liveroom

import android.view.Gravity
import app.room.dialog.RecordHintDialog
import cn.galsalor.common.util.ScreenUtil
import cn.galsalor.protocol.liveroom.RoomIdentity
import cn.galsalor.storage.database.entity.school.ClassVodEntity

/**
 * @Description: 处理录像相关UI
 */
internal class ClassRoomActivityInitViewRecordHintLambda(private val activity: ClassRoomActivity) : (ClassVodEntity?) -> Unit {
    override fun invoke(classVod: ClassVodEntity?) {
        if (classVod != null && classVod.isRecording) {
        if (activity.roomIdentity == RoomIdentity.LECTURER) {
            // The last two arguments are 5 dp converted to pixels and one twentieth of the screen
            // width, for example 54 on a screen 1080 pixels wide.
            RecordHintDialog(activity, activity.screenSize[0], activity.screenSize[1]).showAtLocation(activity.classInRoomStateRl, Gravity.CENTER,
                ScreenUtil.dip2Px(5), ScreenUtil.getScreenWidth() / 20)
        }
    }
    }
}
