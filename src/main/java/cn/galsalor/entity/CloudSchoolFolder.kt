/*
 * Holds a school with its FolderBasicInfo entries, parceled as id, name, entry count, then each
 * entry through its own writeToParcel, and read back through FolderBasicInfo.CREATOR in that same
 * order.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CloudSchoolFolder(
    @SerializedName(value = "schoolUid")
    var schoolUid: Long,
    @SerializedName(value = "schoolName")
    var schoolName: String,
    @SerializedName(value = "teacher")
    var teacherFolders: List<FolderBasicInfo>
):Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(schoolUid)
        parcel.writeString(schoolName)
        // Without this count the reader could not tell where the entries end; an empty list writes
        // only 0.
        parcel.writeInt(teacherFolders.size)
        teacherFolders.forEach { it.writeToParcel(parcel, 0) }
    }

    override fun describeContents(): Int { return 0 }

    companion object CREATOR : Parcelable.Creator<CloudSchoolFolder> {
        override fun createFromParcel(parcel: Parcel): CloudSchoolFolder {
            val schoolUid = parcel.readLong()
            val schoolName = parcel.readString()!!
            val count = parcel.readInt()
            val teacherFolders = ArrayList<FolderBasicInfo>(count).apply {
                for (i in 0 until count) {
                    // Here i always equals the current size, so add(i, ...) appends; for count 3
                    // the entries land at 0, 1 and 2 in write order.
                    this.add(i, FolderBasicInfo.CREATOR.createFromParcel(parcel))
                }
            }
            return CloudSchoolFolder(schoolUid, schoolName, teacherFolders)
        }

        override fun newArray(size: Int): Array<CloudSchoolFolder?> { return arrayOfNulls(size) }
    }
}
