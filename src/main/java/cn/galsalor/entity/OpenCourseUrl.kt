/*
 * Pairs a course's QR code URL with its course URL, parsed by Gson and passed on as a Parcelable.
 */
package cn.galsalor.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class OpenCourseUrl(@SerializedName("openQRCodeUrl") var openQRCodeUrl:String,
                         @SerializedName("openCourseUrl") var openCourseUrl:String) : Parcelable
