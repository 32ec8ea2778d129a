/*
 * Holds an account, a name, an errno code and an error text, read from JSON through Gson keys and
 * carried as a Parcelable.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AddClassStudentResult(
    @SerializedName("account") var account: String,
    @SerializedName("name") var name: String,
    @SerializedName("errno") var errno: Int,
    @SerializedName("error") var error: String
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = Creator()
    }

    class Creator : Parcelable.Creator<AddClassStudentResult> {
        override fun createFromParcel(parcel: Parcel): AddClassStudentResult {
            // Reads string, string, int, string in the order writeToParcel writes them; each !!
            // throws if that string slot holds null.
            return AddClassStudentResult(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<AddClassStudentResult?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(account)
        dest.writeString(name)
        dest.writeInt(errno)
        dest.writeString(error)
    }

}
