/*
 * Builds a multi-screen-share log line from the follow-teacher flag and showing id captured at
 * construction, plus the activity's login id and room identity read at call time.
 */
package cn.galsalor.liveroom

internal class ClassRoomActivityHandlePalettesForEachMultiScreenShareLambda(private val followTeacher: Boolean ,
                                                private val showingId: Long,
                                                private val activity: ClassRoomActivity) : () -> String {
    override fun invoke(): String = "molePalettes->MultiScreenShare mole :-> followTeacher = $followTeacher | showingId= $showingId | loginId= ${activity.loginId} | identity=${activity.roomIdentity}"
}
