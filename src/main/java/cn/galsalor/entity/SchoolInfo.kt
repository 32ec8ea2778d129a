/*
 * Carries a school's id, name and cover image URL as read from JSON, Parcelable so it can be
 * passed between components.
 */
package cn.galsalor.entity

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * serviceVersion defaults to 0 when built in Kotlin without it.
 */
@Parcelize
data class SchoolInfo(
        /**
         * 学校ID
         */
        @SerializedName("SID") var schoolId: Long,
        @SerializedName("schoolName") var schoolName: String,
        @SerializedName("coverUrl") var coverUrl: String,
        @SerializedName("serviceVersion") var serviceVersion: Int = 0
) : Parcelable
