/*
 * Holds one device push-token record read from a ByteBuffer and parcelable on Android. Its
 * description string is optionally parsed as JSON into a TokenDescription. fromBuffer reads the
 * fields in wire order, and getByteSize reports the encoded size. equals and hashCode compare only
 * the constructor fields.
 */
package cn.galsalor.protocol.basic

import android.os.Parcelable

import cn.galsalor.protocol.ProtocolUtils

import com.google.gson.Gson

import kotlinx.android.parcel.Parcelize

import java.nio.ByteBuffer

@Parcelize
data class DeviceTokenInfo(
        /**
         * 移动平台
         */
        val pushPlatformType: Short,
        val token: String,
        /**
         * 认证类型
         */
        val authType: Byte,
        val tokenSettings: Int,
        val appScenario: Byte,
        val language: Short,
        var description: String

) : Parcelable {
    /**
     * device token 描述，description不是JSON时为null
     */
    var tokenDescription: TokenDescription? = decodeDescription()

    /**
     * Runs during property initialization, while tokenDescription's backing field is still null.
     * On that first call it parses description with Gson only if ProtocolUtils.isJson accepts it,
     * and otherwise leaves null. A later call returns a non-null stored value without parsing
     * again.
     */
    private fun decodeDescription(): TokenDescription? {
        return if (tokenDescription == null) {
            tokenDescription = if (ProtocolUtils.isJson(description)) Gson().fromJson(description, TokenDescription::class.java) else null
            tokenDescription
        } else tokenDescription
    }

    //region equals / hashCode
    override fun equals(other: Any?): Boolean {
        //判断是否为同一对象
        return if (this === other) {
            true
        } else if (other is DeviceTokenInfo) {
            pushPlatformType == other.pushPlatformType && token == other.token && authType == other.authType && tokenSettings == other.tokenSettings && appScenario == other.appScenario && language == other.language && description == other.description
        } else {
            false
        }
    }

    /**
     * Adds 12 fixed bytes to the lengths of token and description as ProtocolUtils measures them.
     */
    fun getByteSize(): Int = 12 + ProtocolUtils.getStringByteLength(token) + ProtocolUtils.getStringByteLength(description)

    override fun hashCode(): Int {
        var result = pushPlatformType.toInt()
        result = 31 * result + token.hashCode()
        // The Byte and Short fields widen to Int in this 31-multiplier chain, which covers exactly
        // the fields equals compares; tokenDescription is left out of both.
        result = 31 * result + authType
        result = 31 * result + tokenSettings
        result = 31 * result + appScenario
        result = 31 * result + language
        result = 31 * result + description.hashCode()
        return result
    }
    //endregion

    companion object {
        fun fromBuffer(buffer: ByteBuffer): DeviceTokenInfo {
            // Named arguments are evaluated in the order written, so each relative read consumes
            // the buffer in wire order: short, string, byte, int, byte, short, string.
            return with(buffer) {
                //Device PushPlatformType 移动平台
                //Device Token  名称字节长度,名称内容（UTF-8编码）
                //认证类型
                //Token 配置位标记
                //App 场景
                //语言
                //Device Token 描述
                DeviceTokenInfo(
                        pushPlatformType = short,
                        token = ProtocolUtils.readString(this),
                        authType = get(),
                        tokenSettings = int,
                        appScenario = get(),
                        language = short,
                        description = ProtocolUtils.readString(this)
                )
            }
        }
    }


}
