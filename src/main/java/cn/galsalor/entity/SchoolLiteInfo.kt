/*
 * Carries only a school's id and name, mapped from the SID and schoolName JSON keys.
 */
package cn.galsalor.entity

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
data class SchoolLiteInfo(@SerializedName("SID") var sid: Long,
                          @SerializedName("schoolName") var schoolName: String)
    : Parcelable
