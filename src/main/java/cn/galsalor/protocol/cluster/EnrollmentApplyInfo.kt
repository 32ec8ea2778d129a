/*
 * Holds one enrollment application entry and makes it Parcelable. EnrollmentApplyListResponse
 * builds these entries directly from the wire fields.
 */
package cn.galsalor.protocol.cluster

import android.os.Parcel
import android.os.Parcelable

data class EnrollmentApplyInfo (
        val uid:Long,
        val message: String,
        /**
         * 报名申请时间
         */
        val timestamp : Int,
        /**
         * 申请次数
         */
        val count:Int
):Parcelable{
    override fun describeContents(): Int =0

    /**
     * The write order (long, string, int, int) must match the read order in createFromParcel, or
     * fields would be swapped when the object is restored.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest){
            writeLong(uid)
            writeString(message)
            writeInt(timestamp)
            writeInt(count)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EnrollmentApplyInfo> = EnrollmentApplyInfoCreator()
    }

    class EnrollmentApplyInfoCreator : Parcelable.Creator<EnrollmentApplyInfo> {
        override fun createFromParcel(source: Parcel): EnrollmentApplyInfo {
            // The non-null assertion throws if the parcel holds a null string. writeToParcel only
            // ever writes the non-null message.
            return EnrollmentApplyInfo(
                    source.readLong(),source.readString()!!,source.readInt(),source.readInt()
            )
        }

        override fun newArray(size: Int): Array<EnrollmentApplyInfo?> {
            return arrayOfNulls(size)
        }
    }
}
