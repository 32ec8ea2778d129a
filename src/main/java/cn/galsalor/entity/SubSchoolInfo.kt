/*
 * Carries a campus count and a list of campus summaries. Gson maps the JSON keys "totalNum" and
 * "schoolList" onto it. As a Parcelable it is flattened so that it can be passed between Android
 * components.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList
import kotlinx.parcelize.parcelableCreator

/**
 * 校区信息
 */
data class SubSchoolInfo(
    @SerializedName("totalNum")
    var totalNum: Int, // 数量
    @SerializedName("schoolList")
    var schoolList: MutableList<SchoolLiteInfo> // 校区精简信息列表
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The layout is totalNum, then the list length, then each element's own fields back to back
     * with no type tag. createFromParcel must read the fields in exactly this order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(totalNum)
        // 先写列表长度，再逐项写入
        parcel.writeInt(schoolList.size)
        for (info in schoolList) {
            info.writeToParcel(parcel, 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<SubSchoolInfo> {
        override fun createFromParcel(parcel: Parcel): SubSchoolInfo {
            val totalNum = parcel.readInt()
            // The loop is driven by this stored length, not by totalNum, so the two can differ.
            // For example, a length of 3 reads three SchoolLiteInfo records.
            var size = parcel.readInt()
            val schoolList = ArrayList<SchoolLiteInfo>(size)
            while (size != 0) {
                schoolList.add(parcelableCreator<SchoolLiteInfo>().createFromParcel(parcel))
                size--
            }
            return SubSchoolInfo(totalNum, schoolList)
        }

        override fun newArray(size: Int): Array<SubSchoolInfo?> {
            return arrayOfNulls(size)
        }
    }
}
