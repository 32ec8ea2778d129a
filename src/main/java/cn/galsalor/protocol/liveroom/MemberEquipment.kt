/*
 * Holds a member's device-permission notice and reads camera and microphone permission from
 * separate bits of the equipments mask.
 */
package cn.galsalor.protocol.liveroom

// 课堂成员设备权限可见通知
data class MemberEquipment(
    val courseId: Long,
    val sid: Long,
    val cid: Long,
    val targetUid: Long,
    val operation: OperationType,
    val equipments: Long
) {
    fun enableCamera(): Boolean {
        // For example, equipments = 3 enables both camera (bit 0x01) and microphone (bit 0x02).
        return (equipments and 0x01) != 0L
    }

    fun enableMicrophone(): Boolean {
        return (equipments and 0x02) != 0L
    }
}
