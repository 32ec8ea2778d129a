/*
 * Holds one team membership row that can be passed between Android components as a Parcelable, and
 * looks up that team's departments and staff through the shared contacts controller, always keyed
 * by tid rather than id. The seven fields go into the parcel in declaration order and CREATOR
 * reads them back in that order, so both sides must change together.
 */
package cn.galsalor.storage.database.entity.contacts

import android.os.Parcel
import android.os.Parcelable

import cn.galsalor.control.ControlFactory

/**
 * 当前身份
 **/

data class TeamEntity(var id: Long,
                      var tid: Long,
                      var name: String,
                      var pinyin: String,
                      var status: Int,
                      var identity: Int,//1：学员；2：老师; 3 仅购买（老师未排序）
                      var isDefault: Int) : Parcelable {
    /**
     * Returns 0, as no field needs special parcel handling such as a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Yields null when the controller is null.
     */
    fun getDepartment(departmentId: Long): DepartmentEntity? {
        return ControlFactory.mContactsController?.findDepartment(tid = tid, id = departmentId)
    }

    fun getDepartments(): List<DepartmentEntity> {
        // A null controller or a null result both become an empty list, so callers never see null.
        return ControlFactory.mContactsController?.getDepartments(tid) ?: listOf()
    }

    fun getStaffs(): List<StaffEntity> {
        // The second argument is passed as -1, and a null controller gives an empty list.
        return ControlFactory.mContactsController?.getStaffByTeam(tid, -1) ?: listOf()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeLong(tid)
        dest.writeString(name)
        dest.writeString(pinyin)
        dest.writeInt(status)
        dest.writeInt(identity)
        dest.writeInt(isDefault)
    }

    companion object CREATOR : Parcelable.Creator<TeamEntity> {
        override fun createFromParcel(parcel: Parcel): TeamEntity {
            // A null name or pinyin in the parcel makes this throw instead of building the entity.
            return TeamEntity(parcel.readLong(), parcel.readLong(), parcel.readString()!!, parcel.readString()!!, parcel.readInt(), parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<TeamEntity?> {
            return arrayOfNulls(size)
        }
    }

}
