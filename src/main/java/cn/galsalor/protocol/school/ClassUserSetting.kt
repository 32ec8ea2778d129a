/*
 * Holds a user's class settings, decoded from 13 bytes (long userSetting, byte studentAutoSet, int
 * maxSetNum), serializable and mapped to Gson field names. isOnStage checks bit 1 of userSetting,
 * so 6 (binary 110) is on stage and 5 (binary 101) is not.
 */
package cn.galsalor.protocol.school

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.nio.ByteBuffer

/**
 * 课用户设置
 * */
data class ClassUserSetting(
    @SerializedName("userSetting") var userSetting: Long, // 同[ClassUserState](bit)
    @SerializedName("studentAutoSet") var studentAutoSet: Byte, // 0-非自动模式  1-自动模式
    @SerializedName("maxSetNum") var maxSetNum: Int // 可设置人数
): Serializable {
    /**
     * 是否在台上
     * */
    fun isOnStage() = (userSetting.and(2L /* 1 << 1 */)) != 0L

    companion object {

        fun fromBuffer(buffer: ByteBuffer): ClassUserSetting {
            return with(buffer) {
                ClassUserSetting(
                    userSetting = getLong(),
                    studentAutoSet = get(),
                    maxSetNum = getInt()
                )
            }
        }

    }
}
