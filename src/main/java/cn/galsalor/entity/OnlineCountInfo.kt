/*
 * Holds three long identifiers plus online and total counts, and moves them through a Parcel.
 * Unlike the other entities here, it has no SerializedName keys, so Gson would match JSON on the
 * property names as written.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

data class OnlineCountInfo(val sid: Long,
                           val courseId: Long,
                           val cid: Long,
                           var online: Int,
                           var total: Int) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(sid)
        parcel.writeLong(courseId)
        parcel.writeLong(cid)
        parcel.writeInt(online)
        parcel.writeInt(total)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<OnlineCountInfo> {
        override fun createFromParcel(parcel: Parcel): OnlineCountInfo {
            // Kotlin evaluates arguments left to right. The three readLong calls therefore fill
            // sid, courseId and cid, and the two readInt calls fill online and total, matching the
            // write order.
            return OnlineCountInfo(
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readInt(),
                    parcel.readInt())
        }

        override fun newArray(size: Int): Array<OnlineCountInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OnlineCountInfo> = Creator()
    }

}
