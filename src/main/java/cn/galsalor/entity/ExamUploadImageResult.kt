/*
 * Holds the image link returned after a topic image is uploaded. It is read from the imageUrl JSON
 * key and parcelled as a single string.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * 题目图片上传返回的结果
 */
data class ExamUploadImageResult(
    /**
     * 图片链接
     */
    @SerializedName("imageUrl")
    var imageUrl: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imageUrl)
    }

    companion object CREATOR : Parcelable.Creator<ExamUploadImageResult> {
        override fun createFromParcel(parcel: Parcel): ExamUploadImageResult {
            // The parcel holds only imageUrl, so one readString call rebuilds the object. The !!
            // matches the non-null property.
            return ExamUploadImageResult(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ExamUploadImageResult?> {
            return arrayOfNulls(size)
        }
    }

}
