/*
 * Builds a log line with the activity's edbFilePath, read at invocation time.
 */
package cn.galsalor.liveroom

internal class ClassRoomActivityInitAttrEdbFilePathLambda(private val activity: ClassRoomActivity) : () -> String {
    override fun invoke(): String = "edbFilePath -> ${activity.edbFilePath}"
}
