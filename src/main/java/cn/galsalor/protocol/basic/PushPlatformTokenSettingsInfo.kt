/*
 * Carries a push token, a one-byte operation and an int of push settings across Android processes
 * as a Parcelable; writeToParcel and the CREATOR companion must handle the three fields in the
 * same order.
 */
package cn.galsalor.protocol.basic

import android.os.Parcel
import android.os.Parcelable

/**
 * 设备Token配置
 * @param pushPlatformTokenInfo 设备Token
 * @param operation 操作标识, 1个Byte. 0: 解绑, 1: 绑定, 2: 只更新Setting(绑定不存在是报错)
 * @param tokenSettings 消息推送设置
 */
data class PushPlatformTokenSettingsInfo(
    val pushPlatformTokenInfo: PushPlatformTokenInfo,
    val operation: Byte,
    val tokenSettings: Int
): Parcelable{
    /**
     * No file descriptors are among the contents.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(pushPlatformTokenInfo, flags)
        parcel.writeByte(operation)
        parcel.writeInt(tokenSettings)
    }

    companion object CREATOR: Parcelable.Creator<PushPlatformTokenSettingsInfo> {
        override fun createFromParcel(parcel: Parcel): PushPlatformTokenSettingsInfo {
            // Reads the token, the byte and the int in write order; the !! throws
            // NullPointerException if the parcel held a null token.
            return PushPlatformTokenSettingsInfo(
                pushPlatformTokenInfo = parcel.readParcelable(PushPlatformTokenInfo::class.java.classLoader)!!,
                operation = parcel.readByte(),
                tokenSettings = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<PushPlatformTokenSettingsInfo?> {
            return arrayOfNulls(size)
        }
    }
}
