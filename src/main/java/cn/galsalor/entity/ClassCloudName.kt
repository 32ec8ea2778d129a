/*
 * Carries a cloud folder id and the list of its folder name parts between Gson-parsed JSON and
 * Android Parcels. The Parcel constructor reads the long and then the string list in the same
 * order that writeToParcel writes them, and CREATOR rebuilds instances through that constructor.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ClassCloudName(@SerializedName("classCloudFolderId") var folderId: Long,
                          @SerializedName("arrayCloudFolderFullName") var folderNames: List<String>) : Parcelable {

    constructor(parcel: Parcel) : this(parcel.readLong(), parcel.createStringArrayList()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(folderId)
        parcel.writeStringList(folderNames)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ClassCloudName> {
        override fun createFromParcel(parcel: Parcel): ClassCloudName = ClassCloudName(parcel)

        override fun newArray(size: Int): Array<ClassCloudName?> = arrayOfNulls(size)
    }
}
