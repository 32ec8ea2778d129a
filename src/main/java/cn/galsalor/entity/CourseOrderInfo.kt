/*
 * Holds a course together with its list of class orders, mapped from JSON by Gson and passed
 * between Android components as a Parcelable. writeToParcel writes the course, then the class
 * count, then each class in order, and the parcel constructor reads them back in that same
 * sequence, so both must change together.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CourseOrderInfo(
    @SerializedName("course")
    var course: CourseNameInfo,
    @SerializedName("classList")
    var classList: List<ClassOrderInfo>
):Parcelable{
    constructor(parcel: Parcel) : this(
        CourseNameInfo.CREATOR.createFromParcel(parcel),
        ArrayList<ClassOrderInfo>().apply {
            // The count comes first so the loop knows how many classes follow; zero gives an empty
            // list.
            val size = parcel.readInt()
            for (i in 0 until size ){
                add( ClassOrderInfo.CREATOR.createFromParcel(parcel))
            }
        }
    ) {
    }

    companion object CREATOR : Parcelable.Creator<CourseOrderInfo> {
        override fun createFromParcel(parcel: Parcel): CourseOrderInfo {
            return CourseOrderInfo(parcel)
        }

        override fun newArray(size: Int): Array<CourseOrderInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        course.writeToParcel(parcel,0)
        classList.apply {
            parcel.writeInt(this.size)
            forEach {
                it.writeToParcel(parcel, 0)
            }
        }
    }
}
