/*
 * Stores one entry of the new-friends list, a request or invitation tied to sourceUid, as a Room
 * row in contact_requests. It also passes that entry between Android components as a Parcelable.
 * writeToParcel and the nested creator must keep the same field order, which also has to follow
 * the constructor's parameter order.
 */
package cn.galsalor.storage.database.entity.cluster

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 通讯录(新的朋友),包括请求和邀请的列表
 */
@Entity(tableName = "contact_requests")
class ContactRequestEntity (
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "_id") var id:Long=0,
    /**
     * 请求源的编号
     */
    @ColumnInfo(name="source_uid") var sourceUid:Long,
    @ColumnInfo(name="operation_ts") var timeTag:Long=0,
    @ColumnInfo var type:Int=0,
    @ColumnInfo var status:Int=0,
    @ColumnInfo(name = "req_msg") var reqMsg:String = "",
    @ColumnInfo(name="req_ts") var reqTimestamp:Int = 0,
    @ColumnInfo(name="req_count") var reqCount:Int = 0,
    @ColumnInfo(name = "rsp_msg") var rspMsg:String = "",
    @ColumnInfo(name="rsp_ts") var rspTimestamp:Int,
    /**
     * 是否已读
     */
    @ColumnInfo var read:Int = 0
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }


    /**
     * Writes eleven values in constructor order. createFromParcel reads them back positionally, so
     * any change here needs the same change there.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeLong(sourceUid)
        dest.writeLong(timeTag)
        dest.writeInt(type)
        dest.writeInt(status)
        dest.writeString(reqMsg)
        dest.writeInt(reqTimestamp)
        dest.writeInt(reqCount)
        dest.writeString(rspMsg)
        dest.writeInt(rspTimestamp)
        dest.writeInt(read)
    }

    companion object {
        @JvmField
        val CREATOR:Parcelable.Creator<ContactRequestEntity> = ContactRequestCreator()
    }

    class ContactRequestCreator : Parcelable.Creator<ContactRequestEntity> {
        override fun createFromParcel(parcel: Parcel): ContactRequestEntity {
            // Every constructor parameter is supplied by position, including rspTimestamp, which
            // has no default, so no default value is used on this path.
            return ContactRequestEntity(
                parcel.readLong(),parcel.readLong(),
                parcel.readLong(),parcel.readInt(),parcel.readInt(),
                parcel.readString()!!,parcel.readInt(),parcel.readInt(),
                parcel.readString()!!,parcel.readInt(),parcel.readInt()
            )
        }

        /**
         * Allocates an array of nulls for the framework to fill.
         */
        override fun newArray(size: Int): Array<ContactRequestEntity?> {
            return Array(size,{_->null})
        }
    }

}
