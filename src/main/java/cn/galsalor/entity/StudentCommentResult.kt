/*
 * Wraps a map of StudentCommentInfo records keyed by string, which Gson fills from the dataList
 * key. The map is parceled as a count followed by key and record pairs, and each value uses
 * StudentCommentInfo's own parcel layout.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class StudentCommentResult(
    @SerializedName("dataList")
    var result: MutableMap<String, StudentCommentInfo>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The size goes first so the reader knows how many pairs follow, and an empty map writes
        // only 0.
        dest.writeInt(this.result.size)
        for (it in this.result.entries) {
            dest.writeString(it.key)
            it.value.writeToParcel(dest, 0)
        }
    }

    class Creator : Parcelable.Creator<StudentCommentResult> {
        override fun createFromParcel(source: Parcel): StudentCommentResult {
            var len = source.readInt()
            val map = mutableMapOf<String, StudentCommentInfo>()
            // The loop counts down from the stored size, so a size of 3 reads exactly three key
            // and record pairs.
            while (len != 0) {
                map[source.readString()!!] =
                    StudentCommentInfo.CREATOR.createFromParcel(source)
                len--
            }
            return StudentCommentResult(map)
        }

        override fun newArray(size: Int): Array<StudentCommentResult?> {
            return arrayOfNulls(size)
        }
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StudentCommentResult> = Creator()
    }
}
