/*
 * Pairs a member UID with one identity byte, matching the 9-byte unit that ClusterMembersRequest
 * writes, and makes the pair Parcelable.
 */
package cn.galsalor.protocol.cluster

import android.os.Parcel
import android.os.Parcelable

data class MemberIdentity(val memberUid:Long,val identity:Byte) :Parcelable{
    override fun describeContents(): Int =0

    /**
     * Writes the long, then the byte, matching createFromParcel. Changing one order without the
     * other corrupts restored objects.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(memberUid)
        dest.writeByte(identity)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MemberIdentity> = MemberIdentityCreator()
    }

    class MemberIdentityCreator : Parcelable.Creator<MemberIdentity> {
        override fun createFromParcel(source: Parcel): MemberIdentity {
            return MemberIdentity(source.readLong(),source.readByte())
        }

        override fun newArray(size: Int): Array<MemberIdentity?> {
            return arrayOfNulls(size)
        }
    }
}
