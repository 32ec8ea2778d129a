/*
 * Holds a single visibility flag for the comment window, true by default, mapped from the
 * CommentVisible JSON key and parceled as one int.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * 聊天窗口配置
 */
data class SkinCommentWindowConfig(
        @SerializedName("CommentVisible")
        var isVisible: Boolean = true
) : Parcelable {
    /**
     * Any nonzero int read back gives true, which matches the 1 or 0 that writeToParcel writes.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt() != 0) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isVisible) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SkinCommentWindowConfig> {
            override fun createFromParcel(parcel: Parcel): SkinCommentWindowConfig {
                return SkinCommentWindowConfig(parcel)
            }

            override fun newArray(size: Int): Array<SkinCommentWindowConfig?> {
                return arrayOfNulls(size)
            }
        }
    }

}
