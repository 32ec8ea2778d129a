/*
 * Parcelable company directory holding a department list and a staff list, where the staff list
 * maps to the JSON key memberList. Each list goes into the parcel as an int count followed by that
 * many nested entries, departments first. CREATOR reads the same layout back.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CompanyAddressBookInfo(
        @SerializedName("departmentList")
        var departmentList: MutableList<DepartmentInfo>,
        @SerializedName("memberList")
        var staffList: MutableList<StaffInfo>
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count prefix tells the reader how many entries to consume before it reaches the
        // staff count.
        dest.writeInt(this.departmentList.size)
        for (info in this.departmentList) {
            info.writeToParcel(dest, 0)
        }
        dest.writeInt(this.staffList.size)
        for (info in this.staffList) {
            info.writeToParcel(dest, 0)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CompanyAddressBookInfo> = object : Parcelable.Creator<CompanyAddressBookInfo> {
            override fun createFromParcel(source: Parcel): CompanyAddressBookInfo {
                // A count of zero leaves the list empty, and a negative count makes the ArrayList
                // constructor throw IllegalArgumentException.
                var departmentCount = source.readInt()
                val departmentList = ArrayList<DepartmentInfo>(departmentCount)
                while (departmentCount != 0) {
                    departmentList.add(DepartmentInfo.CREATOR.createFromParcel(source))
                    departmentCount--
                }
                // Read only after all departments, since the staff block follows them.
                var staffCount = source.readInt()
                val staffList = ArrayList<StaffInfo>(staffCount)
                while (staffCount != 0) {
                    staffList.add(StaffInfo.CREATOR.createFromParcel(source) as StaffInfo)
                    staffCount--
                }
                return CompanyAddressBookInfo(departmentList, staffList)
            }
            override fun newArray(size: Int): Array<CompanyAddressBookInfo?> = arrayOfNulls(size)
        }
    }
}
