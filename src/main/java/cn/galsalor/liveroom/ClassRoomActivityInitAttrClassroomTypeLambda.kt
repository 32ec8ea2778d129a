/*
 * Builds a log message naming the current classroom type string.
 */
package cn.galsalor.liveroom

internal class ClassRoomActivityInitAttrClassroomTypeLambda(private val classType: String) : () -> String {
    override fun invoke(): String = "当前教室类型为 -> $classType"
}
