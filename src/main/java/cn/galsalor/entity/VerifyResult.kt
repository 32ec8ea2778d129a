/*
 * Pairs a lesson with its room verify info; the result counts as a success only when both are
 * present.
 */
package cn.galsalor.entity

import cn.galsalor.protocol.liveroom.RoomVerifyInfo
import cn.galsalor.storage.database.entity.school.ClassEntity

data class VerifyResult(
    val lesson: ClassEntity?,
    val verifyInfo: RoomVerifyInfo?
) {
    /**
     * A result with only one of the two set still counts as a failure.
     */
    val isSuccess: Boolean
        get() = (lesson != null && verifyInfo != null)

    val isFailure: Boolean
        get() = !isSuccess

    companion object {
        fun success(lesson: ClassEntity, verifyInfo: RoomVerifyInfo) = VerifyResult(lesson, verifyInfo)
        fun failure() = VerifyResult(null, null)
    }
}
