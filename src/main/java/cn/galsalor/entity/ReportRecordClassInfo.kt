/*
 * Holds two ClassProfile lists, read by Gson from the JSON keys "report" and "record", and carries
 * them through Android Parcels. Each list is written as its size followed by its elements, reports
 * before records, and the creator reads them back in that same order.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class ReportRecordClassInfo(
    @SerializedName("report")
    var reports: List<ClassProfile>,
    @SerializedName("record")
    var records: List<ClassProfile>
): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReportRecordClassInfo?> = object :
            Parcelable.Creator<ReportRecordClassInfo?> {
            // Reads the reports count and that many elements, then the records count and its
            // elements; a count of 0 gives an empty list because 1..0 is an empty range.
            override fun createFromParcel(parcel: Parcel): ReportRecordClassInfo {
                val reportCount = parcel.readInt()
                val reports = ArrayList<ClassProfile>(reportCount)
                for(item in 1..reportCount) {
                    reports.add(ClassProfile.CREATOR.createFromParcel(parcel))
                }

                val recordCount = parcel.readInt()
                val records = ArrayList<ClassProfile>(recordCount)
                for(item in 1..recordCount) {
                    records.add(ClassProfile.CREATOR.createFromParcel(parcel))
                }
                return ReportRecordClassInfo(reports, records)
            }

            override fun newArray(size: Int): Array<ReportRecordClassInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    /**
     * Each element writes itself, so its layout must match what ClassProfile.CREATOR reads back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        reports.size.let {
            parcel.writeInt(it)
            for (ele in reports) {
                ele.writeToParcel(parcel, 0)
            }
        }

        records.size.let {
            parcel.writeInt(it)
            for (ele in records) {
                ele.writeToParcel(parcel, 0)
            }
        }
    }
}
