/*
 * Wraps a single integer result of a task. It is mapped from the JSON key "result" and parceled as
 * one int.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TaskResponse(
    @SerializedName("result")
    var result: Int // 结果
) : Parcelable {

    /**
     * This is the only value written, so createFromParcel reads back exactly one int.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(result)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TaskResponse> {
        override fun createFromParcel(parcel: Parcel): TaskResponse {
            return TaskResponse(parcel.readInt())
        }

        override fun newArray(size: Int): Array<TaskResponse?> {
            return arrayOfNulls(size)
        }
    }
}
