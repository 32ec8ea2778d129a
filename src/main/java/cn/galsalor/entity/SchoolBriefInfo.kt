/*
 * Carries one school's summary as read by Gson, with each property bound to its JSON key, and
 * Parcelable so it can be put in a Bundle.
 */
package cn.galsalor.entity

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * Parcelize writes every constructor property to the Parcel; isDefault alone has a default, 0.
 */
@Parcelize
data class SchoolBriefInfo(
        /**
         * 学校id
         */
        @SerializedName("SID")
        var sid: Long,
        /**
         * 学校名
         */
        @SerializedName("schoolName")
        var schoolName: String,
        /**
         * 帐户审核状态
         */
        @SerializedName("status")
        var status: Int,
        /**
         * 身份
         */
        @SerializedName("identity")
        var identity: Int,
        /**
         * 本校是否为默认登录学校
         */
        @SerializedName("isDefault")
        var isDefault: Int = 0,
        /**
         * 服务状态(是否过期)
         */
        @SerializedName("serviceState")
        var serviceState: Int
) : Parcelable
