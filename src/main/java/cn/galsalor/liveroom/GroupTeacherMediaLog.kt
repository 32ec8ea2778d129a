/*
 * Builds debug text with the uid and onStage values, which it reads through the runnable's action.
 */
package cn.galsalor.liveroom

internal class GroupTeacherMediaLog(private val runnable: GroupTeacherMediaRunnable) : Function0<String> {

    override fun invoke(): String {
        return "onGroupTeacherMediaReceiver = " + runnable.outer.uid + "  onStage = " + runnable.outer.onStage + " "
    }

}
