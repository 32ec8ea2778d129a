/*
 * Holds a total count and a list of school summaries, mapped from JSON by Gson and moved through a
 * Parcel. The parcel holds totalNum, then the list size, then each SchoolBriefInfo, and the
 * constructor reads them back in that exact order.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

data class JoinedSchoolInfo(
        @SerializedName("totalNum")
        var totalNum: Int,
        @SerializedName("schoolList")
        var schoolList: List<SchoolBriefInfo>) : Parcelable {
    constructor(source: Parcel) : this(
            source.readInt(),
            source.readInt().let { size ->
                ArrayList<SchoolBriefInfo>(size).apply {
                    repeat(size) { add(parcelableCreator<SchoolBriefInfo>().createFromParcel(source)) }
                }
            }
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(totalNum)
        writeInt(schoolList.size)
        schoolList.forEach {
            it.writeToParcel(dest, 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JoinedSchoolInfo> = object : Parcelable.Creator<JoinedSchoolInfo> {
            override fun createFromParcel(source: Parcel): JoinedSchoolInfo = JoinedSchoolInfo(source)
            override fun newArray(size: Int): Array<JoinedSchoolInfo?> = arrayOfNulls(size)
        }
    }
}
