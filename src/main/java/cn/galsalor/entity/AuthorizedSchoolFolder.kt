/*
 * Groups the folders of one school under its uid and name. It parcels them as a long, a string and
 * an item count, followed by each AuthorizedSchoolFolderItem written inline. It sits between
 * AuthorizedResource and AuthorizedSchoolFolderItem in the nested parcel layout, so each level's
 * reader must consume exactly what its writer emitted.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AuthorizedSchoolFolder(@SerializedName("schoolUid") var schoolUid: Long, @SerializedName("schoolName") var schoolName: String, @SerializedName("folders") var folders: List<AuthorizedSchoolFolderItem>) :Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(schoolUid)
        parcel.writeString(schoolName)
        parcel.writeInt(folders.size)
        folders.forEach {
            it.writeToParcel(parcel,0)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AuthorizedSchoolFolder> = Creator()
    }

    class Creator : Parcelable.Creator<AuthorizedSchoolFolder> {
        override fun createFromParcel(parcel: Parcel): AuthorizedSchoolFolder {
            val schoolUid = parcel.readLong()
            val schoolName = parcel.readString()!!
            var size = parcel.readInt()
            // Items are read back with the item Creator in the order they were written, and a
            // count of 0 gives an empty list.
            val folders = ArrayList<AuthorizedSchoolFolderItem>(size)
            while (size!=0){
                folders.add(AuthorizedSchoolFolderItem.CREATOR.createFromParcel(parcel))
                size-=1
            }
            return AuthorizedSchoolFolder(schoolUid,schoolName,folders)
        }

        override fun newArray(size: Int): Array<AuthorizedSchoolFolder?> {
            return arrayOfNulls(size)
        }
    }

}
