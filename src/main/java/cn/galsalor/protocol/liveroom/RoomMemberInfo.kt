/*
 * Decodes one room member record from a ByteBuffer and exposes derived views of it. fromBuffer
 * reads a fixed-order binary layout and builds the data class, then titleName and the is*
 * properties interpret the stored strings, flag bits and equipment bits. The set* methods change
 * bits inside the shared userSettings object in place, so the is* getters read the new state at
 * once. Because data class copy() is shallow, a copy shares the same MemberSettings and sees these
 * changes too.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.protocol.ProtocolUtils
import cn.galsalor.protocol.basic.ClientType
import cn.galsalor.utils.AppUtils

import java.nio.ByteBuffer

/**
 * 房间成员信息
 *
 * - uid:用户ID
 * - online:是否在线,1——在线
 * - identity:角色身份
 * - groupId:用户的组号
 * - invisible:是否隐身
 * - role:角色
 * - userSettings:用户设置
 * - equipments:设备,1——摄像头,2——话筒,3——摄像头和话筒
 * - nickname:昵称
 * - mobile:手机号码
 * - clientType:客户端类型
 * - clientOsFlag:客户端系统标识
 *
 */
data class RoomMemberInfo (
        val uid: Long,
        var online: OnLineState,
        var identity: RoomIdentity,
        var groupId: Byte,
        var role: Byte,// 角色
        var invisible: Byte,
        var plannedGroupId: Byte, // 计划分组
        var plannedRole: Byte,//默认角色
        var plannedInvisible: Byte,
        var userSettings: MemberSettings,
        var equipments: Long,
        var alias: String,
        var nickname: String,
        var mobile: String,
        var clientType: ClientType,
        var clientOsFlag: Byte
        ) {
    companion object {
        /**
         * Reads fields strictly in wire order. The fixed part before the strings is 43 bytes: uid
         * 8, online 1, seven single bytes, three skipped bytes, settings 16 and equipments 8. With
         * isNotify the online byte is absent, so it is 42 bytes, and the member is taken as
         * online.
         */
        fun fromBuffer(buffer: ByteBuffer, isNotify: Boolean = false): RoomMemberInfo {
            val uid: Long = buffer.long
            val online: Byte = if(isNotify) 1 else buffer.get()
            val identityCode: Byte = buffer.get()
            val groupId: Byte = buffer.get()
            val role: Byte = buffer.get()
            val invisible: Byte = buffer.get()
            val plannedGroupId = buffer.get()
            val plannedRole = buffer.get()
            val plannedVisible = buffer.get()
            // These three bytes are consumed and discarded so that the settings block starts at
            // the right offset.
            buffer.get()
            buffer.get()
            buffer.get()

            val settings = MemberSettings(
                flags = buffer.long,
                stageTime = buffer.int,
                allowEnterTime = buffer.int
            )

            val equipments: Long = buffer.long

            // Kotlin evaluates named arguments in the order they are written, so alias, nickname,
            // mobile, clientType and clientOsFlag are read from the buffer in exactly this
            // sequence.
            return RoomMemberInfo(
                uid = uid,
                online = if(online == 1.toByte()) OnLineState.ONLINE else OnLineState.OFFLINE,
                identity = RoomIdentity.valueOf(identityCode),
                groupId = groupId,
                role = role,
                invisible = invisible,
                plannedGroupId = plannedGroupId,
                plannedRole = plannedRole,
                plannedInvisible = plannedVisible,
                userSettings = settings,
                equipments = equipments,
                alias = ProtocolUtils.readString(buffer),
                nickname = ProtocolUtils.readString(buffer),
                mobile = ProtocolUtils.readString(buffer),
                clientType = ClientType.valueOf(buffer.int),
                clientOsFlag = buffer.get()
            )
        }
    }

    /**
     * Falls back in order from alias to nickname to mobile. The mobile is passed through
     * AppUtils.getSecrecyMobile. The result is empty only when all three strings are empty.
     */
    val titleName: String
        get() {
            if (alias.isNotEmpty()) {
                return alias
            } else if (nickname.isNotEmpty()) {
                return nickname
            } else if(mobile.isNotEmpty()) {
                return AppUtils.getSecrecyMobile(mobile)
            } else {
                return ""
            }
        }

    /**
     * Infix and binds tighter than !=, so this masks the flags first, just like the getters below.
     */
    val isOnStage: Boolean get() = (userSettings.flags and MemberSettingsType.ONSTAGE.value != 0L)

    val isAuthBoard: Boolean get() = userSettings.flags.and(MemberSettingsType.AUTHBOARD.value) != 0L

    val isKickOut: Boolean get() = userSettings.flags.and(MemberSettingsType.KICKOUT.value) != 0L

    val isBanned: Boolean get() = userSettings.flags.and(MemberSettingsType.BANNED.value) != 0L

    /**
     * Bit 0 is the camera and bit 1 the microphone, so an equipments value of 3 makes both getters
     * true.
     */
    val isEnableCamera: Boolean get() = equipments.and(0b1) != 0L

    val isEnableMicrophone: Boolean get() = equipments.and(0b10) != 0L

    val isMute: Boolean get() = userSettings.flags.and(MemberSettingsType.MUTE.value) != 0L

    val isOnline: Boolean get() = online == OnLineState.ONLINE

    /**
     * The bit index passed to ProtocolUtils.setBit here is 1, for mute it is 3 and for on-stage it
     * is 2. Each write replaces flags inside the shared MemberSettings object.
     */
    fun setAuthBoard(authBoard: Boolean) {
        userSettings.flags = ProtocolUtils.setBit(userSettings.flags, 1, authBoard)
    }

    fun setMute(isMute: Boolean) {
        userSettings.flags = ProtocolUtils.setBit(userSettings.flags, 3, isMute)
    }

    fun setOnStage(onState: Boolean) {
        userSettings.flags = ProtocolUtils.setBit(userSettings.flags, 2, onState)
    }
}
