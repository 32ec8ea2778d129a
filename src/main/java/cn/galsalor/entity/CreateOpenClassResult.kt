/*
 * Holds the course id and class id returned when an open class is created. Gson reads them from
 * clientCourseId and clientClassId, and the class is sent across Android components as a
 * Parcelable.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * 创建公开课返回的结果
 * */
data class CreateOpenClassResult(
        @SerializedName("clientCourseId")
        var courseId: Long,//课程 id
        @SerializedName("clientClassId")
        var cid: Long//课次 id
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(courseId)
        parcel.writeLong(cid)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so that Android finds it as the class's static CREATOR field. It rebuilds the
     * object by reading two longs in the order writeToParcel wrote them.
     */
    companion object CREATOR : Parcelable.Creator<CreateOpenClassResult> {
        override fun createFromParcel(parcel: Parcel): CreateOpenClassResult {
            return CreateOpenClassResult(
                    parcel.readLong(),
                    parcel.readLong())
        }

        override fun newArray(size: Int): Array<CreateOpenClassResult?> {
            return arrayOfNulls(size)
        }
    }

}
