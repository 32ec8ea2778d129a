/*
 * Holds a department record with a link to its parent through parentId, a sort number and an
 * addtime value, mapped by Gson from JSON keys of the same names and copied through an Android
 * Parcel.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DepartmentInfo(
    @SerializedName("departmentId")
    var departmentId: Long,
    @SerializedName("departmentName")
    var departmentName: String,
    @SerializedName("parentId")
    var parentId: Long,
    @SerializedName("sortNum")
    var sortNum: Int,
    @SerializedName("addtime")
    var addtime: Long
) : Parcelable {
    /**
     * Swapping two writes of the same type here, such as departmentId and parentId, would not fail
     * on reading but would silently exchange their values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(departmentId)
        parcel.writeString(departmentName)
        parcel.writeLong(parentId)
        parcel.writeInt(sortNum)
        parcel.writeLong(addtime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DepartmentInfo> {
        override fun createFromParcel(parcel: Parcel): DepartmentInfo {
            return DepartmentInfo(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readInt(),
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<DepartmentInfo?> {
            return arrayOfNulls(size)
        }
    }
}
