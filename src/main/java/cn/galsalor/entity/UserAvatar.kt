/*
 * Carries four avatar image strings that Gson fills from the JSON keys in the annotations, and
 * passes them between Android components as a Parcel. writeToParcel and CREATOR handle the fields
 * in one fixed order.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UserAvatar (
        @SerializedName("Path") var path:String,
        @SerializedName("Lpic") var largePic:String,
        @SerializedName("Mpic") var middlePic:String,
        @SerializedName("Spic") var smallPic:String): Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(path)
        parcel.writeString(largePic)
        parcel.writeString(middlePic)
        parcel.writeString(smallPic)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR:Parcelable.Creator<UserAvatar>{
        /**
         * Reads the strings back in the order writeToParcel wrote them, so reordering either side
         * would quietly swap fields. Each !! throws if a slot holds null.
         */
        override fun createFromParcel(src: Parcel):UserAvatar = UserAvatar(
                path = src.readString()!!,
                largePic = src.readString()!!,
                middlePic = src.readString()!!,
                smallPic = src.readString()!!)

        override fun newArray(size: Int): Array<out UserAvatar?> {
            return arrayOfNulls(size)
        }
    }

}
