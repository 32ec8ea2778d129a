/*
 * Describes a school's cloud disk folders: the school id and name, a disk-open flag, the class
 * folder, the teacher folders and the school folder. It is parsed from JSON by Gson names and
 * passed as a Parcelable. The parcel order is long, int, string, class folder, teacher count, each
 * teacher folder, school folder. The constructor reads everything back in that same order, with
 * FolderBasicInfo's own format placed inline between the fields.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CloudClassFolder(
        @field:SerializedName("schoolUid")
        var schoolUid: Long,//学校id
        @field:SerializedName("isOpenDisk")
        var isOpenDisk: Int,//网盘是否开启
        @field:SerializedName("schoolName")
        var schoolName: String,//学校名称
        @field:SerializedName("class")
        var classFolder: FolderBasicInfo,//班级文件夹信息
        @field:SerializedName("teacher")
        var teacherFolders: MutableList<FolderBasicInfo>,
        @field:SerializedName("school")
        var schoolFolder: FolderBasicInfo//学校文件夹信息
): Parcelable{
    constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readInt(),
            parcel.readString()!!,
            FolderBasicInfo.CREATOR.createFromParcel(parcel),
            parcel.readInt().let { count ->
                ArrayList<FolderBasicInfo>(count).apply {
                    var size = count
                    while (size != 0){
                        add(FolderBasicInfo.CREATOR.createFromParcel(parcel))
                        size--
                    }
                }
            },
            FolderBasicInfo.CREATOR.createFromParcel(parcel))

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(schoolUid)
        // isOpenDisk is an Int flag rather than a Boolean, so it goes through the parcel unchanged
        // as an int.
        parcel.writeInt(isOpenDisk)
        parcel.writeString(schoolName)
        with(classFolder) {
            this.writeToParcel(parcel,0)
        }
        // The size must be written before the folders, because the reader uses it to know where
        // the school folder begins.
        with(teacherFolders){
            parcel.writeInt(this.size)
            forEach { it.writeToParcel(parcel,0) }
        }
        with(schoolFolder) {
            this.writeToParcel(parcel,0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CloudClassFolder> {
        override fun createFromParcel(parcel: Parcel): CloudClassFolder {
            return CloudClassFolder(parcel)
        }

        override fun newArray(size: Int): Array<CloudClassFolder?> {
            return arrayOfNulls(size)
        }
    }


}
