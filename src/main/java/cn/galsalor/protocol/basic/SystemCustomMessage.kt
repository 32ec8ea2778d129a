/*
 * Holds a custom system command (an int tag, raw appendix bytes and text) and moves it between
 * Android processes as a Parcelable, writing and reading the three fields in the same order.
 */
package cn.galsalor.protocol.basic

import android.os.Parcel
import android.os.Parcelable

/**
 * 系统自定义命令
 * @param tag 标示: serialNumber, 相当于Java中的main函数的args参数
 * @param appendix 附着数据, 可用于存储一些状态, 辅助tag进行判断
 * @param message 信息主体
 */
data class SystemCustomMessage(
    val tag: Int,
    val appendix: ByteArray,
    val message: String
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(tag)
        // writeByteArray stores the length before the bytes, and createByteArray uses that length
        // to rebuild the array.
        parcel.writeByteArray(appendix)
        parcel.writeString(message)
    }

    companion object CREATOR: Parcelable.Creator<SystemCustomMessage> {
        override fun createFromParcel(parcel: Parcel): SystemCustomMessage {
            // The !! calls throw NullPointerException if the parcel held a null array or string.
            return SystemCustomMessage(
                tag = parcel.readInt(),
                appendix = parcel.createByteArray()!!,
                message = parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<SystemCustomMessage?> {
            return arrayOfNulls(size)
        }
    }
}
