/*
 * A member order record, filled by Gson from the JSON keys in the annotations and also passed
 * through Android Parcels. writeToParcel and CREATOR.createFromParcel must keep the same field
 * order: two strings, three ints, then one string.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class MemberOrderInfo(
        @SerializedName("nick_name")
        var nickname: String = "",
        @SerializedName("account")
        var account: String = "",
        @SerializedName("fee_unit_times")
        var feeUnitTimes: Int = 0,
        @SerializedName("duration")
        var duration: Int = 0,
        @SerializedName("role")
        var role: Int = 0,
        @SerializedName("fee")
        var fee: String = ""
) : Parcelable {
  companion object CREATOR : Parcelable.Creator<MemberOrderInfo> {
    override fun createFromParcel(parcel: Parcel): MemberOrderInfo {
      // Reads in exactly the order writeToParcel writes. The `!!` holds because every String
      // property is non-null, so a string is always written.
      return MemberOrderInfo(
              parcel.readString()!!,
              parcel.readString()!!,
              parcel.readInt(),
              parcel.readInt(),
              parcel.readInt(),
              parcel.readString()!!
      )
    }

    override fun newArray(size: Int): Array<MemberOrderInfo?> {
      return arrayOfNulls(size)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(nickname)
    parcel.writeString(account)
    parcel.writeInt(feeUnitTimes)
    parcel.writeInt(duration)
    parcel.writeInt(role)
    parcel.writeString(fee)
  }
}
