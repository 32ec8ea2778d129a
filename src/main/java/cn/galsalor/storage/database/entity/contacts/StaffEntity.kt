/*
 * A Room row for the staffs table that can also be passed through an Android Parcel. The userInfo
 * property is not stored; each read resolves uid through ControlFactory.mUserController and gives
 * null when that controller is null. writeToParcel and createFromParcel move the ten constructor
 * fields in the same order, so the two must change together.
 */
package cn.galsalor.storage.database.entity.contacts

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

import cn.galsalor.control.ControlFactory
import cn.galsalor.storage.database.entity.user.UserGeneralEntity

/**
 * An id of 0 is not defaulted here; callers must pass it, and Room generates a key when inserting
 * 0.
 */
@Entity(tableName = "staffs")
data class StaffEntity(
    @PrimaryKey(autoGenerate = true)
    var id: Long,
    var sid: Long,
    var departmentId: Long,
    var staffId: Long,
    var uid: Long,
    var account: String,
    var name: String,
    var pinyin: String,
    var timestamp: Long,
    var status: Int
) : Parcelable {

    /**
     * Resolved anew on every access, so the result follows the user controller's current data.
     */
    val userInfo: UserGeneralEntity?
        get() = ControlFactory.mUserController?.getUserInfo(uid)

    /**
     * Writes five longs, three strings, a long and an int; createFromParcel must read them in
     * exactly this sequence.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(sid)
        parcel.writeLong(departmentId)
        parcel.writeLong(staffId)
        parcel.writeLong(uid)
        parcel.writeString(account)
        parcel.writeString(name)
        parcel.writeString(pinyin)
        parcel.writeLong(timestamp)
        parcel.writeInt(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StaffEntity> {
        override fun createFromParcel(parcel: Parcel): StaffEntity {
            // The three !! calls rely on account, name and pinyin being non-null when written.
            return StaffEntity(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<StaffEntity?> {
            return arrayOfNulls(size)
        }
    }

}
