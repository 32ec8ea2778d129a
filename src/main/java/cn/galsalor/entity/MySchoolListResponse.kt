/*
 * A Gson response holding totalNum and a list of SchoolInfo. It is parcelled as totalNum, then the
 * list size, then each item's own parcel data, and createFromParcel reads back in that same order.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

data class MySchoolListResponse(
        @SerializedName("totalNum")
        var totalNum: Int,
        @SerializedName("schoolList")
        var schoolList: List<SchoolInfo>
) : Parcelable {
  companion object CREATOR : Parcelable.Creator<MySchoolListResponse> {
    override fun createFromParcel(parcel: Parcel): MySchoolListResponse {
      return MySchoolListResponse(
              parcel.readInt(),
              parcel.readInt().let {
                // The size written by writeToParcel sets both the capacity and the loop count. A
                // size of 0 yields an empty list.
                val list = ArrayList<SchoolInfo>(it)
                for (i in 0 until it) {
                  // Each item is rebuilt through the CREATOR looked up for SchoolInfo.
                  list.add(parcelableCreator<SchoolInfo>().createFromParcel(parcel))
                }
                list
              }
      )
    }

    override fun newArray(size: Int): Array<MySchoolListResponse?> {
      return arrayOfNulls(size)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(totalNum)
    parcel.writeInt(schoolList.size)
    for (item in schoolList) {
      item.writeToParcel(parcel, 0)
    }
  }
}
