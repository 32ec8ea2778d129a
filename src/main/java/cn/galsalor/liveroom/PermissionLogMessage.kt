/*
 * On each invoke, builds a log line that holds the stored permission flag.
 */
package cn.galsalor.liveroom

class PermissionLogMessage(private val permission: Boolean) : () -> String {
    override fun invoke(): String = "setCurrentUserDoYouHavePermission-> $permission"
}
