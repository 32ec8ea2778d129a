/*
 * Builds a log line from the activity's roomIdentity, read when invoked.
 */
package cn.galsalor.liveroom

internal class ClassRoomActivityInitViewIdentityLambda(private val activity: ClassRoomActivity) : () -> String {
    override fun invoke(): String = "initView-> roomMember不为空，当前identity = ${activity.roomIdentity}"
}
