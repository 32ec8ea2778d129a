/*
 * Holds a teacher uid and an onStage flag. When invoked, it posts a GroupTeacherMediaRunnable so
 * the change is handled on the UI thread.
 */
package cn.galsalor.liveroom

internal class GroupTeacherMediaAction(val activity: ClassRoomActivity,
                                       val uid: Long,
                                       val onStage: Boolean): Function0<Unit> {
    override fun invoke() {
        activity.runOnUiThread(GroupTeacherMediaRunnable(this))
    }
}
