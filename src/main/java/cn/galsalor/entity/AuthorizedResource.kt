/*
 * Wraps a total count and a list of school folders, and parcels the whole tree as the count, then
 * the list size, then each AuthorizedSchoolFolder written inline.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AuthorizedResource(@SerializedName("totalNum") var totalNum: Int, @SerializedName("schoolList") var schoolList: List<AuthorizedSchoolFolder>) :Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(totalNum)
        // The size prefix tells createFromParcel how many nested records follow.
        parcel.writeInt(schoolList.size)
        schoolList.forEach {
            it.writeToParcel(parcel,0)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AuthorizedResource> = Creator()
    }

    class Creator : Parcelable.Creator<AuthorizedResource> {
        override fun createFromParcel(parcel: Parcel): AuthorizedResource {
            val totalNum = parcel.readInt()
            var  size = parcel.readInt()
            val schoolList = ArrayList<AuthorizedSchoolFolder>(size)
            // Counts down from the stored size. For example, a size of 2 reads two folders and
            // stops, and 0 yields an empty list. A negative size makes the ArrayList constructor
            // throw before the loop starts.
            while (size!=0){
                schoolList.add(AuthorizedSchoolFolder.CREATOR.createFromParcel(parcel))
                size-=1
            }
            return AuthorizedResource(totalNum,schoolList)
        }
        override fun newArray(size: Int): Array<AuthorizedResource?> {
            return arrayOfNulls(size)
        }
    }

}
