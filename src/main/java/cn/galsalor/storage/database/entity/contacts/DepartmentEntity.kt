/*
 * A Room row for the departments table that can also travel through an Android Parcel. Besides its
 * stored columns it offers team, staffs and getStaff, which ask ControlFactory.mContactsController
 * on every access and give null or an empty list when that controller is null. Parceling writes
 * and reads the eight constructor fields in one shared order.
 */
package cn.galsalor.storage.database.entity.contacts

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

import cn.galsalor.control.ControlFactory

/**
 * tid links the row to its team and, together with departmentId, selects its staff.
 */
@Entity(tableName = "departments")
data class DepartmentEntity(
    @PrimaryKey(autoGenerate = true)
    var id:Long,
    var tid:Long,
    var departmentId:Long,
    var departmentName:String,
    var pinyin:String,
    var parentId:Long,
    var sortNum:Int,
    var timestamp:Long):Parcelable{

    /**
     * Computed on each read, with no caching, so repeated access repeats the controller lookup.
     */
    val team:TeamEntity?
        get()= ControlFactory.mContactsController?.findTeam(tid)

    /**
     * Queried by both tid and departmentId; a null controller or null result falls back to an
     * empty list.
     */
    val staffs:List<StaffEntity>
        get()=ControlFactory.mContactsController?.getStaffByTeam(tid,departmentId) ?: emptyList()

    /**
     * The lookup takes only uid, so the result is not limited to this department's tid or
     * departmentId.
     */
    fun getStaff(uid:Long):StaffEntity?{
        return ControlFactory.mContactsController?.findStaff(uid)
    }

    /**
     * Field order here must match the argument order in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(tid)
        parcel.writeLong(departmentId)
        parcel.writeString(departmentName)
        parcel.writeString(pinyin)
        parcel.writeLong(parentId)
        parcel.writeInt(sortNum)
        parcel.writeLong(timestamp)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DepartmentEntity> {
        /**
         * Both !! calls rely on departmentName and pinyin being non-null when written.
         */
        override fun createFromParcel(parcel: Parcel): DepartmentEntity {
            return DepartmentEntity(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readInt(),
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<DepartmentEntity?> {
            return arrayOfNulls(size)
        }
    }

}
