/*
 * Holds the blackboard option that limits student scrolling, false by default in the constructor.
 * The Boolean is parcelled as an int, 1 for true and 0 for false, and the private Parcel
 * constructor turns any nonzero int back into true.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * 黑板配置
 */
data class SkinBlackBoardConfig(@SerializedName("limitStudentsScroll")
                                var isLimitStudentsScroll: Boolean = false): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(if (isLimitStudentsScroll)  1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<SkinBlackBoardConfig> {
        override fun createFromParcel(parcel: Parcel): SkinBlackBoardConfig {
            return SkinBlackBoardConfig(parcel)
        }

        override fun newArray(size: Int): Array<SkinBlackBoardConfig?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads the single int written by writeToParcel; e.g. 1 gives true and 0 gives false.
     */
    private constructor(parcel: Parcel) : this(
            parcel.readInt() != 0) {
    }
}
