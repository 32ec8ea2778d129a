/*
 * A Room row for the friendrequest table that can also be sent through an Android Parcel.
 * writeToParcel and CREATOR.createFromParcel carry the eight constructor fields in the same fixed
 * order, so the two sides must always change together. An id of 0 lets Room generate the key on
 * insert.
 */
package cn.galsalor.storage.database.entity.cluster

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 好友请求
 **/
@Entity(tableName = "friendrequest")
data class FriendRequestEntity(
    @PrimaryKey(autoGenerate = true)
    var id:Long = 0,
    var sourceUid: Long,
    var type: Int,
    var lastRequestMsg: String,
    var lastRequestTimestamp: Int,
    var requestCount: Int,
    var status: Int,
    var read: Int = 0
) : Parcelable {

    /**
     * Writes fields in constructor order; createFromParcel reads them back by position, so adding
     * or reordering a field here must be mirrored there.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(sourceUid)
        parcel.writeInt(type)
        parcel.writeString(lastRequestMsg)
        parcel.writeInt(lastRequestTimestamp)
        parcel.writeInt(requestCount)
        parcel.writeInt(status)
        parcel.writeInt(read)
    }

    /**
     * Returning 0 reports that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FriendRequestEntity> {
        /**
         * The !! on readString holds because lastRequestMsg is non-null when written.
         */
        override fun createFromParcel(parcel: Parcel): FriendRequestEntity {
            return FriendRequestEntity(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        /**
         * Fills the array with nulls for the Parcelable framework to populate.
         */
        override fun newArray(size: Int): Array<FriendRequestEntity?> {
            return arrayOfNulls(size)
        }
    }

}
